/*
 * Builds a Tappx banner ad on the Unity activity's UI thread, places it centred at the top or
 * bottom of the activity's content view, requests an ad and reports load, failure and click events
 * to a named Unity object through UnitySendMessage. The constructor does all the setup. loadAd and
 * hideBannerGONE post further work to the same activity and act on the adBanner instance that the
 * constructor's runnable created. bannerVisible is set by the load listener, cleared by
 * hideBannerGONE and read by isBannerVisible.
 */
package com.tappx.unity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;
import com.unity3d.player.UnityPlayer;

public class bannerTappx {
    private TappxBanner adBanner;
    private ViewGroup bannerContainer;
    private String TappxAdUnitId = "";
    private Activity activity;
    private String mCallbackName;
    private Context context;

    private boolean top;
    private boolean bannerVisible = false;

    private String mEndpoint;

    /**
     * atTop true places the banner at the top, false at the bottom; mrec true requests a
     * 300x250 ad instead of a width picked by screen size.
     */
    public bannerTappx(final String adUnitId, final boolean mrec, final boolean atTop, final boolean test, final String callbackName, final String endPoint) {
        mCallbackName = callbackName;
        top = atTop;
        TappxAdUnitId = adUnitId;
        // The activity is captured once here, and every later UI-thread post goes to this same
        // activity.
        activity = UnityPlayer.currentActivity;

        // With no current activity, no banner is created and the constructor returns. A failure
        // message is sent only when a callback name was given.
        if(activity == null){
            if(mCallbackName != null) {
                UnityPlayer.UnitySendMessage(mCallbackName, "OnAdFailedToLoad", "Callback is null");
            }

            return;
        }

        // The view must be created and attached on the UI thread. The constructor returns before
        // this runnable runs, so adBanner is null until it does.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adBanner = new TappxBanner(activity, TappxAdUnitId);

                // The size is chosen in order: mrec overrides the screen check. Otherwise a large
                // or extra-large screen gets 728x90 and anything smaller gets 320x50, so a phone
                // with a normal layout and mrec false gets 320x50.
                if(mrec){
                    adBanner.setAdSize(TappxBanner.AdSize.BANNER_300x250);
                }else {
                    if(isTablet(activity)){
                        adBanner.setAdSize(TappxBanner.AdSize.BANNER_728x90);
                    }else{
                        adBanner.setAdSize(TappxBanner.AdSize.BANNER_320x50);
                    }
                }

                // For example, atTop false gives BOTTOM | CENTER_HORIZONTAL. The banner then wraps
                // to the ad size and sits centred on the bottom edge, laid over the Unity content.
                int bannerGravity = top ? Gravity.TOP : Gravity.BOTTOM;

                FrameLayout.LayoutParams adParams =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                                bannerGravity | Gravity.CENTER_HORIZONTAL);
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adBanner, adParams);

                // Test requests ask for test ads, and live requests are tagged with the
                // "unity_android" sdk type. In both branches the endpoint override is applied only
                // when it is non-null and non-empty.
                if(test) {
                    AdRequest request = new AdRequest()
                            .useTestAds(true);

                    if(endPoint!=null && !endPoint.equals("")) {
                        request.setEndpoint(endPoint);
                    }

                    adBanner.loadAd(request);


                }else{
                    AdRequest request = new AdRequest()
                        .sdkType("unity_android");

                    if(endPoint!=null && !endPoint.equals("")) {
                        request.setEndpoint(endPoint);
                    }

                    adBanner.loadAd(request);
                }

                // The listener is attached in the same UI-thread run, just after loadAd. SDK
                // events map to these Unity methods: loaded to OnAdLoaded, failed to
                // OnAdFailedToLoad with the error's text, and clicked to OnAdLeftApplication.
                adBanner.setListener(new TappxBannerListener() {
                    @Override
                    public void onBannerLoaded(final TappxBanner tappxBanner) {
                        // Showing the view and setting the flag happen together, so
                        // isBannerVisible turns true only after a successful load.
                        tappxBanner.setVisibility(View.VISIBLE);
                        bannerVisible = true;

                        if(mCallbackName != null) {
                            UnityPlayer.UnitySendMessage(mCallbackName, "OnAdLoaded", "");
                        }
                    }

                    @Override
                    public void onBannerLoadFailed(TappxBanner tappxBanner, TappxAdError tappxAdError) {
                        if(mCallbackName != null) {
                            UnityPlayer.UnitySendMessage(mCallbackName, "OnAdFailedToLoad", tappxAdError.toString());
                        }
                    }

                    @Override
                    public void onBannerClicked(TappxBanner tappxBanner) {
                        if(mCallbackName != null) {
                            UnityPlayer.UnitySendMessage(mCallbackName, "OnAdLeftApplication", "");
                        }
                    }

                    // Expand and collapse are only logged and are not forwarded to Unity.
                    @Override
                    public void onBannerExpanded(TappxBanner tappxBanner) {
                        Log.v("Tappx", "Tappx: onBannerExpanded");
                    }

                    @Override
                    public void onBannerCollapsed(TappxBanner tappxBanner) {
                        Log.v("Tappx", "Tappx: onBannerCollapsed");
                    }
                });
            }
        });
    }

    /**
     * This uses the no-argument loadAd, so the test flag, sdk type and endpoint built in the
     * constructor are not passed here.
     */
    public void loadAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adBanner.loadAd();
            }
        });
    }

    /**
     * True once a loaded banner has been made visible, false again after hideBannerGONE().
     */
    public boolean isBannerVisible() {
        return bannerVisible;
    }

    /**
     * The banner instance is destroyed rather than having its visibility changed. The flag is
     * cleared inside the posted runnable, so isBannerVisible can still return true until that
     * runnable has run.
     */
    public void hideBannerGONE() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerVisible = false;
                adBanner.destroy();
            }
        });
    }

    // Large and extra-large screen layouts count as tablets.
    public boolean isTablet(Context context) {
        // Masking screenLayout removes its other bit fields, so only the size class is compared
        // against LARGE.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
