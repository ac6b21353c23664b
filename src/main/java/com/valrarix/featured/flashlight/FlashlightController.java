/*
 * Puts two torch backends behind one on/off API. The constructor picks one by API level, so only
 * that backend's field is non-null, and every later call branches on isCamera2 to reach it. turnOn
 * and turnOff update isTorchOn and notify the listener only after the backend call returns, so a
 * thrown CameraAccessException leaves both untouched.
 */
package com.valrarix.featured.flashlight;

import android.app.Activity;
import android.hardware.camera2.CameraAccessException;
import android.os.Build;

// 按系统版本选用Camera2或Camera的闪光灯控制器
public class FlashlightController {
    private Camera2Torch camera2Torch;
    private boolean isCamera2;
    private boolean isTorchOn;
    private LegacyTorch legacyTorch;
    private TorchListener torchListener;

    public FlashlightController(Activity activity) throws Exception {
        this.isCamera2 = supportsCamera2();
        if (this.isCamera2) {
            this.camera2Torch = new Camera2Torch(activity, null);
        } else {
            this.legacyTorch = new LegacyTorch(activity);
        }
    }

    /**
     * True on API 23 and later, where the Camera2 backend is used.
     */
    private boolean supportsCamera2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public void release() {
        // Clearing the listener first makes hasListener false, which FlashlightMain.turnTorchOn
        // reads as a sign to fetch a fresh controller.
        torchListener = null;
        if (isCamera2) {
            camera2Torch.release();
        } else {
            legacyTorch.release();
        }
    }

    public void setListener(TorchListener torchListener) {
        this.torchListener = torchListener;
    }

    public boolean hasListener() {
        return torchListener != null;
    }

    public void turnOff() throws CameraAccessException {
        if (isCamera2) {
            camera2Torch.turnOff();
        } else {
            legacyTorch.turnOff();
        }
        isTorchOn = false;
        if (torchListener != null) {
            torchListener.onTorchOff();
        }
    }

    public void turnOn() throws CameraAccessException {
        if (isCamera2) {
            camera2Torch.turnOn();
        } else {
            legacyTorch.turnOn();
        }
        isTorchOn = true;
        if (torchListener != null) {
            torchListener.onTorchOn();
        }
    }
}
