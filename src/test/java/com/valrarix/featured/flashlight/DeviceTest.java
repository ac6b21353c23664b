/*
 * Gives every test one Robolectric device with a back-facing flash camera, plus helpers that
 * launch the main screen and sample the torch over simulated time. Before each test addFlashCamera
 * registers camera CAMERA with the shadow CameraManager, and after each test
 * FlashControllerHolder.releaseController runs. Time moves only when a test calls idle, so
 * subclasses use lightPattern to turn timed blinking into a string they can compare.
 */
package com.valrarix.featured.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;

/** The test device: a back camera with a flash, on which the app's screens are launched. */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTest {
    /**
     * The camera is added and its torch mode is read under this same id, so both uses must stay in
     * step.
     */
    static final String CAMERA = "0";

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static CameraManager cameras() {
        return (CameraManager) context().getSystemService(Context.CAMERA_SERVICE);
    }

    @Before
    public void addFlashCamera() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        // Both keys are set so the camera reads as a back camera with a flash; TorchTest removes
        // it to model a device without one.
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(cameras()).addCamera(CAMERA, characteristics);
    }

    @After
    public void releaseTorch() {
        FlashControllerHolder.releaseController();
    }

    static boolean torchOn() {
        return shadowOf(cameras()).getTorchMode(CAMERA);
    }

    /** Launches the main screen and gives it window focus, as a device does. */
    static ActivityController<FlashlightMain> launch() {
        return Robolectric.buildActivity(FlashlightMain.class).setup().windowFocusChanged(true);
    }

    static void idle(long ms) {
        // idleFor runs every main-looper task that falls due within ms and advances the simulated
        // clock by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The torch in each of the next units, one letter a unit: 1 lit, 0 dark. */
    static String lightPattern(int units, long unitMs) {
        StringBuilder pattern = new StringBuilder();
        // Each unit is sampled at its start and then the clock moves on: for 3 units of 100 ms the
        // torch is read at 0, 100 and 200 ms, and the clock ends 300 ms later.
        for (int i = 0; i < units; i++) {
            pattern.append(torchOn() ? '1' : '0');
            idle(unitMs);
        }
        return pattern.toString();
    }

    static int icon(ImageView view) {
        // Gives the id the drawable was created from, so tests can compare icons against
        // R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
