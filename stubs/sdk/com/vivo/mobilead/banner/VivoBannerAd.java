package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

/** Stand-in for the vivo banner ad (no ad service): a plain strip that is ready once it is built. */
public class VivoBannerAd {
    private final View adView;

    /**
     * Unlike the real SDK, no ad is fetched: ready and shown follow on the next main-loop turn if
     * initialised.
     */
    public VivoBannerAd(Activity activity, BannerAdParams params, IAdListener listener) {
        adView = VivoAdManager.text(activity, "Banner ad", Color.rgb(30, 120, 60), v -> listener.onAdClick());
        adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!VivoAdManager.getInstance().isReady(activity)) {
                listener.onAdFailed(new VivoAdError(40001, "ad SDK not initialised"));
                return;
            }
            VOpenLog.d("VivoBannerAd", "ready " + params.positionId);
            listener.onAdReady();
            listener.onAdShow();
        });
    }

    public View getAdView() {
        return adView;
    }
}
