/*
 * Play button handler: while playing, it stops and restores the play icon; otherwise it encodes
 * the trimmed input, echoes the text and starts playback.
 */
package com.valrarix.featured.flashlight;

import android.text.method.ScrollingMovementMethod;
import android.view.View;

class MorsePlayToggle implements View.OnClickListener {
    final MorseSignalActivity activity;

    MorsePlayToggle(MorseSignalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPlaying) {
            activity.stopPlayback();
            activity.playButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.play_morse_icon, null));
            return;
        }
        String text = activity.inputText.getText().toString().trim();
        MorseSignalActivity.hideKeyboard(activity, activity.playButton);
        activity.morseCode = MorseEncoder.encode(text);
        // The echo uses the untrimmed input, while encoding and playback use the trimmed text.
        activity.outputText.setText(activity.inputText.getText().toString());
        activity.outputText.setMovementMethod(new ScrollingMovementMethod());
        try {
            activity.playMorse(text);
            // The stop icon appears only if playMorse returns; morseCode is set even when it
            // throws.
            activity.playButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.stop_morse_icon, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
