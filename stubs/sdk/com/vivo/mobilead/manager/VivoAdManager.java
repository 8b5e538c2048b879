package com.vivo.mobilead.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.VOpenLog;

/**
 * Stand-in for the vivo ad SDK's manager (no ad service): it remembers the application it was
 * initialised for, and ads asked for in any other answer no ad. It also lays the stand-in ads' plain
 * placeholders over an activity.
 */
public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private Context application;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String mediaId) {
        application = context.getApplicationContext();
        VOpenLog.d("VivoAdManager", "init media " + mediaId);
    }

    public boolean isReady(Context context) {
        return application != null && application == context.getApplicationContext();
    }

    /** A solid full-screen layer with the ad's label in the middle and a word at its top right. */
    public static FrameLayout show(Activity activity, int color, String label, View.OnClickListener onLabel,
                                   String word, View.OnClickListener onWord) {
        FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(color);
        layer.addView(text(activity, label, 0, onLabel), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        layer.addView(text(activity, word, Color.DKGRAY, onWord),
                new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
        activity.addContentView(layer, new ViewGroup.LayoutParams(-1, -1));
        return layer;
    }

    public static TextView text(Context context, String text, int background, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setPadding(24, 16, 24, 16);
        view.setBackgroundColor(background);
        view.setOnClickListener(onClick);
        return view;
    }

    public static void hide(View layer) {
        if (layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }
}
