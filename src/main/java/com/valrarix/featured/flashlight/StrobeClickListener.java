/*
 * Each click moves the main activity's strobe one step: from off to speed 1, up to TOP_SPEED, then
 * back to the plain flashlight.
 */
package com.valrarix.featured.flashlight;

import android.view.View;

class StrobeClickListener implements View.OnClickListener {
    /**
     * With StroboController's 300 ms base, speeds 1, 2 and 3 give 300, 150 and 100 ms per phase.
     */
    static final int TOP_SPEED = 3;
    final FlashlightMain activity;

    StrobeClickListener(FlashlightMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mode != FlashMode.STROBOSCOPE) {
            activity.stopSos();
            activity.mode = FlashMode.STROBOSCOPE;
            activity.strobeSpeed = 1;
            activity.startStrobe();
        } else if (activity.strobeSpeed < TOP_SPEED) {
            activity.strobeSpeed++;
            activity.startStrobe();
        } else {
            activity.stopStrobe();
            activity.mode = FlashMode.FLASHLIGHT;
            if (activity.torchOn) {
                // The strobe may stop in a dark phase, so a torch that is still switched on is
                // relit through a StroboTorchListener.
                activity.new StroboTorchListener().onLightOn();
            }
        }
    }
}
