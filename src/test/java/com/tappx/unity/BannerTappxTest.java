/*
 * Each test creates a bannerTappx from a unit id, the mrec and top flags, a test-ads flag, a
 * callback object name and an endpoint. It runs the main Looper, then checks the view placed in
 * the activity's content, the UnitySendMessage lines and the logged requests. Sizes are compared
 * in pixels converted from dp, and positions are checked against the content's edges.
 */
package com.tappx.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

public class BannerTappxTest extends AdTestBase {
    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Takes the banner to be the only child added to the content, so index 0 is the banner.
     */
    private View loadedBanner(boolean mrec, boolean top) {
        new bannerTappx("unit", mrec, top, true, "Banner", null);
        idle();
        return content().getChildAt(0);
    }

    /**
     * Rounds the same way the banner measures itself, so sizes match exactly; at density 1.5,
     * dp(50) is 75 px.
     */
    private int dp(int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    @Test
    public void loadedBannerShowsAtTheBottomAndReportsAClick() {
        View banner = loadedBanner(false, false);
        assertEquals(List.of("Banner.OnAdLoaded: "), messages());
        assertTrue(banner.isShown());
        assertEquals(dp(320), banner.getWidth());
        assertEquals(dp(50), banner.getHeight());
        // Bottom placement means the banner's bottom edge equals the content height.
        assertEquals(content().getHeight(), banner.getBottom());
        banner.performClick();
        // A click is reported as leaving the application; each message ends in ": " because its
        // text is empty.
        assertEquals(List.of("Banner.OnAdLoaded: ", "Banner.OnAdLeftApplication: "), messages());
    }

    @Test
    public void loadAdLoadsAgain() {
        bannerTappx banner = new bannerTappx("unit", false, false, true, "Banner", null);
        idle();
        banner.loadAd();
        idle();
        // A second loadAd on the same banner reports a second load rather than being ignored.
        assertEquals(List.of("Banner.OnAdLoaded: ", "Banner.OnAdLoaded: "), messages());
    }

    @Test
    public void hideBannerGONETakesItOutOfTheContent() {
        bannerTappx banner = new bannerTappx("unit", false, false, true, "Banner", null);
        // This is still false before idle(), because the load result has only been posted to the
        // main Looper.
        assertFalse(banner.isBannerVisible());
        idle();
        assertTrue(banner.isBannerVisible());
        banner.hideBannerGONE();
        assertFalse(banner.isBannerVisible());
        // GONE takes the view out of the content entirely, so the child count drops to 0, not just
        // the visibility.
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void mrecIs300x250AtTheTop() {
        View banner = loadedBanner(true, true);
        assertEquals(dp(300), banner.getWidth());
        assertEquals(dp(250), banner.getHeight());
        assertEquals(0, banner.getTop());
    }

    /**
     * xlarge-land selects a large landscape screen, where a non-mrec banner is expected at 728x90
     * dp; equal left and right margins show it is centred.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void largeScreenGets728x90Centred() {
        View banner = loadedBanner(false, false);
        assertEquals(dp(728), banner.getWidth());
        assertEquals(dp(90), banner.getHeight());
        assertEquals(content().getWidth() - banner.getRight(), banner.getLeft());
    }

    @Test
    public void testRequestAsksForTestAdsAndLiveOneCarriesTheSdkTypeAndEndpoint() {
        // With test ads and an empty endpoint, the request has no sdkType and no endpoint; the
        // live request carries unity_android and the given endpoint.
        new bannerTappx("unit", false, false, true, "Banner", "");
        new bannerTappx("unit", false, false, false, "Banner", "http://localhost/ads");
        assertEquals(List.of("loadAd adUnitId=unit testAds=true sdkType=null endpoint=null",
                "loadAd adUnitId=unit testAds=false sdkType=unity_android endpoint=http://localhost/ads"), requests());
    }

    @Test
    public void emptyAdUnitIdFailsToLoad() {
        new bannerTappx("", false, false, true, "Banner", null);
        idle();
        // The error name NO_AD_UNIT_ID is the message text, and it only arrives after idle().
        assertEquals(List.of("Banner.OnAdFailedToLoad: NO_AD_UNIT_ID"), messages());
    }

    @Test
    public void noCurrentActivitySendsCallbackIsNull() {
        UnityPlayer.currentActivity = null;
        new bannerTappx("unit", false, false, true, "Banner", null);
        // Without an activity, the failure is sent at once, with no idle() needed, as the text
        // "Callback is null".
        assertEquals(List.of("Banner.OnAdFailedToLoad: Callback is null"), messages());
    }

    @Test
    public void nullCallbackNameSendsNothing() {
        // With a null callback name, nothing at all may be sent: not the load, not the click, and
        // not the no-activity failure.
        new bannerTappx("unit", false, false, true, null, null);
        idle();
        content().getChildAt(0).performClick();
        UnityPlayer.currentActivity = null;
        new bannerTappx("unit", false, false, true, null, null);
        assertEquals(List.of(), messages());
    }
}
