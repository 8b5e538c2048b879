/*
 * Runs the app's launcher activity under Robolectric as a JUnit test started from main, after main
 * has started a local switch server and put its port into the thinkland.switch.url property. run
 * reads standard input a line at a time and passes the first word to command as the command's
 * name, with the rest as its arguments. After each line it calls follow, which idles the main
 * looper and starts each activity the app asked for. Starting one pauses the old activity, sets up
 * the new one, then stops the old one and destroys it if it is finishing. follow then prints the
 * latest toast whenever the toast count has grown, and prints the shown text whenever it changes.
 * A command that throws is printed after "!" and the loop goes on. Only "wait" runs with no
 * activity on screen. "shot" draws the window and any showing dialog, centred, into a 1280 by 720
 * PNG. main exits with 0 only when the test succeeds.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvitix.bottleshooting.games.shooter.expert.free.UnityPlayerActivity;
import com.cyvitix.bottleshooting.games.shooter.expert.free.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's part of the start, not the app's: it runs the app in Robolectric from its manifest's
 * launcher, with the switch server stand-in reading the switch file given as its argument, and drives
 * it from standard input, a command a line (see the README). It follows each activity the app starts
 * and prints the log, toasts, activities started and finished, and the words on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;
    private Application app;
    private ActivityController<? extends Activity> current;
    private ShadowActivity.PermissionsRequest answered;
    private int toasts;
    private String screen = "";

    public static void main(String[] args) throws Exception {
        HttpServer server = SwitchServer.start(0, args.length > 0 ? args[0] : "stubs/switch.properties");
        System.setProperty("thinkland.switch.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/switch");
        System.setProperty("robolectric.logging", "stdout");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        boolean ok = new JUnitCore().run(Phone.class).wasSuccessful();
        server.stop(0);
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        follow();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            say("> " + line);
            try {
                command(words[0], Arrays.copyOfRange(words, 1, words.length));
            } catch (Exception e) {
                say("! " + e);
            }
            follow();
        }
    }

    private static void say(String line) {
        System.out.println(line);
    }

    private void command(String name, String[] args) throws Exception {
        if (current == null && !name.equals("wait")) {
            say("! no activity on screen");
            return;
        }
        Activity activity = current == null ? null : current.get();
        switch (name) {
            case "grant":
            case "deny":
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request == null || request == answered) {
                    say("! no open permission request");
                    return;
                }
                answered = request;
                int[] results = new int[request.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    String permission = request.requestedPermissions[i];
                    boolean grant = name.equals("grant") && (args.length == 0 || Arrays.stream(args).anyMatch(permission::endsWith));
                    results[i] = grant ? 0 : -1;
                    if (grant) {
                        shadowOf(app).grantPermissions(permission);
                    }
                    say(permission + (grant ? " granted" : " denied"));
                }
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                break;
            case "wait":
                for (long left = Long.parseLong(args[0]); left > 0; left -= 100) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
                }
                break;
            case "tap":
                View view = find(root(activity), String.join(" ", args));
                say(view == null ? "! no " + String.join(" ", args) + " on screen" : "tapped " + view.performClick());
                break;
            case "key":
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + args[0]);
                say("key down " + activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))
                        + ", up " + activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code)));
                break;
            case "touch":
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    long now = SystemClock.uptimeMillis();
                    say("touch " + activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                            Float.parseFloat(args[0]), Float.parseFloat(args[1]), 0)));
                }
                break;
            case "call":
                if (args[0].equals("Utils.Quit")) {
                    Utils.Quit(activity, activity);
                    break;
                }
                for (Method method : UnityPlayerActivity.class.getMethods()) {
                    if (method.getName().equals(args[0]) && method.getParameterCount() == args.length - 1) {
                        say(args[0] + " returned " + method.invoke(null, (Object[]) Arrays.copyOfRange(args, 1, args.length)));
                        return;
                    }
                }
                say("! no method " + args[0]);
                break;
            case "pause":
                current.pause().stop();
                break;
            case "resume":
                current.restart().resume();
                break;
            case "shot":
                Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                for (View layer : new View[] {activity.getWindow().getDecorView(), dialog()}) {
                    if (layer != null) {
                        int mode = layer == dialog() ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY;
                        layer.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, mode),
                                View.MeasureSpec.makeMeasureSpec(HEIGHT, mode));
                        layer.layout(0, 0, layer.getMeasuredWidth(), layer.getMeasuredHeight());
                        canvas.save();
                        canvas.translate((WIDTH - layer.getWidth()) / 2f, (HEIGHT - layer.getHeight()) / 2f);
                        layer.draw(canvas);
                        canvas.restore();
                    }
                }
                try (FileOutputStream out = new FileOutputStream(args[0])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                say("saved " + args[0]);
                break;
            default:
                say("! unknown command " + name);
        }
    }

    private void start(Intent intent) throws Exception {
        ActivityController<? extends Activity> old = current;
        current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent);
        say("started " + intent.getComponent().getShortClassName());
        if (old != null) {
            old.pause();
        }
        current.setup();
        if (old != null) {
            old.stop();
            if (old.get().isFinishing()) {
                say("finished " + old.get().getLocalClassName());
                old.destroy();
            }
        }
    }

    private void follow() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                say("asks for permissions: " + String.join(", ",
                        intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
            } else if (intent.getComponent() == null) {
                say("intent leaves the app: " + intent.getAction() + " " + intent.getData());
            } else {
                start(intent);
            }
        }
        if (current != null && current.get().isFinishing()) {
            say("finished " + current.get().getLocalClassName());
            current.pause().stop().destroy();
            current = null;
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            say("toast: " + ShadowToast.getTextOfLatestToast());
        }
        StringBuilder words = new StringBuilder();
        for (TextView text : texts(root(current == null ? null : current.get()), new ArrayList<>())) {
            words.append(" | ").append(text.getText());
        }
        if (!words.toString().equals(screen)) {
            screen = words.toString();
            say("screen:" + screen);
        }
    }

    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** The showing dialog, else the activity's window. */
    public static View root(Activity activity) {
        View dialog = dialog();
        return dialog != null || activity == null ? dialog : activity.getWindow().getDecorView();
    }

    /** The shown views with text under view, in drawing order. */
    public static List<TextView> texts(View view, List<TextView> found) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The last shown view whose text is word, so an ad laid over another is tapped first. */
    public static View find(View view, String word) {
        View found = null;
        for (TextView text : texts(view, new ArrayList<>())) {
            found = text.getText().toString().equals(word) ? text : found;
        }
        return found;
    }
}
