/*
 * Counts whole seconds on the main looper and calls the activity's triggerSwitch once the count
 * runs out. startCountdown restarts from the full length; stopCountdown abandons the count.
 */
package com.valrarix.featured.flashlight;

import android.os.Handler;
import android.os.Looper;

public class MorseTimer implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FlashlightMain activity;
    private final int seconds;
    private int remainingSeconds;

    public MorseTimer(FlashlightMain activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
        this.remainingSeconds = seconds;
    }

    public void startCountdown() {
        // Dropping a pending tick first keeps a restart from running two countdowns at once.
        handler.removeCallbacks(this);
        remainingSeconds = seconds;
        handler.postDelayed(this, 1000L);
    }

    public void stopCountdown() {
        handler.removeCallbacks(this);
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    @Override
    public void run() {
        // With 60 seconds, the 60th tick, about a minute after start, reaches 0 and triggers
        // instead of posting again; a length of 1 or less triggers on the first tick.
        if (--remainingSeconds > 0) {
            handler.postDelayed(this, 1000L);
        } else {
            activity.triggerSwitch();
        }
    }
}
