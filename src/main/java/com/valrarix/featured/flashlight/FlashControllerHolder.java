/*
 * Holds one lazily built FlashlightController shared across the process; after the first call the
 * activity argument is ignored until releaseController runs.
 */
package com.valrarix.featured.flashlight;

import android.app.Activity;

public class FlashControllerHolder {
    private static FlashlightController controller;

    public static FlashlightController getController(Activity activity) throws Exception {
        if (controller == null) {
            controller = new FlashlightController(activity);
        }
        return controller;
    }

    public static void releaseController() {
        if (controller != null) {
            try {
                controller.release();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Cleared even when release throws, so the next getController builds a new controller.
            controller = null;
        }
    }
}
