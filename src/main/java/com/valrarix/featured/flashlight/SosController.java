/*
 * Steps through the code one character per callback, each time posting itself on a main-looper
 * Handler with the delay of the step just taken. The listener gets onLightOn and onLightOff at
 * each edge, and onFinished at the end or on cancel.
 */
package com.valrarix.featured.flashlight;

import android.os.Handler;
import android.os.Looper;

/**
 * Flashes a Morse code on the main looper: a dot is one unit of light, a dash three, with one unit
 * of dark between signals, three between letters and seven between words. The SOS runner repeats
 * its code, with a word's gap between rounds, until cancel.
 */
public class SosController implements Runnable {
    /**
     * A dot therefore lasts 200 ms and a dash 600 ms.
     */
    static final long UNIT_MS = 200;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SosListener listener;
    private final String code;
    private final boolean repeat;
    private int index;
    private boolean running;
    /**
     * Whether the last step lit the light; a lit step is always followed by one dark unit before
     * the next character is read.
     */
    private boolean lightOn;

    public SosController(SosListener listener) {
        // "SOS" encodes to "... --- ...", so one round from first flash to the next lasts
        // 6+2+12+2+6 units plus the 6-unit pause: 34 units, or 6.8 s.
        this(listener, MorseEncoder.encode("SOS"), true);
    }

    /**
     * Plays code, as MorseEncoder writes it, once or over and over.
     */
    SosController(SosListener listener, String code, boolean repeat) {
        this.listener = listener;
        this.code = code;
        this.repeat = repeat;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Begins with one unit of dark, so the first dot stands apart from a steady light.
     */
    public void start() {
        running = true;
        index = 0;
        lightOn = true;
        run();
    }

    public void cancel() {
        handler.removeCallbacks(this);
        running = false;
        // Calls onFinished even when nothing is running, and never calls onLightOff, so a listener
        // that wants the light off must switch it off itself.
        listener.onFinished();
    }

    @Override
    public void run() {
        if (lightOn) {
            lightOn = false;
            listener.onLightOff();
            handler.postDelayed(this, UNIT_MS);
        } else if (index == code.length()) {
            if (repeat) {
                index = 0;
                // These six units, plus the dark unit after the last signal, give the seven-unit
                // word gap between rounds.
                handler.postDelayed(this, 6 * UNIT_MS);
            } else {
                running = false;
                listener.onFinished();
            }
        } else {
            char c = code.charAt(index++);
            if (c == '.' || c == '-') {
                lightOn = true;
                listener.onLightOn();
                handler.postDelayed(this, (c == '.' ? 1 : 3) * UNIT_MS);
            } else {
                // A space between letters and the slash of " / " between words each add two units.
                handler.postDelayed(this, 2 * UNIT_MS);
            }
        }
    }
}
