/*
 * Shows short toasts and runs a press-twice-to-quit check. Its armed state is the static
 * _isReadQuit flag, which a posted timer clears after two seconds.
 */
package com.cyvitix.bottleshooting.games.shooter.expert.free;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class Utils {
   public static boolean _isReadQuit = false;

    public static void showToast(Context applicationContext, String text) {
        Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show();
    }
    // Finishes the activity only on a second call within two seconds
    public static void Quit(Context context, Activity activity) {
        if (!_isReadQuit) {
            _isReadQuit = true;
            Utils.showToast(context, "再次点击退出游戏");
            // new Handler() binds to the caller's looper, so Quit has to be called on a looper
            // thread such as the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    _isReadQuit = false;
                }
            }, 2000);
        } else {
            activity.finish();
        }
    }
}
