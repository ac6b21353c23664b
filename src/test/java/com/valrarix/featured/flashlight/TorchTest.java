/*
 * Checks the torch through the main switch, on a device with no flash camera, from the home-screen
 * widget, and on API 22, where the app drives the old Camera API. Most checks read the torch mode
 * of camera CAMERA from the shadow CameraManager. The API 22 test instead reaches the Camera
 * object through reflection and sets Build.VERSION.SDK_INT for its span.
 */
package com.valrarix.featured.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.os.Build;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class TorchTest extends DeviceTest {

    @Test
    public void switchTurnsTorchOffAndOnWithItsIcon() {
        FlashlightMain main = launch().get();
        ImageView switchButton = main.findViewById(R.id.switch_button);
        assertTrue(torchOn());
        // The icon is green while the torch is lit and red once it is switched off.
        assertEquals(R.drawable.flashlight_button_green, icon(switchButton));
        switchButton.performClick();
        assertFalse(torchOn());
        assertEquals(R.drawable.flashlight_button_red, icon(switchButton));
        switchButton.performClick();
        // The hardware torch and main's torchOn flag must agree.
        assertTrue(torchOn() && main.torchOn);
    }

    @Test
    public void deviceWithoutFlashCameraStartsWithTorchOff() {
        shadowOf(cameras()).removeCamera(CAMERA);
        // With camera CAMERA removed, building Camera2Torch fails with CameraAccessException, yet
        // the main screen still launches and the switch leaves both controllerReady and torchOn
        // false.
        assertThrows(CameraAccessException.class, () -> new Camera2Torch(context(), null));
        FlashlightMain main = launch().get();
        main.findViewById(R.id.switch_button).performClick();
        assertFalse(main.controllerReady || main.torchOn);
    }

    @Test
    public void widgetTogglesTorch() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(context());
        int id = shadowOf(widgets).createWidget(FlashlightWidget.class, R.layout.widget);
        shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_launch_button).performClick();
        // idle(0) runs the main-looper tasks already due before the torch is read.
        idle(0);
        assertTrue(torchOn());
        shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_launch_button).performClick();
        idle(0);
        assertFalse(torchOn());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void belowApi23TheCameraRunsInTorchMode() {
        // Set before launch so the app's version checks take the pre-23 path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            // The package manager is made to report a camera flash before launch.
            shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
            FlashlightMain main = launch().get();
            // The fields legacyTorch and camera are read by reflection, so renaming them breaks
            // this test only at run time.
            Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(main.controller, "legacyTorch"), "camera");
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
            // The torch is lit by keeping a preview running in FLASH_MODE_TORCH.
            assertTrue(shadowOf(camera).isPreviewing());
            main.findViewById(R.id.switch_button).performClick();
            assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
            FlashControllerHolder.releaseController();
            // Releasing the controller releases the Camera as well.
            assertTrue(shadowOf(camera).isReleased());
        } finally {
            // Runs even when an assertion fails, and sets 35 rather than the value in place before
            // the test.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
