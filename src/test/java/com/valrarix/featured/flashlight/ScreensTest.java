/*
 * Tests the screens opened from the main one: the Morse player, the screen light and the popup
 * menu. openMorse clicks goMorse and builds MorseSignalActivity from the intent the main screen
 * recorded, because Robolectric records started activities without running them. Morse torch
 * patterns are sampled at SosController.UNIT_MS, and played tones are read from
 * ShadowToneGenerator's static record.
 */
package com.valrarix.featured.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToneGenerator;

public class ScreensTest extends DeviceTest {
    static final long UNIT_MS = SosController.UNIT_MS;
    FlashlightMain main;

    @Before
    public void launchMain() {
        main = launch().get();
    }

    MorseSignalActivity openMorse() {
        main.findViewById(R.id.goMorse).performClick();
        // getNextStartedActivity removes the intent from the recorded queue, so each call sees the
        // next one.
        return Robolectric.buildActivity(MorseSignalActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static void play(MorseSignalActivity morse, String text) {
        morse.inputText.setText(text);
        // The same button also stops a playback that is under way, as
        // sendKeyPlaysStopEndsAndTogglesStayOff shows.
        morse.playButton.performClick();
    }

    @Test
    public void morsePlaysTextOnTorchAndAsTones() {
        MorseSignalActivity morse = openMorse();
        // The main screen launches with the torch lit, so this checks that the Morse screen starts
        // dark.
        assertFalse(torchOn());
        play(morse, "e t");
        assertEquals("e t", morse.outputText.getText().toString());
        assertEquals(R.drawable.stop_morse_icon, icon(morse.playButton));
        // "e t" encodes as a dot and a dash. The pattern is one leading dark unit, the dot as 10,
        // then six dark units that, with the dot's trailing 0, make a seven-unit word gap, then
        // the dash as 1110 and one more dark unit: 14 units in all.
        assertEquals("0" + "10" + "000000" + "1110" + "0", lightPattern(14, UNIT_MS));
        // One tone is played per symbol, here the dot and the dash.
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
        // After the last symbol the button shows play again.
        assertEquals(R.drawable.play_morse_icon, icon(morse.playButton));

        // Empty text plays nothing, so one unit later the icon still shows play.
        play(morse, "");
        idle(UNIT_MS);
        assertEquals(R.drawable.play_morse_icon, icon(morse.playButton));
    }

    @Test
    public void sendKeyPlaysStopEndsAndTogglesStayOff() {
        MorseSignalActivity morse = openMorse();
        morse.inputText.setText("sos");
        // The keyboard's send action starts playback like the play button; idling one unit passes
        // the leading dark unit.
        morse.inputText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle(UNIT_MS);
        assertTrue(morse.isPlaying && torchOn());
        morse.playButton.performClick();
        assertFalse(morse.isPlaying || torchOn());

        // Turns off both flash and sound output; ShadowToneGenerator.reset clears the tones
        // recorded so far, which are kept statically across activities.
        morse.flashButton.performClick();
        morse.soundButton.performClick();
        ShadowToneGenerator.reset();
        // A new activity built without an intent still plays neither light nor sound, so the two
        // toggles outlive the activity that set them.
        morse = Robolectric.buildActivity(MorseSignalActivity.class).setup().get();
        play(morse, "t");
        assertEquals("00000", lightPattern(5, UNIT_MS));
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
    }

    @Test
    public void morseEncoderRules() {
        // Case is ignored, leading, trailing and repeated spaces collapse, digits are encoded, and
        // words are joined by " / ".
        assertEquals(".- -... / ----- ----.", MorseEncoder.encode(" aB  09 "));
        // Characters without a code are dropped, and a word made only of such characters adds no "
        // / ".
        assertEquals("... --- ... / .... ..", MorseEncoder.encode("SoS, ?! hi"));
    }

    @Test
    public void screenLightIsFullyBright() {
        main.findViewById(R.id.screenLight).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ScreenLightActivity light = Robolectric.buildActivity(ScreenLightActivity.class, intent).setup().get();
        // BRIGHTNESS_OVERRIDE_FULL is 1.0, and a delta of 0 demands that exact value.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL,
                light.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void menuTogglesAdvancedModeAndShares() {
        main.findViewById(R.id.image_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Item 0 toggles advanced mode, which hides the stroboscope button on this screen.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        assertEquals(View.GONE, main.findViewById(R.id.stroboscope).getVisibility());
        // A newly launched main screen also hides goMorse, so the setting survives a relaunch.
        assertEquals(View.GONE, launch().get().findViewById(R.id.goMorse).getVisibility());

        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser intent does.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.valrarix.featured.flashlight"));
        // Sharing once leaves KEY_SHARE_COUNTER at 1.
        assertEquals(1, Prefs.getInt(main, "KEY_SHARE_COUNTER", 0));
    }
}
