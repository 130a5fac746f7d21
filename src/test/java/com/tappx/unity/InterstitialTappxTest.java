/*
 * Each test creates an interstitialTappx from a unit id, an autoShow flag, a test-ads flag, a
 * callback object name and an endpoint, then runs the main Looper so the posted load result
 * arrives. It checks isReady(), the full-screen dialog opened by show() and the UnitySendMessage
 * lines. These use their own method names, such as InterstitialLoaded, which differ from the
 * banner's.
 */
package com.tappx.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;

import java.util.List;

public class InterstitialTappxTest extends AdTestBase {
    /**
     * With autoShow true, the ad opens by itself as soon as it loads.
     */
    private interstitialTappx loaded(boolean autoShow) {
        interstitialTappx interstitial = new interstitialTappx("unit", autoShow, true, "Interstitial", null);
        idle();
        return interstitial;
    }

    @Test
    public void loadsAndIsReady() {
        assertTrue(loaded(false).isReady());
        assertEquals(List.of("Interstitial.InterstitialLoaded: "), messages());
    }

    @Test
    public void isNotReadyBeforeTheUiThreadCreatedTheAd() throws InterruptedException {
        interstitialTappx[] interstitial = new interstitialTappx[1];
        // The constructor runs on a plain thread, as a game script would call it. Nothing runs the
        // main Looper afterwards, so any work posted to the UI thread has not happened yet, and
        // isReady() is expected to be false.
        Thread script = new Thread(() -> interstitial[0] = new interstitialTappx("unit", false, true, "Interstitial", null));
        script.start();
        script.join();
        assertFalse(interstitial[0].isReady());
    }

    @Test
    public void showReportsShownClickAndDismissed() {
        loaded(false).show();
        Dialog placeholder = placeholder();
        assertTrue(placeholder.isShowing());
        // The order matters: the click is reported before the cancel, and cancel dismisses the
        // dialog, which sends the dismissed message last.
        click(placeholder);
        placeholder.cancel();
        idle();
        assertEquals(List.of("Interstitial.InterstitialLoaded: ", "Interstitial.onInterstitialShown: ",
                "Interstitial.InterstitialLeftApplication: ", "Interstitial.onInterstitialDismissed: "), messages());
    }

    @Test
    public void loadAdMakesItReadyAgain() {
        interstitialTappx interstitial = loaded(false);
        interstitial.show();
        // Showing uses up the loaded ad; only a new loadAd() followed by idle() makes it ready
        // again.
        assertFalse(interstitial.isReady());
        interstitial.loadAd();
        idle();
        assertTrue(interstitial.isReady());
    }

    @Test
    public void autoShowShowsWithoutShow() {
        loaded(true);
        assertTrue(placeholder().isShowing());
        assertEquals(List.of("Interstitial.InterstitialLoaded: ", "Interstitial.onInterstitialShown: "), messages());
    }

    @Test
    public void testRequestAsksForTestAdsAndLiveOneCarriesTheSdkTypeAndEndpoint() {
        new interstitialTappx("unit", false, true, "Interstitial", "");
        new interstitialTappx("unit", false, false, "Interstitial", "http://localhost/ads");
        // Test ads with an empty endpoint give neither sdkType nor endpoint; the live request
        // carries both.
        assertEquals(List.of("loadAd adUnitId=unit testAds=true sdkType=null endpoint=null",
                "loadAd adUnitId=unit testAds=false sdkType=unity_android endpoint=http://localhost/ads"), requests());
    }

    @Test
    public void emptyAdUnitIdFailsToLoad() {
        new interstitialTappx("", false, true, "Interstitial", null);
        idle();
        // NO_AD_UNIT_ID arrives as the bare error name, and only after idle().
        assertEquals(List.of("Interstitial.InterstitialFailedToLoad: NO_AD_UNIT_ID"), messages());
    }
}
