/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): what its three ads share. A load
 * writes the request it would send to the log and reports its result later on the main Looper;
 * a shown ad is a plain full-screen placeholder. A destroyed ad reports nothing more.
 */
package com.tappx.sdk.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.function.Consumer;

final class StandIn {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    boolean destroyed;

    StandIn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    void load(AdRequest request, Runnable loaded, Consumer<TappxAdError> failed) {
        if (destroyed) {
            return;
        }
        Log.i("Tappx", "loadAd adUnitId=" + adUnitId + " " + request);
        later(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.accept(TappxAdError.NO_AD_UNIT_ID);
            } else {
                loaded.run();
            }
        }, 0);
    }

    void later(Runnable report, long delayMillis) {
        main.postDelayed(() -> {
            if (!destroyed) {
                report.run();
            }
        }, delayMillis);
    }

    static Dialog placeholder(Activity activity, int colour, Runnable clicked, Runnable closed) {
        View ad = new View(activity);
        ad.setBackgroundColor(colour);
        ad.setOnClickListener(v -> clicked.run());
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> closed.run());
        dialog.show();
        return dialog;
    }
}
