/*
 * Screen that turns typed text into Morse and plays it through the flash, a tone, or both. The
 * listeners set up in onCreate set morseCode and call playMorse. A one-shot SosController then
 * calls onLightOn and onLightOff for every signal, and onFinished restores the play icon. The
 * flash and sound switches are read from Prefs at creation, and playback is cut when the screen
 * stops.
 */
package com.valrarix.featured.flashlight;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class MorseSignalActivity extends Activity implements SosListener {
    EditText inputText;
    TextView outputText;
    ImageView playButton;
    ImageView flashButton;
    ImageView soundButton;
    /**
     * True from playMorse until onFinished, which also runs when cancel ends playback.
     */
    boolean isPlaying;
    boolean flashEnabled;
    boolean soundEnabled;
    String morseCode;
    /**
     * The current controller; stopPlayback clears it, but a run that finishes on its own leaves it
     * set.
     */
    private SosController player;
    /**
     * Made on the first lit signal with sound on, and kept until onDestroy.
     */
    private ToneGenerator toneGenerator;

    static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morse_signal);
        inputText = findViewById(R.id.morse_input);
        outputText = findViewById(R.id.morse_output);
        playButton = findViewById(R.id.morse_play);
        flashButton = findViewById(R.id.morse_flash);
        soundButton = findViewById(R.id.morse_sound);
        // Both outputs default to on when nothing has been stored.
        flashEnabled = Prefs.getBoolean(this, "KEY_MORSE_FLASH", true);
        soundEnabled = Prefs.getBoolean(this, "KEY_MORSE_SOUND", true);
        flashButton.setImageDrawable(getResources().getDrawable(
                flashEnabled ? R.drawable.morse_flash_on : R.drawable.morse_flash_off, null));
        soundButton.setImageDrawable(getResources().getDrawable(
                soundEnabled ? R.drawable.morse_volume_on : R.drawable.morse_volume_off, null));
        playButton.setOnClickListener(new MorsePlayToggle(this));
        flashButton.setOnClickListener(new MorseFlashToggle(this));
        soundButton.setOnClickListener(new MorseSoundToggle(this));
        inputText.setOnEditorActionListener(new MorseEnterKeyListener(this));
    }

    /**
     * Plays morseCode, which the caller has set from text. The end comes through onFinished.
     */
    void playMorse(String text) {
        isPlaying = true;
        // The false flag plays the code once, instead of looping as SOS does.
        player = new SosController(this, morseCode, false);
        player.start();
    }

    void stopPlayback() {
        if (player != null) {
            // cancel also calls onFinished, which resets the play icon.
            player.cancel();
            player = null;
            // cancel only drops the pending step, so a signal in progress could stay lit or keep
            // sounding; this switches both off.
            onLightOff();
        }
    }

    @Override
    public void onLightOn() {
        if (flashEnabled) {
            try {
                FlashControllerHolder.getController(this).turnOn();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (soundEnabled) {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            }
            toneGenerator.startTone(ToneGenerator.TONE_DTMF_1);
        }
    }

    @Override
    public void onLightOff() {
        if (flashEnabled) {
            try {
                FlashControllerHolder.getController(this).turnOff();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stops the tone whenever a generator exists, even if sound was switched off while a tone
        // was sounding.
        if (toneGenerator != null) {
            toneGenerator.stopTone();
        }
    }

    @Override
    public void onFinished() {
        isPlaying = false;
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.play_morse_icon, null));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends playback, so neither the light nor the tone continues in the
        // background.
        stopPlayback();
    }

    @Override
    protected void onDestroy() {
        if (toneGenerator != null) {
            toneGenerator.release();
        }
        super.onDestroy();
    }
}
