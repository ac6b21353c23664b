/*
 * Main power button. When the torch is on, it stops every mode; otherwise it lights the torch and
 * restarts the selected strobe or SOS mode.
 */
package com.valrarix.featured.flashlight;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {
    final FlashlightMain activity;

    SwitchClickListener(FlashlightMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.torchOn) {
            activity.stopAllModes();
            // No interstitial after an automatic start, or when this click unlocks premium;
            // unlockPremium is tried only on a hand switch-off.
            if (!activity.autoStart && !activity.unlockPremium()) {
                activity.maybeShowInterstitial();
            }
        } else {
            activity.turnTorchOn();
            if (activity.mode == FlashMode.STROBOSCOPE) {
                activity.startStrobe();
            } else if (activity.mode == FlashMode.SOS) {
                activity.startSos();
            }
        }
        // Only the first click after an automatic start is treated as such.
        activity.autoStart = false;
    }
}
