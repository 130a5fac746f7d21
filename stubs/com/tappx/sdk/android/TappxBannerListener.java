/*
 * Stand-in for the ad SDK's banner events (ad services are not rebuilt here).
 */
package com.tappx.sdk.android;

public interface TappxBannerListener {
    void onBannerLoaded(TappxBanner banner);

    void onBannerLoadFailed(TappxBanner banner, TappxAdError error);

    void onBannerClicked(TappxBanner banner);

    void onBannerExpanded(TappxBanner banner);

    void onBannerCollapsed(TappxBanner banner);
}
