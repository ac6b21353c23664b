/*
 * Toggles SOS mode on the main activity. Entering SOS stops the strobe and starts SOS; leaving it
 * stops SOS and goes back to the plain flashlight.
 */
package com.valrarix.featured.flashlight;

import android.view.View;

class SosClickListener implements View.OnClickListener {
    final FlashlightMain activity;

    SosClickListener(FlashlightMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mode != FlashMode.SOS) {
            activity.stopStrobe();
            activity.mode = FlashMode.SOS;
            activity.startSos();
        } else {
            activity.stopSos();
            activity.mode = FlashMode.FLASHLIGHT;
            if (activity.torchOn) {
                // SOS may stop on a dark step, so while the torch is still switched on, the light
                // is turned back on through an SosTorchListener.
                activity.new SosTorchListener().onLightOn();
            }
        }
    }
}
