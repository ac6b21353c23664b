/*
 * Run by the main activity: hides the preloader overlay first, then shows the interstitial held by
 * its interstitialManager.
 */
package com.valrarix.featured.flashlight;

import android.view.View;

class InterstitialShowRunnable implements Runnable {
    final FlashlightMain activity;

    InterstitialShowRunnable(FlashlightMain activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.interstitial_preloader).setVisibility(View.GONE);
        activity.interstitialManager.show();
    }
}
