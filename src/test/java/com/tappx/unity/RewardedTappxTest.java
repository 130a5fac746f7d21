/*
 * Each test creates a rewardedTappx, whose show() starts a new load when no video is waiting. The
 * video completes after TappxRewardedVideo.PLAY_MILLIS on the main Looper, so tests advance the
 * clock with idleFor to reach completion. Messages use Rewarded* method names, and the failure
 * text is a formatted string rather than the bare error name.
 */
package com.tappx.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.tappx.sdk.android.TappxRewardedVideo;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

public class RewardedTappxTest extends AdTestBase {
    private rewardedTappx rewarded() {
        // The arguments are the unit id, a boolean, test ads on, the callback object name
        // "Rewarded" and no endpoint.
        return new rewardedTappx("unit", false, true, "Rewarded", null);
    }

    @Test
    public void showWithNothingWaitingLoadsOne() {
        rewardedTappx rewarded = rewarded();
        rewarded.show();
        idle();
        assertTrue(rewarded.isReady());
        // Two loads are reported: one from the constructor and one from show() finding nothing
        // ready, and both arrive at the same idle().
        assertEquals(List.of("Rewarded.RewardedLoaded: ", "Rewarded.RewardedLoaded: "), messages());
    }

    @Test
    public void showPlaysTheVideoToTheEnd() {
        rewardedTappx rewarded = rewarded();
        idle();
        rewarded.show();
        Dialog video = placeholder();
        click(video);
        // idle() alone would leave the 5000 ms report pending; moving the clock by PLAY_MILLIS
        // while the dialog is still open sends Completed, after the click and before Closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TappxRewardedVideo.PLAY_MILLIS));
        video.cancel();
        idle();
        // Closing leaves nothing ready; no new load has been reported at this point.
        assertFalse(rewarded.isReady());
        assertEquals(List.of("Rewarded.RewardedLoaded: ", "Rewarded.RewardedVideoStart: ", "Rewarded.RewardedVideoClicked: ",
                "Rewarded.RewardedVideoCompleted: ", "Rewarded.RewardedVideoClosed: "), messages());
    }

    @Test
    public void aCompletedVideoIsFollowedByAnother() {
        rewardedTappx rewarded = rewarded();
        idle();
        rewarded.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TappxRewardedVideo.PLAY_MILLIS));
        placeholder().cancel();
        // After completion and close, show() has nothing to play, so it loads a new video, which
        // is ready after idle().
        rewarded.show();
        idle();
        assertTrue(rewarded.isReady());
    }

    @Test
    public void loadAdKeepsAWaitingVideo() {
        rewardedTappx rewarded = rewarded();
        idle();
        // loadAd() while a video is already waiting sends no second RewardedLoaded message.
        rewarded.loadAd();
        idle();
        assertEquals(List.of("Rewarded.RewardedLoaded: "), messages());
    }

    @Test
    public void everyRequestCarriesTheSdkTypeAndTestOnesAskForTestAds() {
        new rewardedTappx("unit", false, true, "Rewarded", "http://localhost/ads");
        new rewardedTappx("unit", false, false, "Rewarded", "");
        // Unlike the banner and interstitial requests, both requests carry sdkType; the test-ads
        // request keeps its endpoint, while an empty endpoint logs as null.
        assertEquals(List.of("loadAd adUnitId=unit testAds=true sdkType=unity_android endpoint=http://localhost/ads",
                "loadAd adUnitId=unit testAds=false sdkType=unity_android endpoint=null"), requests());
    }

    @Test
    public void emptyAdUnitIdFailsToLoad() {
        new rewardedTappx("", false, true, "Rewarded", null);
        idle();
        // The failure is sent as "[Rewarded]: onAdFailedToLoad=" followed by the error name.
        assertEquals(List.of("Rewarded.RewardedFailedToLoad: [Rewarded]: onAdFailedToLoad=NO_AD_UNIT_ID"), messages());
    }
}
