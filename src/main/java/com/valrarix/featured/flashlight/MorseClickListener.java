/*
 * Opens the Morse screen from the main activity. It first calls stopAllModes, so nothing the main
 * screen started keeps running.
 */
package com.valrarix.featured.flashlight;

import android.content.Intent;
import android.view.View;

class MorseClickListener implements View.OnClickListener {
    final FlashlightMain activity;

    MorseClickListener(FlashlightMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stopAllModes();
        activity.startActivity(new Intent(activity, MorseSignalActivity.class));
    }
}
