/*
 * Loads a Tappx rewarded video for Unity and passes each lifecycle event to a named Unity object.
 * The constructor creates the video on the UI thread, attaches a listener and issues the first
 * request. The loaded callback sets isAdLoaded and loadedAd. show() then either plays that held ad
 * and clears the flag, or starts a load when nothing is held. After a completed video, adRewarded
 * is swapped for a new instance that shares the same listener.
 */
package com.tappx.unity;

import android.app.Activity;

import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxRewardedVideo;
import com.tappx.sdk.android.TappxRewardedVideoListener;
import com.unity3d.player.UnityPlayer;

/**
 * Bridges a Tappx rewarded video into Unity; isAdLoaded records that a loaded ad is waiting to be
 * shown.
 */
public class rewardedTappx {
    private TappxRewardedVideo adRewarded;
    private String TappxAdUnitId = "";
    private Activity activity = null;
    private String mCallbackName;

    private boolean isAdLoaded = false;

    private TappxRewardedVideo loadedAd;

    private String mEndpoint;

    public rewardedTappx(final String adUnitId, final boolean autoShow, final boolean test, final String callbackName, final String endPoint) {

        // Without a current activity the constructor returns silently, with nothing created and no
        // Unity callback sent.
        if(UnityPlayer.currentActivity == null){
            return;
        }

        if(adRewarded != null){
            adRewarded.destroy();
        }

        TappxAdUnitId = adUnitId;
        mCallbackName = callbackName;
        activity = UnityPlayer.currentActivity;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is attached before the request that is sent at the end of this
                // runnable.
                adRewarded = new TappxRewardedVideo(activity, TappxAdUnitId);

                adRewarded.setListener(new TappxRewardedVideoListener() {
                    @Override
                    public void onRewardedVideoLoaded(TappxRewardedVideo tappxRewardedVideo) {
                        if(mCallbackName != null) {
                            UnityPlayer.UnitySendMessage(mCallbackName, "RewardedLoaded", "");
                        }
                        // loadedAd keeps the exact instance that finished loading. show() plays
                        // that instance even after adRewarded has been replaced.
                        isAdLoaded = true;
                        loadedAd = tappxRewardedVideo;
                    }

                    @Override
                    public void onRewardedVideoLoadFailed(TappxRewardedVideo tappxRewardedVideo, TappxAdError tappxAdError) {
                        if(mCallbackName != null) {
                            // For example, the message reads "[Rewarded]: onAdFailedToLoad="
                            // followed by the error constant's name(). isAdLoaded is left
                            // unchanged on failure.
                            UnityPlayer.UnitySendMessage(mCallbackName, "RewardedFailedToLoad", "[Rewarded]: onAdFailedToLoad=" + tappxAdError.name());
                        }
                    }

                    @Override
                    public void onRewardedVideoStart(TappxRewardedVideo tappxRewardedVideo) {
                        if(mCallbackName != null) {
                            UnityPlayer.UnitySendMessage(mCallbackName, "RewardedVideoStart", "");
                        }
                    }

                    @Override
                    public void onRewardedVideoClicked(TappxRewardedVideo tappxRewardedVideo) {
                        if(mCallbackName != null) {
                            UnityPlayer.UnitySendMessage(mCallbackName, "RewardedVideoClicked", "");
                        }
                    }

                    @Override
                    public void onRewardedVideoPlaybackFailed(TappxRewardedVideo tappxRewardedVideo) {
                        if(mCallbackName != null) {
                            UnityPlayer.UnitySendMessage(mCallbackName, "RewardedVideoPlaybackFailed", "");
                        }
                    }

                    @Override
                    public void onRewardedVideoClosed(TappxRewardedVideo tappxRewardedVideo) {
                        if(mCallbackName != null) {
                            UnityPlayer.UnitySendMessage(mCallbackName, "RewardedVideoClosed", "");
                        }
                    }

                    @Override
                    public void onRewardedVideoCompleted(TappxRewardedVideo tappxRewardedVideo) {
                        if(mCallbackName != null) {
                            UnityPlayer.UnitySendMessage(mCallbackName, "RewardedVideoCompleted", "");
                        }

                        // After a completed video the loaded instance is destroyed and replaced by
                        // a fresh one that loadAd() can load; isAdLoaded was already cleared in show().
                        loadedAd.destroy();
                        // setListener(this) reuses this same anonymous listener. The new instance
                        // therefore reports to the same Unity object and updates the same
                        // isAdLoaded and loadedAd fields.
                        adRewarded = new TappxRewardedVideo(activity, TappxAdUnitId);
                        adRewarded.setListener(this);
                    }
                });

                // Every request carries the "unity_android" sdk type, and test mode adds test ads
                // on top of it. In both branches the endpoint is overridden only when it is
                // non-null and non-empty.
                AdRequest request = new AdRequest()
                        .sdkType("unity_android");

                if(test) {
                    request.useTestAds(true);

                    if(endPoint!=null && !endPoint.equals("")) {
                        request.setEndpoint(endPoint);
                    }
                }else{
                    request.sdkType("unity_android");

                    if(endPoint!=null && !endPoint.equals("")) {
                        request.setEndpoint(endPoint);
                    }
                }

                adRewarded.loadAd(request);
            }
        });
    }

    public void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A held ad is played and the flag is cleared at once, so a second show() cannot
                // replay it. With nothing held, show() only starts a load, and the caller must
                // call show() again after RewardedLoaded arrives.
                if(isAdLoaded) {
                    loadedAd.show();
                    isAdLoaded = false;
                }else{
                    loadAd();
                }
            }
        });
    }

    public void loadAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loading is skipped while a loaded ad is still waiting, so a ready video is not
                // replaced before it is shown.
                if(!isAdLoaded) {
                    adRewarded.loadAd();
                }
            }
        });
    }

    public boolean isReady() {
        return isAdLoaded;
    }
}
