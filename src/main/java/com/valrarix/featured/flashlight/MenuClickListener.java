/*
 * Forwards a click to the activity's showPopup, passing the clicked view along.
 */
package com.valrarix.featured.flashlight;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final FlashlightMain activity;

    MenuClickListener(FlashlightMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPopup(view);
    }
}
