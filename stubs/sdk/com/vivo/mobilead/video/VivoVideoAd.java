package com.vivo.mobilead.video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;

/**
 * Stand-in for the vivo rewarded video ad (no ad service): a plain placeholder with a close word that
 * plays for LENGTH_MS on the clock; closing it after that is a close after completion.
 */
public class VivoVideoAd {
    /**
     * Unlike the real SDK, no video is fetched or played: completion is only a LENGTH_MS timer
     * started by showAd, reached by moving the main looper's clock.
     */
    private static final long LENGTH_MS = 15000;
    private final Activity activity;
    private final VideoAdParams params;
    private final VideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean completed;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VOpenLog.d("VivoVideoAd", "load " + params.positionId);
        handler.post(() -> {
            if (VivoAdManager.getInstance().isReady(activity)) {
                listener.onAdLoad();
            } else {
                listener.onNetError("ad SDK not initialised");
            }
        });
    }

    public void showAd(Activity host) {
        long start = SystemClock.uptimeMillis();
        Runnable complete = () -> {
            completed = true;
            listener.onVideoCompletion();
            listener.onRewardVerify();
        };
        VivoAdManager.show(host, Color.rgb(40, 40, 140), "Video ad", null, "Close", v -> {
            handler.removeCallbacks(complete);
            VivoAdManager.hide((View) v.getParent());
            if (completed) {
                listener.onVideoCloseAfterComplete();
            } else {
                listener.onVideoClose((int) ((SystemClock.uptimeMillis() - start) / 1000));
            }
        });
        listener.onVideoStart();
        handler.postDelayed(complete, LENGTH_MS);
    }
}
