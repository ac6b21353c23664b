package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK (no network): ads are filled at once and each step is logged. */
public class MobileAds {
    static final String TAG = "MobileAds";

    /**
     * Only logs here, while the ad SDK starts its services.
     */
    public static void initialize(Context context, String appId) {
        Log.d(TAG, "initialize " + appId);
    }
}
