/*
 * Stores and reads the user's ad consent as a ConsentLevel ordinal in Prefs under
 * KEY_CONSENT_LEVEL. It asks for consent with a modal dialog whose button clicks go to a
 * ConsentResultListener, which writes the answer back through setConsentLevel.
 */
package com.valrarix.featured.flashlight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class AdConsentManager {
    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot each create an
     * instance.
     */
    private static AdConsentManager instance;

    private AdConsentManager() {
    }

    public static synchronized AdConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdConsentManager();
        }
        return instance;
    }

    public boolean hasConsent(Activity activity) {
        // Any stored answer counts, so non-personal consent also returns true; only the UNKNOWN
        // default returns false.
        return getConsentLevel(activity) != ConsentLevel.UNKNOWN;
    }

    public ConsentLevel getConsentLevel(Activity activity) {
        // The stored int indexes ConsentLevel.values(), so it depends on the enum's order; with
        // nothing stored, UNKNOWN's ordinal 0 comes back.
        return ConsentLevel.values()[Prefs.getInt(activity, "KEY_CONSENT_LEVEL", ConsentLevel.UNKNOWN.ordinal())];
    }

    void setConsentLevel(Context context, ConsentLevel consentLevel) {
        Prefs.putInt(context, "KEY_CONSENT_LEVEL", consentLevel.ordinal());
    }

    /**
     * The dialog can't be cancelled: the positive button means personalised ads, the negative one
     * non-personalised ads.
     */
    public void requestConsent(Activity activity, ConsentResultListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.consent_message)
                .setPositiveButton(R.string.consent_personal, listener)
                .setNegativeButton(R.string.consent_non_personal, listener)
                .setCancelable(false)
                .show();
    }
}
