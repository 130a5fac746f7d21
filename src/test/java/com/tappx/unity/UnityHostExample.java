/*
 * Drives all three ad classes in one Robolectric run. System properties choose the case to show:
 * unit id, test ads, endpoint, screen qualifiers, and the mrec, top and autoShow flags. idle()
 * follows each step that posts work, and clickAndClose() runs the click and dismiss paths of
 * whichever dialog is open.
 */
package com.tappx.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tappx.sdk.android.TappxRewardedVideo;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Does the engine's part: sets the current activity, creates the three ads as a game's script
 * does, calls their methods and prints what reached UnitySendMessage. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        // Any of these can be overridden with -D, for example -DtestAds=false or -Dendpoint=...
        // for live requests.
        String adUnitId = System.getProperty("adUnitId", "example-unit");
        boolean testAds = Boolean.parseBoolean(System.getProperty("testAds", "true"));
        String endpoint = System.getProperty("endpoint", "");
        // The qualifiers are set before the activity is built, so the activity starts with that
        // configuration; for example, xlarge-land gives the 728x90 banner.
        RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", ""));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        UnityPlayer.currentActivity = activity;
        ViewGroup content = activity.findViewById(android.R.id.content);

        // Boolean.getBoolean reads the system property named mrec or top, and it is false unless
        // that property equals true.
        bannerTappx banner = new bannerTappx(adUnitId, Boolean.getBoolean("mrec"), Boolean.getBoolean("top"),
                testAds, "Banner", endpoint);
        idle();
        // The content's first child is taken to be the banner view.
        View ad = content.getChildAt(0);
        System.out.println("banner " + ad.getWidth() + "x" + ad.getHeight() + " px at y=" + ad.getTop()
                + " of " + content.getHeight() + ", x=" + ad.getLeft() + " of " + content.getWidth());
        System.out.println("banner visible: " + banner.isBannerVisible());
        // The click is sent only when the view is actually on screen, so a banner that is hidden
        // or not loaded sends no click.
        if (ad.isShown()) {
            ad.performClick();
        }
        banner.loadAd();
        idle();
        banner.hideBannerGONE();
        idle();
        System.out.println("banner visible after hideBannerGONE: " + banner.isBannerVisible());

        boolean autoShow = Boolean.getBoolean("autoShow");
        interstitialTappx interstitial = new interstitialTappx(adUnitId, autoShow, testAds, "Interstitial", endpoint);
        idle();
        System.out.println("interstitial ready: " + interstitial.isReady());
        // With autoShow, the ad is already open after loading, so show() is called only in the
        // other case.
        if (!autoShow) {
            interstitial.show();
        }
        clickAndClose();
        interstitial.loadAd();
        idle();

        rewardedTappx rewarded = new rewardedTappx(adUnitId, false, testAds, "Rewarded", endpoint);
        // show() is called before any idle(), so nothing is ready and it starts a second load;
        // both results arrive at the next idle().
        rewarded.show();
        idle();
        System.out.println("rewarded ready: " + rewarded.isReady());
        rewarded.show();
        // This advances the clock by PLAY_MILLIS so the completion report fires while the video
        // dialog is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TappxRewardedVideo.PLAY_MILLIS));
        clickAndClose();

        System.out.println("UnitySendMessage got:");
        // Prints every message in send order, including those from all three ads.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("  " + item.msg);
        }
    }

    private static void clickAndClose() {
        Dialog placeholder = ShadowDialog.getLatestDialog();
        // Nothing happens if no dialog was ever shown or the latest one is already closed, for
        // example when show() found no ad ready.
        if (placeholder != null && placeholder.isShowing()) {
            ((ViewGroup) placeholder.findViewById(android.R.id.content)).getChildAt(0).performClick();
            placeholder.cancel();
        }
        // Runs the dismiss report and any other posted work before the next step.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
