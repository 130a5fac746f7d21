/*
 * Stand-in for the ad SDK's rewarded video (ad services are not rebuilt here): show() opens a plain
 * full-screen placeholder that completes after a fixed play time.
 */
package com.tappx.sdk.android;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

public class TappxRewardedVideo {
    public static final long PLAY_MILLIS = 5000;

    private final Activity activity;
    private final StandIn ad;
    private TappxRewardedVideoListener listener;
    private boolean ready;

    public TappxRewardedVideo(Activity activity, String adUnitId) {
        this.activity = activity;
        ad = new StandIn(adUnitId);
    }

    public void setListener(TappxRewardedVideoListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        ad.load(request, () -> {
            ready = true;
            listener.onRewardedVideoLoaded(this);
        }, error -> listener.onRewardedVideoLoadFailed(this, error));
    }

    public void loadAd() {
        loadAd(new AdRequest());
    }

    public void show() {
        if (!ready || ad.destroyed) {
            return;
        }
        ready = false;
        Dialog video = StandIn.placeholder(activity, Color.rgb(0x8e, 0x24, 0xaa),
                () -> listener.onRewardedVideoClicked(this), () -> listener.onRewardedVideoClosed(this));
        listener.onRewardedVideoStart(this);
        ad.later(() -> {
            if (video.isShowing()) {
                listener.onRewardedVideoCompleted(this);
            }
        }, PLAY_MILLIS);
    }

    public void destroy() {
        ad.destroyed = true;
    }
}
