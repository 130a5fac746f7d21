/*
 * Stand-in for the ad SDK's interstitial events (ad services are not rebuilt here).
 */
package com.tappx.sdk.android;

public interface TappxInterstitialListener {
    void onInterstitialLoaded(TappxInterstitial interstitial);

    void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error);

    void onInterstitialShown(TappxInterstitial interstitial);

    void onInterstitialClicked(TappxInterstitial interstitial);

    void onInterstitialDismissed(TappxInterstitial interstitial);
}
