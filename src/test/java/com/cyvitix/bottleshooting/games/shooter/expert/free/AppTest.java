/*
 * Drives the app under Robolectric against the SDK stubs and checks each screen by what the stubs
 * log, the views they lay over an activity and the activities started. Before each test a local
 * switch server serves a temp file at the address put into thinkland.switch.url; answer() writes a
 * line into that file and waits for thinklandSwitch's callback. Timed steps move the paused main
 * looper's clock with pass() instead of sleeping, so delays of seconds cost no real time.
 */
package com.cyvitix.bottleshooting.games.shooter.expert.free;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.by.phzlm.vivo.R;
import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.manager.VivoAdManager;

import host.Phone;
import host.SwitchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The tests grant or deny these by index: holding 0 and 1 is enough for the gate to go on to
     * the splash, while denying 1 sends the user to the app's settings.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.WRITE_CALENDAR", "android.permission.ACCESS_FINE_LOCATION"};
    private File switches;
    private HttpServer server;

    @Before
    public void startSwitchServer() throws Exception {
        // A fresh temp file per test, so a line written by answer() in one test is never served in
        // another; the @After method deletes it.
        switches = File.createTempFile("switch", ".properties");
        server = SwitchServer.start(0, switches.getPath());
        // thinklandSwitch reads this property on each initSdk call, so it must be set before
        // answer() runs; the port is read back from the started server rather than fixed.
        System.setProperty("thinkland.switch.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/switch");
    }

    @After
    public void stopSwitchServer() {
        server.stop(0);
        switches.delete();
    }

    /** Serves the switch file's line and waits until thinklandSwitch has asked for channel's switch. */
    private void answer(String channel, String line) throws Exception {
        Files.writeString(switches.toPath(), line);
        // A one-element array because the lambda can only capture effectively final locals; the
        // callback sets it on the main looper, which under Robolectric is this test thread.
        boolean[] done = {false};
        thinklandSwitch.getInstance().initSdk("YOUR_SWITCH_APP_KEY", channel, () -> done[0] = true);
        // Polls at most 500 times 10 ms, about 5 s in all; each idle() gives the callback a chance
        // to run once the request thread has posted it to the main looper.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            idle();
        }
        // thinklandSwitch calls back after a failed or non-200 request too, so this fails mainly
        // when the request or the callback never finishes.
        assertTrue(done[0]);
    }

    /** Lets time pass a second at a time, so that chained delays run when they are due. */
    private static void pass(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * Stub ads write through VOpenLog, so their tags appear here only while VOpenLog logging is
     * switched on.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void tap(Activity activity, String word) {
        Phone.find(Phone.root(activity), word).performClick();
        idle();
    }

    private static void assertGameOpened() {
        assertEquals(UnityPlayerActivity.class.getName(), nextActivity());
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each started activity is
     * seen once; null means none is left.
     */
    private static String nextActivity() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    private static UnityPlayerActivity game() {
        // setupActivity runs create, start and resume; idle() then runs what was posted meanwhile,
        // such as the stub ads' ready callbacks.
        UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);
        idle();
        return activity;
    }

    @Test
    public void appStartInitialisesTheSdks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyAppInit);
        // The analytics stubs log the arguments they are given; device 1 matches
        // UMConfigure.DEVICE_TYPE_PHONE.
        assertEquals(List.of("init YOUR_UMENG_APP_KEY channel vivo device 1"), logs("UMConfigure"));
        assertEquals(List.of("page collection AUTO"), logs("MobclickAgent"));
        assertEquals(List.of("initSdk YOUR_VIVO_APP_ID debug false"), logs("VivoUnionSDK"));
        // isReady holds only if VivoAdManager.init was given this very application, so the app
        // start must have called it.
        assertTrue(VivoAdManager.getInstance().isReady(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void permissionGateAsksOnlyWhatIsMissingAndGoesOnWithTheTwoItNeeds() {
        // With 0 and 1 already held, only 2 to 4 may be requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0], PERMISSIONS[1]);
        ApplyPermissions activity = Robolectric.setupActivity(ApplyPermissions.class);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(PERMISSIONS[2], PERMISSIONS[3], PERMISSIONS[4]), List.of(asked));
        // 0 means granted and -1 denied. A result under request code 7 comes first, then one under
        // 100; with all three asked-for permissions denied the gate must still go on.
        activity.onRequestPermissionsResult(7, asked, new int[] {-1, -1, -1});
        activity.onRequestPermissionsResult(100, asked, new int[] {-1, -1, -1});
        // The move to the splash is delayed: at 999 ms the gate is still open, and 1 ms more makes
        // 1000 ms, when SplashActivity starts and the gate finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(activity.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(SplashActivity.class.getName(), nextActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionGateAsksNothingWhenAllAreHeld() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ApplyPermissions activity = Robolectric.setupActivity(ApplyPermissions.class);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // One second covers the same 1000 ms delay as above.
        pass(1);
        assertEquals(SplashActivity.class.getName(), nextActivity());
    }

    @Test
    public void permissionGateSendsToSettingsWhenARequiredOneIsDenied() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0]);
        ApplyPermissions activity = Robolectric.setupActivity(ApplyPermissions.class);
        // Index 1, WRITE_EXTERNAL_STORAGE, is denied while the other four are granted.
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[] {0, -1, 0, 0, 0});
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.by.phzlm.vivo", settings.getDataString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("WRITE_EXTERNAL_STORAGE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashOpensTheGameWhenItsAdIsSkippedOrEnds() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        idle();
        // Back and home are consumed (true) while the splash shows, and neither starts the game.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(0, KeyEvent.KEYCODE_HOME)));
        assertNull(nextActivity());
        // Skip calls the splash stub's dismiss, whose onADDismissed must lead to the game.
        tap(activity, "Skip");
        assertGameOpened();
        assertTrue(activity.isFinishing());

        // Left alone, VivoSplashAd counts down SECONDS = 5 ticks of 1000 ms and then dismisses
        // itself, so pass(5) reaches that end.
        Robolectric.setupActivity(SplashActivity.class);
        pass(5);
        assertGameOpened();
    }

    @Test
    public void splashDismissedWhilePausedOpensTheGameOnResume() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash stub dismisses on its timer even while the activity is stopped, so the
        // dismissal lands while paused; the game may start only after resume.
        splash.pause().stop();
        pass(5);
        assertNull(nextActivity());
        splash.restart().resume();
        assertGameOpened();
    }

    @Test
    @Config(application = Application.class)
    public void splashWithNoAdOpensTheGameAtOnce() {
        Robolectric.setupActivity(SplashActivity.class);
        idle();
        assertGameOpened();
    }

    @Test
    public void gameScreenPassesLifecycleAndInputToUnity() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // The Unity view must be a direct child of the content frame.
        assertTrue(activity.mUnityPlayer.getParent() == activity.findViewById(android.R.id.content));
        activity.onTrimMemory(10);
        activity.onTrimMemory(15);
        activity.onLowMemory();
        activity.onWindowFocusChanged(true);
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        // A multiple-key event, a key down, a touch and a hover move give the four injectEvent
        // entries expected below.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        controller.pause().stop().destroy();
        // Only the first word of each UnityPlayer log is kept, so the order of calls is compared
        // without their arguments.
        List<String> unity = logs("UnityPlayer").stream().map(msg -> msg.split(" ")[0]).collect(Collectors.toList());
        assertEquals(List.of("resume", "lowMemory", "lowMemory", "windowFocusChanged", "configurationChanged",
                "injectEvent", "injectEvent", "injectEvent", "injectEvent", "pause", "quit"), unity);
    }

    @Test
    public void bannerHidesOnceReadyAndGameScriptsShowAndHideIt() {
        UnityPlayerActivity activity = game();
        View strip = activity.findViewById(R.id.rl_banner_bottom);
        // game() has already idled, so the banner stub's ready and show callbacks have run, and
        // the strip is still hidden.
        assertEquals(View.GONE, strip.getVisibility());
        UnityPlayerActivity.showBannerInGame();
        idle();
        // The banner stub's view is a TextView reading "Banner ad", so finding it in the strip
        // shows the ad view was put there.
        assertNotNull(Phone.find(strip, "Banner ad"));
        UnityPlayerActivity.hideBannerInGame();
        idle();
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void interstitialOnDemandShowsWhenReady() {
        UnityPlayerActivity activity = game();
        UnityPlayerActivity.showAdInGame();
        idle();
        assertEquals(List.of("onAdShow: "), logs("vivoAd"));
        tap(activity, "Close");
        // Close removes the whole placeholder layer, so its label is gone from the decor view.
        assertNull(Phone.find(activity.getWindow().getDecorView(), "Interstitial ad"));
    }

    @Test
    public void timedInterstitialsFollowTheSwitchUpToAdMax() throws Exception {
        // With loads every 30 s, 120 s would give four; adMax 2 must cap the count at two, the
        // first at exactly 30 s.
        answer("vivo", "YOUR_SWITCH_APP_KEY/vivo={\"isOpen\":true,\"adDelay\":30,\"adMax\":2}");
        game();
        pass(29);
        // This counts the interstitial stub's "load" lines, one per load call.
        assertEquals(0, logs("VivoInterstitialAd").size());
        pass(1);
        assertEquals(1, logs("VivoInterstitialAd").size());
        pass(90);
        assertEquals(2, logs("VivoInterstitialAd").size());
    }

    @Test
    public void timedInterstitialsStayOffWhileTheSwitchIsClosed() throws Exception {
        // The delay would allow loads within 90 s, but isOpen false must keep the count at zero.
        answer("vivo", "YOUR_SWITCH_APP_KEY/vivo={\"isOpen\":false,\"adDelay\":30,\"adMax\":3}");
        game();
        pass(90);
        assertEquals(0, logs("VivoInterstitialAd").size());
    }

    @Test
    public void switchStaysClosedWithoutAnAnswerForItsChannel() throws Exception {
        // Sets isOpen to a known false before the two answers that must leave it unchanged.
        answer("vivo", "YOUR_SWITCH_APP_KEY/vivo={\"isOpen\":false}");
        // The file holds a switch only for channel other, so the vivo request must not change
        // isOpen.
        answer("vivo", "YOUR_SWITCH_APP_KEY/other={\"isOpen\":true}");
        assertFalse(thinklandSwitch.getInstance().getIsOpen());
        // An empty file: again no switch for vivo, and the value must stay false.
        answer("vivo", "");
        assertFalse(thinklandSwitch.getInstance().getIsOpen());
    }

    @Test
    public void rewardedVideoTellsUnityOnlyWhenClosedAfterItCompleted() {
        UnityPlayerActivity activity = game();
        UnityPlayerActivity.showVideoInGame();
        idle();
        // 14 s is short of the video stub's 15000 ms, so closing now calls onVideoClose and no
        // success message may reach Unity.
        pass(14);
        tap(activity, "Close");
        assertFalse(logs("UnityPlayer").contains("UnitySendMessage UIData.success()"));
        UnityPlayerActivity.showVideoInGame();
        idle();
        // 15 s reaches 15000 ms, so the completion runnable runs first and the close counts as
        // after completion.
        pass(15);
        tap(activity, "Close");
        assertTrue(logs("UnityPlayer").contains("UnitySendMessage UIData.success()"));
    }

    @Test
    public void backOpensTheExitDialogAndOnlyConfirmFinishes() {
        UnityPlayerActivity activity = game();
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Entry 0 is the resume from setup; entry 1 shows the back key-up (keyCode 4) still
        // reaches Unity.
        assertTrue(logs("UnityPlayer").get(1).startsWith("injectEvent KeyEvent { action=ACTION_UP, keyCode=4"));
        tap(activity, "Cancel");
        assertFalse(activity.isFinishing());
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        tap(activity, "Exit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scriptSwitchesAnswerOne() {
        assertEquals(1, UnityPlayerActivity.AdSwitch("any"));
        assertEquals(1, UnityPlayerActivity.HbSwitch("any"));
    }

    @Test
    public void quitFinishesOnlyOnASecondCallWithinTwoSeconds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The first call only toasts; after pass(2) the second call falls outside the two-second
        // window and toasts again.
        Utils.Quit(activity, activity);
        pass(2);
        Utils.Quit(activity, activity);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // This call comes within two seconds of the second one, so it finishes the activity.
        Utils.Quit(activity, activity);
        assertTrue(activity.isFinishing());
    }
}
