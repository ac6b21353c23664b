/*
 * Flips the Morse sound setting: persists it under KEY_MORSE_SOUND, updates soundEnabled and swaps
 * the button icon.
 */
package com.valrarix.featured.flashlight;

import android.view.View;

class MorseSoundToggle implements View.OnClickListener {
    final MorseSignalActivity activity;

    MorseSoundToggle(MorseSignalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.soundEnabled) {
            Prefs.putBoolean(activity, "KEY_MORSE_SOUND", false);
            activity.soundEnabled = false;
            activity.soundButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.morse_volume_off, null));
            // Returns so the enable branch below does not undo the disable.
            return;
        }
        Prefs.putBoolean(activity, "KEY_MORSE_SOUND", true);
        activity.soundEnabled = true;
        activity.soundButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.morse_volume_on, null));
    }
}
