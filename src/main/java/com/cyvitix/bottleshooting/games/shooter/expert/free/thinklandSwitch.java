package com.cyvitix.bottleshooting.games.shooter.expert.free;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Remote ad switch. initSdk asks the switch server, off the main thread, whether timed
 * interstitials are open for an app key and channel, how many seconds apart (adDelay) and how many
 * at most (adMax). Until an answer comes it stays closed with the defaults below. The server's
 * address is the system property thinkland.switch.url, this machine by default.
 */
public class thinklandSwitch {
    private static final String TAG = "thinklandSwitch";
    private static final thinklandSwitch instance = new thinklandSwitch();
    private boolean isOpen = false;
    private int adDelay = 30;
    private int adMax = 3;

    public static thinklandSwitch getInstance() {
        return instance;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public int getAdDelay() {
        return adDelay;
    }

    public int getAdMax() {
        return adMax;
    }

    public void initSdk(final String appKey, final String channel, final thinklandSwitchCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = null;
                try {
                    URL url = new URL(System.getProperty("thinkland.switch.url", "http://127.0.0.1:8765/switch")
                            + "?appKey=" + URLEncoder.encode(appKey, "UTF-8")
                            + "&channel=" + URLEncoder.encode(channel, "UTF-8"));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    if (connection.getResponseCode() == 200) {
                        answer = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8")
                                .useDelimiter("\\A").next());
                    } else {
                        Log.w(TAG, "no switch for " + appKey + "/" + channel + ": " + connection.getResponseCode());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "switch server", e);
                }
                final JSONObject result = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            isOpen = result.optBoolean("isOpen", isOpen);
                            adDelay = result.optInt("adDelay", adDelay);
                            adMax = result.optInt("adMax", adMax);
                            Log.i(TAG, "open " + isOpen + " delay " + adDelay + " max " + adMax);
                        }
                        callBack.result();
                    }
                });
            }
        }).start();
    }
}
