/*
 * Wraps one InterstitialAd at a time. loadAd replaces it with a newly built ad and requests
 * content with the unit id, a set of test devices and, for non-personal consent, the npa extra;
 * show displays it only once loaded and counts the display. Once shownCount is 1, loadAd returns
 * early, so no further ad is requested after the first one is shown.
 */
package com.valrarix.featured.flashlight;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialManager {
    private InterstitialAd interstitialAd;
    private String adUnitId;

    private Context context;
    private ConsentLevel consent;

    /**
     * 0 until the first successful show; loadAd checks for exactly 1.
     */
    private int shownCount = 0;

    public InterstitialManager(Context context, ConsentLevel consent) {
        this.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        this.context = context;
        this.consent = consent;
    }

    /**
     * Whatever is passed, null included, is what gets used.
     */
    public InterstitialManager(Context context, String adUnitId, ConsentLevel consentLevel) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.consent = consentLevel;
    }

    /**
     * Applies only to the current ad: called before loadAd it does nothing, and each later loadAd
     * creates an ad without this listener.
     */
    public void setListener(AdListener adListener) {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(adListener);
        }
    }

    public boolean isLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public void loadAd() {
        if (this.shownCount == 1) {
            return;
        }
        this.interstitialAd = new InterstitialAd(this.context);
        this.interstitialAd.setAdUnitId(this.adUnitId);
        // Devices listed here receive test ads instead of live ones.
        AdRequest.Builder builder = new AdRequest.Builder()
                .addTestDevice("9608703627C3E797CB5552922418A707")
                .addTestDevice("73A49FF9775C3F95CB727E5FE0A760D5")
                .addTestDevice("DB0C4E95051B581274ECEBCC2EA52A9F")
                .addTestDevice("C13CD5C76AA13CB20BDD7994B39688A7")
                .addTestDevice("E29C35687C163C5F79431BDD60BF80DA")
                .addTestDevice("AC66E283482CE7005211E19CBFDA54EE")
                .addTestDevice("A52C13C379FC5FBD9D2F736010E1B5B2")
                .addTestDevice("CB56CC0EDF6246B43232B858A81651BC")
                .addTestDevice("9055BDD8CDA4AB45F2B5D4C75D980D79"); // test devices
        if (this.consent == ConsentLevel.NON_PERSONAL_CONSENT_ONLY) {
            Bundle bundle = new Bundle();
            // AdMob's "npa" = "1" extra requests non-personalized ads.
            bundle.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        }
        interstitialAd.loadAd(builder.build());
    }

    public void show() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // Counted before show, and only for a loaded ad.
            this.shownCount++;
            interstitialAd.show();
        } else {
            Log.d("InterstitialManager", "The interstitial wasn't loaded yet.");
        }
    }
}
