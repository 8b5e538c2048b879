/*
 * Shows a vivo splash ad and then opens UnityPlayerActivity. onCreate calls fetchSplashAD
 * directly, which builds the ad parameters and starts loading with this activity as listener. A
 * build or load exception, or an onNoAD report, goes straight to the next activity. When the ad is
 * dismissed, next() works with onPause and onResume through canJump so the jump happens only while
 * the activity is in the foreground. A second path through checkAndRequestPermission and
 * onRequestPermissionsResult (code 1024) also ends in fetchSplashAD, or sends the user to app
 * settings when a permission is refused.
 */
package com.cyvitix.bottleshooting.games.shooter.expert.free;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements SplashAdListener {
    private static final String TAG = "SplashActivity";
    /**
     * False after onPause and true after onResume, and also set by next(). This lets a dismissal
     * that arrives while the activity is in the background be finished on the next resume.
     */
    public boolean canJump = false;
    protected SplashAdParams.Builder builder;
    protected VivoSplashAd vivoSplashAd;

    //vivo  开屏广告id
    private String VIVO_SPLASH_ID = "YOUR_SPLASH_POSITION_ID";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        fetchSplashAD(this, VIVO_SPLASH_ID, this);

        Log.e("VIVO_SPLASH_ID", "VIVO_SPLASH_ID456463468467464");
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {// 指明需要的权限
        List<String> arrayList = new ArrayList<>();
        if (checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            arrayList.add("android.permission.READ_PHONE_STATE");
        }
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        // With nothing missing the ad loads at once, skipping the system dialog.
        if (arrayList.size() == 0) {
            fetchSplashAD(this, VIVO_SPLASH_ID, this);
        } else {
            String[] permissions = new String[arrayList.size()];
            arrayList.toArray(permissions);
            // 1024 must match the code tested in onRequestPermissionsResult.
            requestPermissions(permissions, 1024);
        }
    }

    /**
     * Any PERMISSION_DENIED counts as failure. An empty result array counts as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code is handled the same way as a refusal: toast, app settings page,
        // finish.
        if (requestCode != 1024 || !hasAllPermissionsGranted(grantResults)) {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
            return;
        }
        fetchSplashAD(this, VIVO_SPLASH_ID, this);
    }

    protected void fetchSplashAD(Activity activity, String posId, SplashAdListener splashAdListener) {
        try {
            this.builder = new SplashAdParams.Builder(posId);
            // 设置超时时间
            this.builder.setFetchTimeout(3000);
            this.builder.setAppTitle("");
            this.builder.setAppDesc("娱乐休闲首选游戏");
            //设置横竖屏
            this.builder.setSplashOrientation(2);
            // The listener passed in receives onADDismissed, onNoAD and the other callbacks below;
            // from onCreate that is this activity.
            this.vivoSplashAd = new VivoSplashAd(activity, splashAdListener, this.builder.build());
            this.vivoSplashAd.loadAd();
        } catch (Exception e) {
            Log.e("----------", "error", e);
            e.printStackTrace();
            toNextActivity();
        }
    }

    @Override // com.vivo.ad.splash.SplashAdListener
    public void onADDismissed() {
        Log.d(TAG, "onADDismissed");
        next();
    }

    @Override // com.vivo.ad.splash.SplashAdListener
    public void onNoAD(AdError adError) {
        Log.d(TAG, "onNoAD:" + adError.getErrorMsg());
        // No ad goes to the next activity at once, without the canJump check that a dismissal goes
        // through.
        toNextActivity();
    }

    @Override // com.vivo.ad.splash.SplashAdListener
    public void onADPresent() {
        Log.d(TAG, "onADPresent");
    }

    @Override // com.vivo.ad.splash.SplashAdListener
    public void onADClicked() {
        Log.d(TAG, "onADClicked");
    }

    /**
     * If dismissed while in the foreground, canJump is already true from onResume and the jump
     * happens now. If dismissed while paused, for example after an ad click, canJump is false: it
     * is set true here, and the next onResume sees it and calls next() again, which then jumps.
     */
    private void next() {
        if (this.canJump) {
            toNextActivity();
        } else {
            this.canJump = true;
        }
    }

    /**
     * Finishing keeps the splash out of the back stack, so back in the game does not return to it.
     */
    private void toNextActivity() {
        Intent intent = new Intent();
        intent.setClass(this, UnityPlayerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        this.canJump = false;
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // A pending dismissal recorded by next() while paused is completed here.
        if (this.canJump) {
            next();
        }
        this.canJump = true;
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // BACK and HOME are consumed so the splash cannot be left with them.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        // All other keys get the default Activity handling.
        return super.onKeyDown(keyCode, keyEvent);
    }
}
