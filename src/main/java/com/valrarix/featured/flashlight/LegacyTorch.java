/*
 * Lights the flash by setting torch flash mode on an open android.hardware.Camera and running a
 * preview. turnOff leaves the camera open for the next turnOn, and release hands it back.
 */
package com.valrarix.featured.flashlight;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

/**
 * Torch through android.hardware.Camera, below API 23. The camera is opened on the first turnOn
 * and kept until release.
 */
@SuppressWarnings("deprecation")
public class LegacyTorch {
    private Camera camera;
    private SurfaceTexture surfaceTexture;

    /**
     * Skips the flash-feature check that the Activity constructor makes.
     */
    public LegacyTorch() {
    }

    public LegacyTorch(Activity activity) throws Exception {
        // Fails early when the package manager reports no flash, before any camera is opened.
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            throw new Exception("No camera flash");
        }
    }

    private void setFlashMode(String flashMode) {
        // The parameters are read, changed and written back as a whole, so the camera must already
        // be open.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashMode);
        camera.setParameters(parameters);
    }

    public void turnOn() {
        if (camera == null) {
            camera = Camera.open();
            // Some devices light the torch only while a preview runs, so one goes to a texture.
            surfaceTexture = new SurfaceTexture(0);
            try {
                camera.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        // Flash mode is set on every call, not only on the first one, because turnOff switched it
        // to off.
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.startPreview();
    }

    public void turnOff() {
        if (camera != null) {
            setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.stopPreview();
        }
    }

    public void release() {
        if (camera != null) {
            turnOff();
            camera.release();
            camera = null;
            // Released after the camera that previewed into it.
            surfaceTexture.release();
        }
    }
}
