package com.umeng.analytics;

import android.util.Log;

/** Stand-in for UMeng's analytics agent (no analytics service): it logs the page collection mode. */
public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "page collection " + mode);
    }
}
