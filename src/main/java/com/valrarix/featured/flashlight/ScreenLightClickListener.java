/*
 * Opens the white screen light from the main activity; unlike the Morse button, it leaves running
 * modes alone.
 */
package com.valrarix.featured.flashlight;

import android.content.Intent;
import android.view.View;

class ScreenLightClickListener implements View.OnClickListener {
    final FlashlightMain activity;

    ScreenLightClickListener(FlashlightMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ScreenLightActivity.class));
    }
}
