/*
 * Uses the screen as a light: a plain white view fills the window, and the window's brightness is
 * forced to full.
 */
package com.valrarix.featured.flashlight;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

public class ScreenLightActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View light = new View(this);
        light.setBackgroundColor(Color.WHITE);
        setContentView(light);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The override applies only to this window, so the system brightness returns once the
        // window is gone.
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);
    }
}
