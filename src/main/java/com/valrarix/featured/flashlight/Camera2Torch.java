/*
 * Drives the flash LED in torch mode through camera2's CameraManager on API 23 and later, without
 * opening a camera session. The constructor fixes the camera id once, and turnOn and turnOff
 * switch that camera's torch.
 */
package com.valrarix.featured.flashlight;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.M)
public class Camera2Torch {
    private final CameraManager cameraManager;
    private final String cameraId;

    /**
     * A null cameraId picks the first camera that reports a flash.
     */
    public Camera2Torch(Context context, String cameraId) throws CameraAccessException {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (cameraId == null) {
            for (String id : cameraManager.getCameraIdList()) {
                // FLASH_INFO_AVAILABLE can be absent, so Boolean.TRUE.equals treats null as no
                // flash instead of unboxing it.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraId = id;
                    break;
                }
            }
            if (cameraId == null) {
                // With no flash-capable camera the constructor fails here, so a constructed
                // instance always holds a non-null camera id.
                throw new CameraAccessException(CameraAccessException.CAMERA_ERROR, "No camera with a flash");
            }
        }
        this.cameraId = cameraId;
    }

    public void turnOn() throws CameraAccessException {
        cameraManager.setTorchMode(cameraId, true);
    }

    public void turnOff() throws CameraAccessException {
        cameraManager.setTorchMode(cameraId, false);
    }

    public void release() {
        // Failures are only printed, so release never throws and can be called during teardown.
        try {
            turnOff();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
