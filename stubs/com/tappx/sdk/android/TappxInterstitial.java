/*
 * Stand-in for the ad SDK's interstitial (ad services are not rebuilt here): once loaded it is
 * ready, and show() opens a plain full-screen placeholder.
 */
package com.tappx.sdk.android;

import android.app.Activity;
import android.graphics.Color;

public class TappxInterstitial {
    private final Activity activity;
    private final StandIn ad;
    private TappxInterstitialListener listener;
    private boolean autoShow;
    private boolean ready;

    public TappxInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        ad = new StandIn(adUnitId);
    }

    public void setAutoShowWhenReady(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        ad.load(request, () -> {
            ready = true;
            listener.onInterstitialLoaded(this);
            if (autoShow) {
                show();
            }
        }, error -> listener.onInterstitialLoadFailed(this, error));
    }

    public void loadAd() {
        loadAd(new AdRequest());
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        StandIn.placeholder(activity, Color.rgb(0x43, 0xa0, 0x47),
                () -> listener.onInterstitialClicked(this), () -> listener.onInterstitialDismissed(this));
        listener.onInterstitialShown(this);
    }
}
