/*
 * Makes sure runtime permissions are in place and then opens SplashActivity after a one-second
 * delay. Below API 23 onCreate goes straight to DoNextAct. Otherwise requestPms collects each of
 * five permissions that is not yet granted and either moves on at once or asks the system for them
 * under request code 100. onRequestPermissionsResult moves on only when READ_PHONE_STATE and
 * WRITE_EXTERNAL_STORAGE are both granted. If either is missing it shows a toast, opens this app's
 * settings page and finishes.
 */
package com.cyvitix.bottleshooting.games.shooter.expert.free;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class ApplyPermissions extends Activity {
    /**
     * Request code passed to requestPermissions; results that carry any other code are ignored.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;

    /**
     * Filled by requestPms with each checked permission that is not yet granted, in the order the
     * checks run.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    @Override // android.app.Activity
    protected void onCreate(@Nullable Bundle bundle) {
        Log.e("sadasdasdsa", "asdasdasdasdasdas");
        super.onCreate(bundle);
        // Below API 23 permissions are granted at install time, so there is nothing to ask for and
        // the app moves on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            DoNextAct();
            Log.i("Apply", "======  API < 23 " + Build.VERSION.SDK_INT);
            return;
        }
        requestPms();
        Log.i("Apply", "======  API >= 23 " + Build.VERSION.SDK_INT);
    }

    /**
     * Waits one second on a Handler tied to the calling thread's looper, then opens SplashActivity
     * and finishes this activity so back navigation does not return here.
     */
    private void DoNextAct() {
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Intent intent = new Intent();
                intent.setClass(ApplyPermissions.this, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000L);
    }

    private void requestPms() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            this.mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            this.mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED) {
            this.mNeedRequestPMSList.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            this.mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            this.mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Nothing is missing, so no system dialog is shown and the app moves on directly.
        if (this.mNeedRequestPMSList.size() == 0) {
            DoNextAct();
            return;
        }
        // The array is sized to the list first so toArray fills it in place rather than allocating
        // another one.
        String[] permissions = new String[this.mNeedRequestPMSList.size()];
        this.mNeedRequestPMSList.toArray(permissions);
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS_CODE) {
            return;
        }

        // Grants are read again from the system instead of from grantResults. Only two of the five
        // requested permissions decide the outcome, so refusing the other three still lets the app
        // continue.
        if (hasNecessaryPMSGranted()) {
            DoNextAct();
            return;
        }
        Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
        // The package URI makes the settings intent open this app's details page, where the user
        // can grant the permissions by hand.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
        finish();
    }

    private boolean hasNecessaryPMSGranted() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
