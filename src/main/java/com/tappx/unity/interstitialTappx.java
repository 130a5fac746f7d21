/*
 * Loads a Tappx interstitial for Unity on the activity's UI thread and passes its load, failure,
 * shown, click and dismiss events to a named Unity object through UnitySendMessage. The
 * constructor creates the ad and makes the first request. show and loadAd later post to the UI
 * thread and act on that same instance. With autoShow set, the SDK is asked to display the ad by
 * itself as soon as it is ready.
 */
package com.tappx.unity;

import android.app.Activity;
import android.util.Log;

import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;
import com.unity3d.player.UnityPlayer;

public class interstitialTappx {
    private TappxInterstitial adInterstitial;
    private String TappxAdUnitId = "";
    private Activity activity = null;
    private String mCallbackName;
    private boolean autoShow;

    private String mEndpoint;


    public interstitialTappx(final String adUnitId, final boolean autoShow, final boolean test, final String callbackName, final String endPoint) {

        // With no current activity the constructor returns at once. activity stays null, no ad is
        // created and no callback is sent to Unity.
        if(UnityPlayer.currentActivity == null){
            return;
        }

        TappxAdUnitId = adUnitId;
        mCallbackName = callbackName;
        activity = UnityPlayer.currentActivity;
        this.autoShow = autoShow;

        // The ad object is created on the UI thread, so isReady() called right after construction
        // can find adInterstitial still null and reports not ready.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInterstitial = new TappxInterstitial(activity, TappxAdUnitId);
                // The auto-show setting is applied before the first loadAd, so it already covers
                // that first load.
                adInterstitial.setAutoShowWhenReady(autoShow);

                // Test requests enable test ads, and live requests carry the "unity_android" sdk
                // type. The endpoint is overridden only when it is non-null and non-empty.
                if(test) {
                    AdRequest request = new AdRequest()
                            .useTestAds(true);

                    if(endPoint!=null && !endPoint.equals("")) {
                        request.setEndpoint(endPoint);
                    }

                    adInterstitial.loadAd(request);
                }else{
                    AdRequest request = new AdRequest()
                            .sdkType("unity_android");

                    if(endPoint!=null && !endPoint.equals("")) {
                        request.setEndpoint(endPoint);
                    }

                    adInterstitial.loadAd(request);
                }


                // The Unity method names differ in case. Shown and dismissed are sent as
                // "onInterstitialShown" and "onInterstitialDismissed", while the others have no
                // "on" prefix, and the receiving Unity script must match each name exactly.
                adInterstitial.setListener(new TappxInterstitialListener() {
                    @Override
                    public void onInterstitialLoaded(TappxInterstitial tappxInterstitial) {
                        if(mCallbackName != null) {
                            UnityPlayer.UnitySendMessage(mCallbackName, "InterstitialLoaded", "");
                        }
                    }

                    @Override
                    public void onInterstitialLoadFailed(TappxInterstitial tappxInterstitial, TappxAdError tappxAdError) {
                        if(mCallbackName != null) {
                            // The failure detail sent to Unity is the error's toString().
                            UnityPlayer.UnitySendMessage(mCallbackName, "InterstitialFailedToLoad", tappxAdError.toString());
                        }
                    }

                    @Override
                    public void onInterstitialShown(TappxInterstitial tappxInterstitial) {
                        Log.v("Tappx", "Tappx: onInterstitialShown");
                        if(mCallbackName != null) {
                            UnityPlayer.UnitySendMessage(mCallbackName, "onInterstitialShown", "");
                        }
                    }

                    @Override
                    public void onInterstitialClicked(TappxInterstitial tappxInterstitial) {
                        if(mCallbackName != null) {
                            UnityPlayer.UnitySendMessage(mCallbackName, "InterstitialLeftApplication", "");
                        }
                    }

                    @Override
                    public void onInterstitialDismissed(TappxInterstitial tappxInterstitial) {
                        Log.v("Tappx", "Tappx: onInterstitialDismissed");
                        if(mCallbackName != null) {
                            UnityPlayer.UnitySendMessage(mCallbackName, "onInterstitialDismissed", "");
                        }
                    }
                });
            }
        });

    }

    /**
     * show does not check isReady itself. Whether an ad is available to display is left to the
     * caller and the SDK.
     */
    public void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInterstitial.show();
            }
        });
    }

    /**
     * The no-argument loadAd is used, so the test flag, sdk type and endpoint from the
     * constructor's request are not passed again.
     */
    public void loadAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInterstitial.loadAd();
            }
        });
    }

    public boolean isReady() {
        return adInterstitial != null && adInterstitial.isReady();
    }
}
