/*
 * Hosts the Unity game view and drives vivo interstitial, rewarded video and banner ads around it.
 * Static methods called from elsewhere post message codes to the static mHandler, which onCreate
 * creates on the main thread. It turns each code into an interstitial load, a video load, or
 * showing or hiding the bottom banner. A separate mAdHandler timer, started in onCreate and
 * re-armed by ShowAd, loads interstitials every getAdDelay seconds while thinklandSwitch reports
 * open, up to getAdMax loads per activity instance. Lifecycle, focus, configuration, memory and
 * input events are forwarded to the UnityPlayer, and BACK goes through the vivo exit dialog.
 */
package com.cyvitix.bottleshooting.games.shooter.expert.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.phzlm.vivo.R;
import com.unity3d.player.UnityPlayer;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class UnityPlayerActivity extends Activity {
    /**
     * Message codes read by mHandler's switch; they only need to differ from each other.
     */
    private static final int BANNER_HIDEAD = 5;
    private static final int BANNER_SHOWAD = 6;
    private static final int MYHANDLER_SHOWAD = 2;
    private static final int OFFICAL = 3;
    private static final int PAY = 1;
    private static final int READLYPAY = 4;
    private static final int VIDEO_SHOWAD = 7;
    private static int adSwitch = 0;
    private static int darkSwitch = 0;
    /**
     * Null until onCreate assigns it. The static show, hide and PlayAd methods dereference it, so
     * an activity must have been created first. Being static, it always points at the handler of
     * the most recently created instance.
     */
    private static Handler mHandler = null;
    /**
     * Set by PlayAd; read only in the video completion log line.
     */
    private static String mType;

    private static String productID;
    private static String TAG = "UnityPlayerActivity";
    private boolean isControlAdCount = false;
    protected UnityPlayer mUnityPlayer;
    private RelativeLayout mRlBannerBottom;
    private VivoBannerAd mVivoBannerAd;
    VivoInterstitialAd mVivoInterstitialAd;
    VivoVideoAd mVivoVideoAd;

    /**
     * Counts interstitial loads started by the timer in ShowAd; it is never reset on this
     * instance, so the cap applies for the activity's whole life.
     */
    public int adCount = 0;
    private long _preTime = 0;
    /**
     * Carries the interstitial timer chain; onDestroy clears it so no load runs after the activity
     * is gone.
     */
    private final Handler mAdHandler = new Handler();

    /**
     * Posting to mHandler moves the view change onto the thread that created the handler, the main
     * thread, since views may only be touched there.
     */
    public static void hideBannerInGame() {
        Message message = new Message();
        message.what = BANNER_HIDEAD;
        mHandler.sendMessage(message);
    }

    public static void showBannerInGame() {
        Message message = new Message();
        message.what = BANNER_SHOWAD;
        mHandler.sendMessage(message);
    }

    public static void hidePushAd() {

    }

    public static void showPushAd() {
    }

    /**
     * Goes through PlayAd, so the interstitial load happens on mHandler with mType set to "2".
     */
    public static void showAdInGame() {
        PlayAd("2");
    }

    public static void showVideoInGame() {
        Message message = new Message();
        message.what = VIDEO_SHOWAD;
        mHandler.sendMessage(message);
    }

    /**
     * mType is stored before posting, so the handler and the later video log see the latest type.
     */
    public static void PlayAd(String type) {
        mType = type;
        Message message = new Message();
        message.what = MYHANDLER_SHOWAD;
        mHandler.sendMessage(message);
    }

    public static void QuitGame() {

    }

    /**
     * Returns 1 whatever the argument.
     */
    public static int AdSwitch(String string) {
        return 1;
    }

    /**
     * Returns 1 whatever the argument.
     */
    public static int HbSwitch(String serverObj) {
        return 1;
    }

    /**
     * Example with getAdMax 3 and getAdDelay 30: onCreate fires ShowAd at 30 s, which loads ad 1
     * and re-arms for 60 s. Ads 2 and 3 follow at 60 s and 90 s. At 120 s adCount is 3, so the
     * method returns without re-arming and the chain ends for good.
     */
    private void ShowAd() {
        int adMax = thinklandSwitch.getInstance().getAdMax();
        if (adCount >= adMax) {
            return;
        }
        VivoAdInit();
        mVivoInterstitialAd.load();

        // The count goes up when a load is started, whether or not an ad is shown afterwards.
        adCount++;

        // The delay is read again on each pass, so a new remote value applies from the next
        // re-arm. It is in seconds and converted to milliseconds when posted.
        final int adDelay = thinklandSwitch.getInstance().getAdDelay();

        // Keeps loading interstitials while the remote switch stays open
        mAdHandler.postDelayed(new Runnable() {
            public void run() {
                // The switch is checked when the timer fires, so closing it remotely stops the
                // chain without cancelling the posted callback.
                boolean isOpen = thinklandSwitch.getInstance().getIsOpen();
                if (isOpen) {
                    ShowAd();
                }
            }
        }, adDelay * 1000);
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        // It must be requested before super.onCreate and setContentView add any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // The UnityPlayer becomes the whole content view and takes focus so key events reach it.
        this.mUnityPlayer = new UnityPlayer(this);
        setContentView(this.mUnityPlayer);
        this.mUnityPlayer.requestFocus();
        Log.e(TAG, "onCreate: ");
        VivoVideoAdInit();
        // Must run after setContentView, because InitBanner adds the banner as an extra view over
        // the Unity content.
        BannerAd();
        thinklandSwitch.getInstance().initSdk("YOUR_SWITCH_APP_KEY", "vivo", new thinklandSwitchCallBack() {
            @Override
            public void result() {

            }
        });

        // Each case catches exceptions so an SDK failure does not crash the game. OFFICAL and
        // READLYPAY do nothing. VIDEO_SHOWAD falls through to default, which also just returns.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                Log.e("test", "what" + msg.what);
                switch (msg.what) {
                    case MYHANDLER_SHOWAD:
                        try {
                            // A fresh interstitial is built on every request; VivoAdInit's
                            // listener shows it when it loads.
                            VivoAdInit();
                            mVivoInterstitialAd.load();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.i("ad", "======================== load ad");
                        return;

                    case OFFICAL:

                    case READLYPAY:
                        break;
                    case BANNER_HIDEAD:
                        try {
                            hideBannerAd();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        return;
                    case BANNER_SHOWAD:
                        try {
                            showBannerAd();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        return;
                    case VIDEO_SHOWAD:
                        try {
                            // A fresh video ad replaces the field before loading; its onAdLoad
                            // shows it.
                            VivoVideoAdInit();
                            mVivoVideoAd.loadAd();
                        } catch (Exception e4) {
                            e4.printStackTrace();
                            return;
                        }

                    default:
                        return;
                }
            }
        };

        // The first interstitial tick uses the delay read at creation; later ticks are scheduled
        // by ShowAd.
        final int adDelay = thinklandSwitch.getInstance().getAdDelay();

        mAdHandler.postDelayed(new Runnable() {
            public void run() {
                boolean isOpen = thinklandSwitch.getInstance().getIsOpen();
                if (isOpen) {
                    ShowAd();
                }
            }
        }, adDelay * 1000);


    }

    private void VivoAdInit() {
        InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder("YOUR_INTERSTITIAL_POSITION_ID");
        // A new interstitial is built on every call and shown as soon as it loads. The listener
        // shows its own instance, even when a later call has replaced the field.
        final VivoInterstitialAd[] ad = new VivoInterstitialAd[1];
        mVivoInterstitialAd = ad[0] = new VivoInterstitialAd(this, builder.build(), new IAdListener() {

            @Override
            public void onAdReady() {
                ad[0].showAd();
            }

            @Override
            public void onAdShow() {
                Log.e("vivoAd", "onAdShow: ");

            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e("vivoAd", "onAdFailed: " + vivoAdError.getErrorMsg());
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * The onAdLoad callback shows whatever instance mVivoVideoAd holds when it fires, so after a
     * later call replaces the field, the newer ad is the one shown.
     */
    private void VivoVideoAdInit() {
        VideoAdParams.Builder builder = new VideoAdParams.Builder("");
        mVivoVideoAd = new VivoVideoAd(this, builder.build(), new VideoAdListener() {
            @Override
            public void onAdLoad() {
                Log.e(TAG, "onAdLoad: 我准备好了！！！ 你快看啊！");
                if (null != mVivoVideoAd) {
                    mVivoVideoAd.showAd(UnityPlayerActivity.this);
                }
            }

            @Override
            public void onFrequency() {

                Log.e(TAG, "onFrequency: 频繁请求广告（一分钟内只能请求一次）");
            }

            @Override
            public void onNetError(String s) {
                Log.e(TAG, "onNetError网络错误: " + s);

            }

            @Override
            public void onRequestLimit() {

                Log.e(TAG, "onRequestLimit: 限制视频请求，比如视频播放过程中禁止再次请求视频");
            }


            @Override
            public void onVideoStart() {
                Log.e(TAG, "onVideoStart: 我准备好了！！！ 你快看啊！");

            }


            @Override
            public void onVideoCached() {
                Log.e(TAG, "onVideoCached: 我准备好了！！！ 你快看啊！");

            }

            @Override
            public void onVideoCompletion() {
                Log.e(TAG, "onVideoCompletion: 播放完成+" + mType);
            }

            @Override
            public void
            onVideoError(String s) {
                Log.e(TAG, "onVideoError视频播放错误 : " + s);

            }

            @Override
            public void onRewardVerify() {
            }

            @Override
            public void onVideoClose(int i) {
                Log.e(TAG, "onVideoClose 视频关闭 : " + i);

            }

            @Override
            public void onVideoCloseAfterComplete() {
                Log.e(TAG, "onVideoCloseAfterComplete :  视频播放完成，点击弹窗的关闭按钮");
                // The only callback that informs the game: it calls method success on the Unity
                // object UIData. A close before completion (onVideoClose) sends nothing.
                UnityPlayer.UnitySendMessage("UIData", "success", "");

            }

        });
    }

    /**
     * InitBanner runs first so mRlBannerBottom exists before the ad view is added to it.
     */
    private void BannerAd() {
        InitBanner();
        BannerAdParams.Builder builder = new BannerAdParams.Builder("");
        mVivoBannerAd = new VivoBannerAd(this, builder.build(), new IAdListener() {

            @Override
            public void onAdReady() {
                // When the banner reports ready its container is hidden, so it stays out of sight
                // until showBannerInGame makes it visible again.
                mRlBannerBottom.setVisibility(View.GONE);
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.i("aa", "vivoAdError  " + vivoAdError.getErrorMsg() + "---" + vivoAdError.getErrorCode());


            }

            @Override
            public void onAdClosed() {

            }
        });

        // The container holds the ad view from here on; show and hide below change only the
        // container's visibility.
        View bannerView = mVivoBannerAd.getAdView();
        mRlBannerBottom.addView(bannerView);
        mRlBannerBottom.setVisibility(View.VISIBLE);

    }

    /**
     * Toggles the container only; the ad view stays attached and is not reloaded.
     */
    public void showBannerAd() {
        mRlBannerBottom.setVisibility(View.VISIBLE);
    }

    public void hideBannerAd() {
        mRlBannerBottom.setVisibility(View.GONE);
    }

    /**
     * Wraps the inflated layout in a full-width vertical LinearLayout anchored bottom-left over
     * the existing content. findViewById succeeds only because that layout has already been added
     * to the window, so this must come after setContentView.
     */
    public void InitBanner() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.addContentView(linearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        linearLayout.addView(this.getLayoutInflater().inflate(R.layout.activity_banner_bottom, null));
        mRlBannerBottom = findViewById(R.id.rl_banner_bottom);
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        // Keeps getIntent returning the latest intent for this already running instance.
        setIntent(intent);
    }

    @Override // android.app.Activity
    protected void onDestroy() {

        // Unity is shut down first, then any pending interstitial tick is dropped, before the
        // Activity's own teardown.
        mUnityPlayer.quit();
        mAdHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
    }

    @Override // android.app.Activity
    protected void onStop() {
        super.onStop();
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks2
    public void onTrimMemory(int trimLevel) {
        super.onTrimMemory(trimLevel);
        // Only the critical running level is passed on; milder trim levels are ignored.
        if (trimLevel == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override // android.app.Activity
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        mUnityPlayer.configurationChanged(configuration);
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override // android.app.Activity
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // ACTION_MULTIPLE is forwarded straight to Unity.
        if (keyEvent.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // BACK opens the vivo exit dialog and only onExitConfirm finishes the activity. The key-up
        // event is still passed to Unity either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VivoUnionSDK.exit(this, new VivoExitCallback() {
                @Override // com.vivo.unionsdk.open.VivoExitCallback
                public void onExitCancel() {
                }

                @Override // com.vivo.unionsdk.open.VivoExitCallback
                public void onExitConfirm() {
                    finish();
                }
            });
        }
        return mUnityPlayer.injectEvent(keyEvent);
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Every key-down, including BACK, goes to Unity rather than to the default Activity
        // handling.
        return mUnityPlayer.injectEvent(keyEvent);
    }

    @Override // android.app.Activity
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Touch and generic motion events are handed to Unity, which returns whether it consumed
        // them.
        return mUnityPlayer.injectEvent(motionEvent);
    }

    @Override // android.app.Activity
    public boolean onGenericMotionEvent(MotionEvent motionEvent) {
        return mUnityPlayer.injectEvent(motionEvent);
    }

}
