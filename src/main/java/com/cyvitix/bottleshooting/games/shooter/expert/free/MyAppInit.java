package com.cyvitix.bottleshooting.games.shooter.expert.free;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * Application subclass that runs once per process before any activity. It initialises Umeng
 * analytics with automatic page collection, the vivo union SDK and the vivo ad manager, and then
 * turns on vivo ad logging.
 */
public class MyAppInit extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                , "vivo", UMConfigure.DEVICE_TYPE_PHONE, "");

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        VivoUnionSDK.initSdk(this, "YOUR_VIVO_APP_ID", false);

        VivoAdManager.getInstance().init(this, "YOUR_VIVO_MEDIA_ID");

        VOpenLog.setEnableLog(true);  //设置log日志开关 true 打开
    }
}
