/*
 * Puts one AdMob banner into a given layout and forwards the host's pause, resume and destroy
 * calls to it. load builds the view and the request; remove takes the view out of the layout and
 * then destroys it.
 */
package com.valrarix.featured.flashlight;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAdManager {
    private final RelativeLayout layout;
    private final Context context;
    /**
     * Fixed at construction, so every request this manager makes either asks for non-personalised
     * ads or never does.
     */
    private final ConsentLevel consent;
    /**
     * Null before load and again after destroy, and the lifecycle methods check for that, so they
     * do nothing then.
     */
    private AdView adView;

    public BannerAdManager(RelativeLayout layout, Context context, ConsentLevel consent) {
        this.layout = layout;
        this.context = context;
        this.consent = consent;
    }

    public void load() {
        adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        layout.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Same "npa" extra as InterstitialManager for non-personalised consent.
        if (consent == ConsentLevel.NON_PERSONAL_CONSENT_ONLY) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        }
        adView.loadAd(builder.build());
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * The view is removed before destroy runs, because destroy clears the only reference to it.
     */
    public void remove() {
        layout.removeView(adView);
        destroy();
    }
}
