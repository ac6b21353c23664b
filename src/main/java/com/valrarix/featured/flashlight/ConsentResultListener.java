/*
 * Records the consent dialog's answer, then lets the activity carry on as if its window had
 * regained focus.
 */
package com.valrarix.featured.flashlight;

import android.content.DialogInterface;

class ConsentResultListener implements DialogInterface.OnClickListener {
    final FlashlightMain activity;
    final AdConsentManager consentManager;

    ConsentResultListener(FlashlightMain activity, AdConsentManager consentManager) {
        this.activity = activity;
        this.consentManager = consentManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button maps to personal consent; any other button id maps to non-personal
        // consent.
        consentManager.setConsentLevel(activity, which == DialogInterface.BUTTON_POSITIVE
                ? ConsentLevel.PERSONAL_CONSENT : ConsentLevel.NON_PERSONAL_CONSENT_ONLY);
        activity.onWindowFocusChanged(true);
    }
}
