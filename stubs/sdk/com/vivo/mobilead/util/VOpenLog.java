package com.vivo.mobilead.util;

import android.util.Log;

/** Stand-in for the vivo ad SDK's log switch: the stand-in ads log only while it is on. */
public class VOpenLog {
    private static boolean enableLog;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void d(String tag, String msg) {
        if (enableLog) {
            Log.d(tag, msg);
        }
    }
}
