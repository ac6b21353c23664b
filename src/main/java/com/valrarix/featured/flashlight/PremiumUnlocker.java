/*
 * Switches the running activity to premium: it stores 0 under USER_IS_FREEMIUM, clears isFreemium,
 * removes and drops the banner if there is one, then shows a toast.
 */
package com.valrarix.featured.flashlight;

import android.widget.Toast;

class PremiumUnlocker {

    static void unlock(FlashlightMain activity) {
        Prefs.putInt(activity.getApplicationContext(), "USER_IS_FREEMIUM", 0);
        activity.isFreemium = false;
        if (activity.adManager != null) {
            activity.adManager.remove();
            activity.adManager = null;
        }
        Toast.makeText(activity, R.string.premium_unlocked, Toast.LENGTH_LONG).show();
    }
}
