package com.valrarix.featured.flashlight;

import android.view.KeyEvent;
import android.widget.TextView;

class MorseEnterKeyListener implements TextView.OnEditorActionListener {
    final MorseSignalActivity activity;

    MorseEnterKeyListener(MorseSignalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 4 is EditorInfo.IME_ACTION_SEND. Returning false leaves other actions to default
        // handling.
        if (actionId != 4) {
            return false;
        }
        activity.playButton.callOnClick();
        return true;
    }
}
