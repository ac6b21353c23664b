/*
 * Drives the strobe, SOS and timer modes on a freshly launched main screen by clicking views by
 * id, then checks the torch with lightPattern, one character per sampled unit. Strobe strings are
 * sampled at StroboController.BASE_INTERVAL_MS or half of it, and SOS strings at
 * SosController.UNIT_MS.
 */
package com.valrarix.featured.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class ModesTest extends DeviceTest {
    static final long STROBE_MS = StroboController.BASE_INTERVAL_MS;
    ActivityController<FlashlightMain> screen;
    FlashlightMain main;

    @Before
    public void launchMain() {
        screen = launch();
        main = screen.get();
    }

    void click(int id) {
        main.findViewById(id).performClick();
    }

    @Test
    public void strobeSpeedsUpThenTurnsSteadyAndFollowsTheSwitch() {
        click(R.id.stroboscope);
        // At the base speed each flash lasts one interval, so sampling at that interval alternates
        // lit and dark, starting lit.
        assertEquals("10101010", lightPattern(8, STROBE_MS));
        click(R.id.stroboscope);
        idle(STROBE_MS); // the blink under way ends at the old speed
        // The second click halves the interval, and after the extra idle the first half-speed
        // sample falls in a dark phase.
        assertEquals("01010101", lightPattern(8, STROBE_MS / 2));
        click(R.id.switch_button);
        // Switching off stops the strobe, so no unit is lit.
        assertEquals("0000", lightPattern(4, STROBE_MS));
        click(R.id.switch_button);
        // Switching back on resumes at the faster speed, not the base one.
        assertEquals("1010", lightPattern(4, STROBE_MS / 2));
        // Counting from launch these are the third and fourth strobe clicks; the fourth leaves
        // strobe mode and the torch stays lit.
        click(R.id.stroboscope);
        click(R.id.stroboscope);
        assertEquals(FlashMode.FLASHLIGHT, main.mode);
        assertEquals("1111", lightPattern(4, STROBE_MS));
        click(R.id.stroboscope);
        // Kept before destroy so the controller can still be checked once the screen is gone.
        StroboController strobe = main.stroboscopeController;
        screen.pause().stop().destroy();
        assertFalse(strobe.isRunning());
    }

    @Test
    public void sosFlashesMorseCodeOverAndOver() {
        assertEquals("... --- ...", MorseEncoder.encode("SOS"));
        click(R.id.stroboscope);
        click(R.id.sos_disabled);
        // Choosing SOS while the strobe runs drops the strobe controller.
        assertNull(main.stroboscopeController);
        // One dark unit comes first. A dot is one lit unit and one dark unit, and a dash is three
        // lit units and one dark unit. The "00" after a letter makes a three-unit gap. The six
        // dark units after the last S, together with its trailing 0, make a seven-unit gap before
        // the loop starts again with S.
        assertEquals("0" + "10101000" + "11101110111000" + "101010" + "000000" + "101010",
                lightPattern(41, SosController.UNIT_MS));
        click(R.id.sos_disabled);
        assertEquals(FlashMode.FLASHLIGHT, main.mode);
        // Turning SOS off returns to the steady torch.
        assertEquals("111", lightPattern(3, SosController.UNIT_MS));
    }

    @Test
    public void timerSwitchesTorchOffAsNoHandTap() {
        ImageView timer = main.findViewById(R.id.timer);
        timer.performClick();
        assertEquals(R.drawable.timer_on, icon(timer));
        click(R.id.stroboscope);
        main.viewCount = 5; // a hand switch-off would unlock premium now
        // Runs the clock to one second before the timer ends.
        idle(TimerClickListener.TIMER_SECONDS * 1000L - 1000);
        assertEquals(1, main.timer.getRemainingSeconds());
        idle(1000);
        // At expiry the torch goes off and the strobe stops with it, while viewCount stays 5, so
        // expiry is not counted as a hand switch-off.
        assertFalse(main.torchOn);
        assertEquals("000", lightPattern(3, STROBE_MS));
        assertEquals(5, main.viewCount);

        click(R.id.switch_button);
        // A second tap while the torch is on cancels the timer, so a full timer period later the
        // torch is still lit.
        timer.performClick();
        assertEquals(R.drawable.timer_off, icon(timer));
        idle(TimerClickListener.TIMER_SECONDS * 1000L);
        assertTrue(main.torchOn);
    }
}
