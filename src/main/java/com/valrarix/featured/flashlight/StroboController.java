/*
 * Flips between onLightOn and onLightOff on every callback, then posts itself again after
 * BASE_INTERVAL_MS divided by the speed.
 */
package com.valrarix.featured.flashlight;

import android.os.Handler;
import android.os.Looper;

/**
 * Blinks the light on the main looper until cancel. A higher speed gives shorter flashes.
 */
public class StroboController implements Runnable {
    static final long BASE_INTERVAL_MS = 300;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StroboListener listener;
    private int speed = 1;
    private boolean running;
    private boolean lightOn;

    public StroboController(StroboListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect from the next post. Speed must be at least 1, because 0 makes the long division
     * throw ArithmeticException.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
        run();
    }

    public void cancel() {
        handler.removeCallbacks(this);
        running = false;
        // Reports onFinished but leaves the light in whatever phase it was in.
        listener.onFinished();
    }

    @Override
    public void run() {
        lightOn = !lightOn;
        if (lightOn) {
            listener.onLightOn();
        } else {
            listener.onLightOff();
        }
        handler.postDelayed(this, BASE_INTERVAL_MS / speed);
    }
}
