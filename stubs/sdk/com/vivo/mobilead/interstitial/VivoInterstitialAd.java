package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

/** Stand-in for the vivo interstitial ad (no ad service): a plain placeholder with a close word. */
public class VivoInterstitialAd {
    private final Activity activity;
    private final InterstitialAdParams params;
    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, load fetches nothing: it reports ready on the next main-loop turn if
     * the manager was initialised for this application.
     */
    public void load() {
        VOpenLog.d("VivoInterstitialAd", "load " + params.positionId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (VivoAdManager.getInstance().isReady(activity)) {
                listener.onAdReady();
            } else {
                listener.onAdFailed(new VivoAdError(40001, "ad SDK not initialised"));
            }
        });
    }

    public void showAd() {
        VivoAdManager.show(activity, Color.rgb(120, 50, 140), "Interstitial ad", v -> listener.onAdClick(),
                "Close", v -> {
                    VivoAdManager.hide((View) v.getParent());
                    listener.onAdClosed();
                });
        listener.onAdShow();
    }
}
