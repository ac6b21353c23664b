/*
 * Toggles the auto switch-off timer and its icon; the 60-second MorseTimer is created on first use
 * and kept on the activity.
 */
package com.valrarix.featured.flashlight;

import android.view.View;
import android.widget.ImageView;

class TimerClickListener implements View.OnClickListener {
    static final int TIMER_SECONDS = 60;
    final FlashlightMain activity;

    TimerClickListener(FlashlightMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.timerEnabled = !activity.timerEnabled;
        if (activity.timer == null) {
            activity.timer = new MorseTimer(activity, TIMER_SECONDS);
        }
        if (!activity.timerEnabled) {
            activity.timer.stopCountdown();
        } else if (activity.torchOn) {
            activity.timer.startCountdown();
        }
        ((ImageView) view).setImageDrawable(activity.getResources().getDrawable(
                activity.timerEnabled ? R.drawable.timer_on : R.drawable.timer_off, null));
    }
}
