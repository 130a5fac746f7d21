/*
 * Stand-in for the ad SDK's banner (ad services are not rebuilt here): a plain solid rectangle of
 * the ad size, in dp, that reports a click. It is invisible until its owner shows a loaded ad.
 */
package com.tappx.sdk.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TappxBanner extends View {
    public enum AdSize {
        BANNER_320x50(320, 50), BANNER_728x90(728, 90), BANNER_300x250(300, 250);

        private final int width;
        private final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final StandIn ad;
    private AdSize adSize = AdSize.BANNER_320x50;
    private TappxBannerListener listener;

    public TappxBanner(Context context, String adUnitId) {
        super(context);
        ad = new StandIn(adUnitId);
        setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        setVisibility(INVISIBLE);
        setOnClickListener(v -> {
            if (!ad.destroyed) {
                listener.onBannerClicked(this);
            }
        });
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setListener(TappxBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        ad.load(request, () -> listener.onBannerLoaded(this), error -> listener.onBannerLoadFailed(this, error));
    }

    public void loadAd() {
        loadAd(new AdRequest());
    }

    public void destroy() {
        ad.destroyed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(adSize.width * density), widthMeasureSpec),
                resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
    }
}
