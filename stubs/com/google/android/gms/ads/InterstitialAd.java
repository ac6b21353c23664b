package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK's full-screen ad: filled as soon as it is loaded, shown as a log line. */
public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Ignores the listener, while the ad SDK calls it when an ad loads, opens and closes.
     */
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
        Log.d(MobileAds.TAG, "interstitial " + adUnitId + " " + request);
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.d(MobileAds.TAG, "interstitial shown " + adUnitId);
        loaded = false;
    }
}
