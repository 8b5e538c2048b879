package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;

/**
 * Stand-in for the vivo splash ad (no ad service): a plain placeholder with a skip word and a
 * countdown; skip or the countdown's end dismisses it, wherever the activity is in its life.
 */
public class VivoSplashAd {
    private static final String TAG = "VivoSplashAd";
    private static final int SECONDS = 5;
    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout layer;
    private TextView countdown;
    private int left = SECONDS;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    /**
     * Unlike the real SDK, no ad is fetched, so fetchTimeout only reaches the log; the placeholder
     * shows on the next main-loop turn and counts down a fixed SECONDS.
     */
    public void loadAd() {
        VOpenLog.d(TAG, "load " + params.positionId + " timeout " + params.fetchTimeout
                + " orientation " + params.orientation);
        handler.post(() -> {
            if (!VivoAdManager.getInstance().isReady(activity)) {
                listener.onNoAD(new AdError("ad SDK not initialised"));
                return;
            }
            layer = VivoAdManager.show(activity, Color.rgb(150, 40, 40), "Splash ad " + params.appTitle
                    + params.appDesc, v -> listener.onADClicked(), "Skip", v -> dismiss());
            countdown = VivoAdManager.text(activity, "" + left, Color.BLACK, null);
            layer.addView(countdown, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.LEFT));
            listener.onADPresent();
            handler.postDelayed(this::tick, 1000);
        });
    }

    private void tick() {
        countdown.setText("" + --left);
        if (left == 0) {
            dismiss();
        } else {
            handler.postDelayed(this::tick, 1000);
        }
    }

    private void dismiss() {
        handler.removeCallbacksAndMessages(null);
        VivoAdManager.hide(layer);
        VOpenLog.d(TAG, "dismissed");
        listener.onADDismissed();
    }
}
