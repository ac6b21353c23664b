/*
 * Flips the Morse flash setting: persists the new value under KEY_MORSE_FLASH, updates
 * flashEnabled and swaps the button icon to match.
 */
package com.valrarix.featured.flashlight;

import android.view.View;

class MorseFlashToggle implements View.OnClickListener {
    final MorseSignalActivity activity;

    MorseFlashToggle(MorseSignalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.flashEnabled) {
            Prefs.putBoolean(activity, "KEY_MORSE_FLASH", false);
            activity.flashEnabled = false;
            activity.flashButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.morse_flash_off, null));
            // Returns so the enable branch below does not undo the disable.
            return;
        }
        Prefs.putBoolean(activity, "KEY_MORSE_FLASH", true);
        activity.flashEnabled = true;
        activity.flashButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.morse_flash_on, null));
    }
}
