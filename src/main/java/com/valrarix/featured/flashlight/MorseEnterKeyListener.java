/*
 * Turns the keyboard's Send action into a tap on the play button, so the same play/stop toggle
 * runs.
 */
package com.valrarix.featured.flashlight;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class MorseEnterKeyListener implements TextView.OnEditorActionListener {
    final MorseSignalActivity activity;

    MorseEnterKeyListener(MorseSignalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves other actions to default handling.
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            return false;
        }
        // Returning true marks the Send action as handled.
        activity.playButton.callOnClick();
        return true;
    }
}
