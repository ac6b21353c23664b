/*
 * Torch listener for the main screen that only writes a debug log line, under the FlashlightMain
 * tag, for each on and off event.
 */
package com.valrarix.featured.flashlight;

import android.util.Log;

class MainTorchListener implements TorchListener {
    final FlashlightMain activity;

    MainTorchListener(FlashlightMain activity) {
        this.activity = activity;
    }

    @Override
    public void onTorchOn() {
        Log.d("FlashlightMain", "Torch on");
    }

    @Override
    public void onTorchOff() {
        Log.d("FlashlightMain", "Torch off");
    }
}
