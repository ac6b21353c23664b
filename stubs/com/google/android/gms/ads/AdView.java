package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the ad SDK's banner: a grey strip where the ad would be. */
public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize adSize) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (adSize.heightDp * getResources().getDisplayMetrics().density)));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only logs here, while the ad SDK's banner fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
        Log.d(MobileAds.TAG, "banner " + adUnitId + " " + request);
    }

    public void pause() {
        Log.d(MobileAds.TAG, "banner paused");
    }

    public void resume() {
        Log.d(MobileAds.TAG, "banner resumed");
    }

    public void destroy() {
        Log.d(MobileAds.TAG, "banner destroyed");
    }
}
