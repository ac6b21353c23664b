/*
 * Robolectric tests for ads and premium on the main screen, built on DeviceTest's launch, idle and
 * context helpers. They put the launch count, consent and advanced mode into Prefs before
 * launching. They then check the banner container's child count, dialogs, toasts, and the
 * MobileAds log lines the ad code writes.
 */
package com.valrarix.featured.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends DeviceTest {

    /** A user who answered the consent question, left advanced mode and launched launchCount times. */
    static void returningUser(int launchCount) {
        Prefs.putInt(context(), "KEY_VIEW_COUNTER", launchCount);
        // Stored as an ordinal, as AdConsentManager reads it, so hasConsent is true on launch.
        Prefs.putInt(context(), "KEY_CONSENT_LEVEL", ConsentLevel.PERSONAL_CONSENT.ordinal());
        Prefs.putBoolean(context(), "KEY_ADVANCED_MODE", false);
    }

    static String adLog() {
        StringBuilder log = new StringBuilder();
        // Ad loads, shows and lifecycle calls are asserted from this tag's messages, in the order
        // they were logged.
        ShadowLog.getLogsForTag("MobileAds").forEach(item -> log.append(item.msg).append('\n'));
        return log.toString();
    }

    static int banners(FlashlightMain main) {
        // BannerAdManager adds one child per loaded banner, so the count is the number of banners
        // shown.
        return ((ViewGroup) main.findViewById(R.id.relativeLayoutForAds)).getChildCount();
    }

    @Test
    public void consentIsAskedOnceAndNonPersonalisedAdsAskForNpa() {
        FlashlightMain main = launch().get();
        assertFalse(main.isFreemium);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(main.interstitialManager.isLoaded());
        assertTrue(adLog().contains("npa=1"));
        launch();
        // The second launch shows no new dialog, because the stored answer counts as consent.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void freemiumUserOutsideAdvancedModeGetsBanner() {
        returningUser(1);
        ActivityController<FlashlightMain> controller = launch();
        FlashlightMain main = controller.get();
        assertEquals(1, banners(main));
        // returningUser gives personal consent, so no npa extra is sent.
        assertFalse(adLog().contains("npa"));
        main.toggleAdvancedMode();
        assertEquals(0, banners(main));
        main.toggleAdvancedMode();
        assertEquals(1, banners(main));
        controller.pause().resume().pause().stop().destroy();
        assertTrue(adLog().contains("banner paused\nbanner resumed\nbanner paused\nbanner destroyed"));
    }

    @Test
    public void handSwitchOffShowsOneInterstitial() {
        returningUser(1);
        FlashlightMain main = launch().get();
        View preloader = main.findViewById(R.id.interstitial_preloader);
        main.findViewById(R.id.switch_button).performClick();
        assertEquals(View.VISIBLE, preloader.getVisibility());
        // By 400 ms the preloader is gone, which InterstitialShowRunnable does before showing the
        // ad.
        idle(400);
        assertEquals(View.GONE, preloader.getVisibility());
        main.findViewById(R.id.switch_button).performClick();
        main.findViewById(R.id.switch_button).performClick();
        assertEquals(View.GONE, preloader.getVisibility());
        // Splitting on the phrase gives one more piece than there are occurrences, hence the minus
        // one.
        assertEquals(1, adLog().split("interstitial shown").length - 1);
    }

    @Test
    public void firstHandSwitchOffFromLaunchFourUnlocksPremium() {
        returningUser(3);
        FlashlightMain main = launch().get();
        assertEquals(1, banners(main));
        main.findViewById(R.id.switch_button).performClick();
        assertEquals(0, banners(main));
        assertEquals(View.GONE, main.findViewById(R.id.interstitial_preloader).getVisibility());
        // The unlock takes the interstitial's place: no preloader, a toast, and the banner
        // removed.
        assertEquals(main.getString(R.string.premium_unlocked), ShadowToast.getTextOfLatestToast());
        main = launch().get();
        assertEquals(0, banners(main));
        assertEquals(1001, main.viewCount);
    }

    @Test
    public void premiumUnlocksOnlyFromLaunchFourTo998() {
        returningUser(2);
        FlashlightMain main = launch().get();
        assertFalse(main.unlockPremium());
        // Both the count left by returningUser(2) and a count of 999 fall outside the range where
        // unlockPremium returns true.
        main.viewCount = 999;
        assertFalse(main.unlockPremium());
    }
}
