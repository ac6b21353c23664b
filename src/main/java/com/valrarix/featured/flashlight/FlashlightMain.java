/*
 * onCreate counts the launch, fixes the freemium flag, wires the buttons, takes the process-wide
 * controller from FlashControllerHolder and turns the torch on if that worked. torchOn mirrors the
 * switch: turnTorchOn and turnTorchOff drive the controller, swap the switch image and start or
 * stop the timer countdown when the timer is enabled. Strobe and SOS each run a lazily built
 * controller whose listener flashes the shared FlashlightController directly and clears its own
 * field when finished. Off screen, onStop holds a partial wake lock while the torch is lit or else
 * releases the controller, and onDestroy stops everything.
 */
package com.valrarix.featured.flashlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.google.android.gms.ads.MobileAds;

public class FlashlightMain extends Activity {
    /**
     * Non-null only while a banner exists; toggleAdvancedMode and onDestroy tear it down and null
     * it, and initAdManager builds one only when it is null.
     */
    BannerAdManager adManager;
    /**
     * Persisted launch counter under KEY_VIEW_COUNTER: 1 on the first launch, raised by one in
     * each onCreate, and moved to 1000 by unlockPremium.
     */
    int viewCount;
    /**
     * Stored under KEY_ADVANCED_MODE with default true; decides whether the five extra buttons are
     * visible and whether a banner may be shown.
     */
    boolean advancedMode;
    boolean autoStart;
    StroboController stroboscopeController;
    InterstitialManager interstitialManager;
    /**
     * Set false before turning off and true only after turnOn succeeds; onStop, startSos and
     * startStrobe read it.
     */
    boolean torchOn;
    int strobeSpeed;
    MorseTimer timer;
    boolean timerEnabled = false;
    ImageView sosButton;
    SosController sosController;
    /**
     * Reset to false in each onResume; while true, onStop keeps the controller even with the torch
     * off.
     */
    boolean keepTorchOnStop;
    boolean isFreemium = false;
    private ImageView switchButton;
    boolean fullscreenShown;
    private ImageView strobeButton;
    private PowerManager.WakeLock wakeLock;
    private ImageView screenLightButton;
    private ImageView timerButton;
    private ImageView morseButton;
    boolean controllerReady;
    private ImageView menuButton;
    FlashlightController controller;
    Handler handler;
    FlashMode mode = FlashMode.FLASHLIGHT;

    /**
     * Flips the five extra buttons together and persists the new mode; leaving advanced mode
     * brings up a banner for freemium users, entering it removes any banner.
     */
    final void toggleAdvancedMode() {
        if (advancedMode) {
            strobeButton.setVisibility(View.GONE);
            morseButton.setVisibility(View.GONE);
            screenLightButton.setVisibility(View.GONE);
            timerButton.setVisibility(View.GONE);
            sosButton.setVisibility(View.GONE);
            advancedMode = false;
            Prefs.putBoolean(getApplicationContext(), "KEY_ADVANCED_MODE", false);
            if (checkFreemium())
                initAdManager();
        } else {
            strobeButton.setVisibility(View.VISIBLE);
            morseButton.setVisibility(View.VISIBLE);
            screenLightButton.setVisibility(View.VISIBLE);
            timerButton.setVisibility(View.VISIBLE);
            sosButton.setVisibility(View.VISIBLE);
            advancedMode = true;
            Prefs.putBoolean(getApplicationContext(), "KEY_ADVANCED_MODE", true);
            if (adManager != null) {
                adManager.remove();
                adManager = null;
            }
        }
    }

    /**
     * Reads the stored count rather than the field, so the result is always the stored value plus
     * one, e.g. 0 on a fresh install becomes 1.
     */
    private void incrementViewCount() {
        viewCount = Prefs.getInt(getApplicationContext(), "KEY_VIEW_COUNTER", 0);
        ++viewCount;
        Prefs.putInt(getApplicationContext(), "KEY_VIEW_COUNTER", viewCount);
    }

    final void initAdManager() {
        if (adManager == null) {
            // The banner receives the consent level current at the moment it is built.
            ConsentLevel consent = AdConsentManager.getInstance(getApplicationContext()).getConsentLevel(this);
            adManager = new BannerAdManager(findViewById(R.id.relativeLayoutForAds),
                    getApplicationContext(), consent);
            adManager.load();
        }
    }

    /**
     * The holder hands back the same instance each time, and a new MainTorchListener is set on it
     * on each call. If construction throws, controllerReady turns false and controller keeps its
     * previous value.
     */
    private void initController() {
        try {
            controller = FlashControllerHolder.getController(this);
            controller.setListener(new MainTorchListener(this));
            controllerReady = true;
        } catch (Exception e) {
            controllerReady = false;
            e.printStackTrace();
        }
    }

    private boolean checkFreemium() {
        return isFreemium;
    }

    /**
     * Builds the SOS controller on first use but starts it only while the torch is on and no run
     * is in progress, so calling this with the torch off just prepares it.
     */
    final void startSos() {
        if (sosController == null) sosController = new SosController(new SosTorchListener());
        if (torchOn && !sosController.isRunning()) {
            sosController.start();
        }
    }

    final void startStrobe() {
        if (stroboscopeController == null) stroboscopeController = new StroboController(new StroboTorchListener());
        // Speed is applied on every call, even when a run is already in progress.
        stroboscopeController.setSpeed(strobeSpeed);
        if (torchOn && !stroboscopeController.isRunning()) {
            stroboscopeController.start();
        }
    }

    /**
     * Needs at least a second launch (viewCount 1 returns at once), FLASHLIGHT mode, the preloader
     * view in the layout and a loaded ad; it then shows the preloader and posts
     * InterstitialShowRunnable 400 ms later on a new Handler.
     */
    final void maybeShowInterstitial() {
        if (viewCount < 2) return;
        if (mode == FlashMode.FLASHLIGHT && interstitialManager != null
                && findViewById(R.id.interstitial_preloader) != null) {
            if (interstitialManager.isLoaded()) {
                findViewById(R.id.interstitial_preloader).setVisibility(View.VISIBLE);
                handler = new Handler();
                handler.postDelayed(new InterstitialShowRunnable(this), 400L);
            }
        }
    }

    /**
     * Qualifies for counts 4 through 998; e.g. 4 becomes 1000 and is stored, so every later
     * onCreate yields 1001 or more and fails the check. Returns true only when it unlocks.
     */
    final boolean unlockPremium() {
        // Runs once: the counter is moved past the range afterwards.
        if (viewCount > 3 && viewCount < 999) {
            viewCount = 1000;
            Prefs.putInt(getApplicationContext(), "KEY_VIEW_COUNTER", viewCount);
            PremiumUnlocker.unlock(this);
            return true;
        }
        return false;
    }

    private void bindClickListeners() {
        switchButton.setOnClickListener(new SwitchClickListener(this));
        sosButton.setOnClickListener(new SosClickListener(this));
        strobeButton.setOnClickListener(new StrobeClickListener(this));
        timerButton.setOnClickListener(new TimerClickListener(this));
        screenLightButton.setOnClickListener(new ScreenLightClickListener(this));
        morseButton.setOnClickListener(new MorseClickListener(this));
        menuButton.setOnClickListener(new MenuClickListener(this));
    }

    private void checkFreemiumStatus() {
        // The freemium flag is decided once and then stored.
        int userType = Prefs.getInt(getApplicationContext(), "USER_IS_FREEMIUM", -1);
        // -1 means not yet decided; the decision uses viewCount already raised for this launch, so
        // a first launch (1) stores 0 and a later one (2 or more) stores 1, and that stored value
        // wins from then on.
        if (userType == -1) {
            Log.d("FlashlightMain", "isFreemium = -1");
            if (viewCount > 1) {
                Log.d("FlashlightMain", "launchCount = " + viewCount + " and user is freemium");
                isFreemium = true;
            } else {
                Log.d("FlashlightMain", "launchCount = " + viewCount + " and user is not freemium");
                isFreemium = false;
            }
            Prefs.putInt(getApplicationContext(), "USER_IS_FREEMIUM", isFreemium ? 1 : 0);
        } else if (userType == 1) {
            Log.d("FlashlightMain", "The user is freemium");
            isFreemium = true;
        } else {
            Log.d("FlashlightMain", "The user is common");
            isFreemium = false;
        }
    }

    final void stopSos() {
        if (sosController != null) {
            sosController.cancel();
        }
    }

    final void stopStrobe() {
        if (stroboscopeController != null) {
            stroboscopeController.cancel();
        }
    }

    final void triggerSwitch() {
        // autoStart is already true while the switch's click listener runs.
        autoStart = true;
        switchButton.callOnClick();
    }

    /**
     * Cancels only the controller that matches the current mode, then turns the torch off in every
     * case.
     */
    final void stopAllModes() {
        if (mode == FlashMode.STROBOSCOPE) {
            stopStrobe();
        } else if (mode == FlashMode.SOS) {
            stopSos();
        }
        turnTorchOff();
    }

    final void turnTorchOff() {
        try {
            // Cleared before the controller call, so the flag reads off even if turnOff throws;
            // any exception, including one from a controller nulled in onStop, is logged and skips
            // the image and timer steps.
            torchOn = false;
            controller.turnOff();
            switchButton.setImageDrawable(getResources().getDrawable(R.drawable.flashlight_button_red, null));
            if (timerEnabled && timer != null) {
                timer.stopCountdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void turnTorchOn() {
        try {
            // A released controller has no listener, so this rebuilds both when the field was
            // nulled and when only the shared controller was released.
            if (controller == null || !controller.hasListener()) {
                initController();
            }
            controller.turnOn();
            switchButton.setImageDrawable(getResources().getDrawable(R.drawable.flashlight_button_green, null));
            // Set only after turnOn returns, so a failed turn-on leaves torchOn unchanged.
            torchOn = true;
            if (timerEnabled && timer != null) {
                timer.startCountdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("FlashlightMain", "onBackPressed()");
        stopAllModes();
        Log.d("FlashlightMain", "All features turned off");
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flashlight_main);
        // Must run before checkFreemiumStatus, which reads viewCount.
        incrementViewCount();
        checkFreemiumStatus();
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        Log.d("FlashlightMain", "onCreate()");
        switchButton = findViewById(R.id.switch_button);
        strobeButton = findViewById(R.id.stroboscope);
        timerButton = findViewById(R.id.timer);
        sosButton = findViewById(R.id.sos_disabled);
        screenLightButton = findViewById(R.id.screenLight);
        morseButton = findViewById(R.id.goMorse);
        menuButton = findViewById(R.id.image_menu);
        bindClickListeners();
        initController();
        if (controllerReady) {
            turnTorchOn();
            mode = FlashMode.FLASHLIGHT;
        }
        // Default true, so the extra buttons show on first launch until the user leaves advanced
        // mode.
        advancedMode = Prefs.getBoolean(getApplicationContext(), "KEY_ADVANCED_MODE", true);
        int visibility = advancedMode ? View.VISIBLE : View.GONE;
        strobeButton.setVisibility(visibility);
        morseButton.setVisibility(visibility);
        screenLightButton.setVisibility(visibility);
        timerButton.setVisibility(visibility);
        sosButton.setVisibility(visibility);
    }

    @Override
    protected void onDestroy() {
        Log.d("FlashlightMain", "onDestroy()");
        stopStrobe();
        stopSos();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Releases the shared controller so a later activity builds a new one.
        FlashControllerHolder.releaseController();
        if (adManager != null) {
            // Destroy banner always on any mode:
            adManager.destroy();
            adManager = null;
        }
        controller = null;
        Log.d("FlashlightMain", "...App Destroyed");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.advanced) {
            if (item.isChecked()) {
                item.setChecked(false);
            } else {
                item.setChecked(true);
            }
            toggleAdvancedMode();
        } else if (id == R.id.share_with_friends) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "I like it! :) \n https://play.google.com/store/apps/details?id=com.valrarix.featured.flashlight&referrer=utm_source%3Dshare");
            startActivity(Intent.createChooser(intent, getString(R.string.share_with_friends)));
            int sharesCount = Prefs.getInt(getApplicationContext(), "KEY_SHARE_COUNTER", 0);
            Prefs.putInt(getApplicationContext(), "KEY_SHARE_COUNTER", ++sharesCount);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adManager != null) {
            adManager.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("FlashlightMain", "onResume()");
        // Back on screen, so the wake lock taken in onStop is let go.
        keepTorchOnStop = false;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (adManager != null) {
            adManager.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("FlashlightMain", "onStop()");
        if (torchOn) {
            // Keep the CPU awake while the torch stays on in the background.
            Log.d("FlashlightMain", "WakeLock");
            try {
                // Built once and reused across later stops.
                if (wakeLock == null) {
                    wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                            .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Featured_Flashlight");
                }
                if (timerEnabled) {
                    // Lasts the timer's remaining time plus 20 s; e.g. 30 s left gives 30000 +
                    // 20000 = 50000 ms.
                    wakeLock.acquire(timer.getRemainingSeconds() * 1000 + 20000);
                } else {
                    wakeLock.acquire(600000L); // 10 minutes
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!keepTorchOnStop) {
            // Torch off and nothing asks to keep it: the shared controller is released, and
            // turnTorchOn rebuilds it later.
            FlashControllerHolder.releaseController();
            controller = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on each focus gain; with consent it shows a banner only for freemium users outside
        // advanced mode and builds the interstitial once, otherwise it asks for consent through a
        // ConsentResultListener.
        if (hasFocus) {
            AdConsentManager consentManager = AdConsentManager.getInstance(getApplicationContext());
            if (consentManager.hasConsent(this)) {
                if (!advancedMode && checkFreemium()) {
                    initAdManager();
                }
                if (interstitialManager == null) {
                    interstitialManager = new InterstitialManager(this, consentManager.getConsentLevel(this));
                    interstitialManager.loadAd();
                }
            } else {
                consentManager.requestConsent(this, new ConsentResultListener(this, consentManager));
            }
        }
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.main_menu, popup.getMenu());
        // Item 0's check state is set from advancedMode before the menu shows.
        popup.getMenu().getItem(0).setChecked(advancedMode);
        popup.setOnMenuItemClickListener(new PopupMenuClickListener(this));
        popup.show();
    }

    /**
     * Flashes the controller directly, bypassing turnTorchOn and turnTorchOff, so torchOn and the
     * switch image stay as they were during the pattern.
     */
    public class SosTorchListener implements SosListener {
        @Override
        public void onLightOff() {
            try {
                controller.turnOff();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLightOn() {
            try {
                controller.turnOn();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinished() {
            // Clearing the field makes the next startSos build a fresh controller.
            sosController = null;
        }
    }

    /**
     * Same scheme as the SOS listener, applied to the stroboscope.
     */
    public class StroboTorchListener implements StroboListener {

        @Override
        public void onLightOff() {
            try {
                controller.turnOff();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLightOn() {
            try {
                controller.turnOn();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinished() {
            // Clearing the field makes the next startStrobe build a fresh controller.
            stroboscopeController = null;
        }
    }
}
