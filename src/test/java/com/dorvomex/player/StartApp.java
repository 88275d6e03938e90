package com.dorvomex.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * The start command (see README): starts the app from SplashActivity as a launcher does, with the
 * stand-in server and native library, follows each activity it opens, prints each screen and saves
 * a PNG of it under target/screens. Run by `./start`; properties:
 * start.activity (class name, default SplashActivity), start.extras (k=v,k=v) or start.extra.KEY
 * (one value that may hold commas), start.tv (true),
 * start.server (false to leave the server stopped), start.steps (';'-separated: click:ID[:POS],
 * type:ID:TEXT, back, wait:SECONDS).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot = 0;
    private String lastToast;

    @Test
    public void start() throws Exception {
        ApiServer server = Boolean.parseBoolean(System.getProperty("start.server", "true")) ? ApiServer.start() : null;
        try {
            if (Boolean.parseBoolean(System.getProperty("start.tv", "false"))) asTv();
            freshInstall();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            String first = System.getProperty("start.activity", "SplashActivity");
            if (first.equals("SplashActivity")) intent.addCategory(Intent.CATEGORY_LAUNCHER);
            String extras = System.getProperty("start.extras", "");
            for (String kv : extras.split(",")) {
                int eq = kv.indexOf('=');
                if (eq > 0) intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
            }
            for (String name : System.getProperties().stringPropertyNames()) {
                if (name.startsWith("start.extra.")) intent.putExtra(name.substring(12), System.getProperty(name));
            }
            Class<? extends Activity> cls = Class.forName("com.dorvomex.player." + first).asSubclass(Activity.class);
            // the splash hands the app context to the API client; a screen started directly gets it here
            if (!first.equals("SplashActivity")) AdSessionHelper.appContext = RuntimeEnvironment.getApplication();
            open(cls, intent);
            settle(8);
            for (String step : System.getProperty("start.steps", "").split(";")) {
                if (step.isBlank()) continue;
                if (stack.isEmpty()) {
                    System.out.println("\n[app closed] step not run: " + step.trim());
                    continue;
                }
                System.out.println("\n>>> " + step);
                step(step.trim());
                settle(3);
            }
        } finally {
            if (server != null) server.stop();
        }
    }

    /** Makes this run a TV: a landscape TV screen of 960x540 dp in television UI mode. */
    public static void asTv() {
        RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-television");
        UiModeManager ui = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        shadowOf(ui).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
    }

    /**
     * A fresh install on a device with internet: first install time = now, so ExpiryGuard's trial
     * check runs and passes.
     */
    public static void freshInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), 0);
        info.firstInstallTime = System.currentTimeMillis();
        shadowOf(pm).installPackage(info);
    }

    /**
     * As after the splash, on a fresh install: no session yet, and the signing client is built anew
     * for the app's context, which the splash hands it before it opens a home screen.
     */
    public static void afterSplash() throws Exception {
        MediaKit.clearSession();
        AdSessionHelper.sessionExpired = false;
        AdSessionHelper.httpClient = null;
        AdSessionHelper.appContext = RuntimeEnvironment.getApplication();
        freshInstall();
    }

    /** Runs the main looper while background threads work until the condition holds (the machine may be slow), at most 60 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) runFor(0.1);
        assertTrue(condition.getAsBoolean());
    }

    /** Runs until the app starts an activity of its own (a permission request goes to the system); returns its intent. */
    public static Intent nextAppActivity() throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) next[0] = started;
            return next[0] != null;
        });
        return next[0];
    }

    /** Runs the main looper while background threads work, for about this many seconds. */
    public static void runFor(double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * The splash's intro loops forever, and each frame it asks for moves Robolectric's clock on: one
     * idle would pass its 12 s timeout before the server can answer. On the splash, frames come only
     * as the clock runs; other screens lay out in one idle.
     */
    public static void pauseFramesOnSplash(Class<? extends Activity> cls) {
        boolean wasPaused = ShadowChoreographer.isPaused();
        ShadowChoreographer.setPaused(cls == SplashActivity.class);
        // the frame the splash left waiting comes with the clock's next tick
        if (wasPaused && !ShadowChoreographer.isPaused()) shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    private void open(Class<? extends Activity> cls, Intent intent) {
        pauseFramesOnSplash(cls);
        if (!stack.isEmpty()) stack.peek().pause().stop();
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Runs for up to `seconds`, following started and finished activities; prints each new screen. */
    private void settle(double seconds) throws Exception {
        for (int i = 0; i < seconds * 4; i++) {
            runFor(0.25);
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) {
                lastToast = toast;
                System.out.println("[toast] " + toast);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                print();
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    System.out.println("[outside app] " + next);
                    continue;
                }
                open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                continue;
            }
            if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                print();
                stack.pop().pause().stop().destroy();
                if (stack.isEmpty()) {
                    System.out.println("[app closed]");
                    return;
                }
                stack.peek().restart().resume();
            }
        }
        print();
    }

    private void step(String step) throws Exception {
        String[] p = step.split(":", 3);
        Activity activity = stack.peek().get();
        switch (p[0]) {
            case "wait":
                settle(Double.parseDouble(p[1]));
                return;
            case "back":
                activity.onBackPressed();
                return;
            case "click": {
                View v = find(p[1]);
                if (p.length > 2) v = child(v, Integer.parseInt(p[2]));
                clickable(v).performClick();
                return;
            }
            case "type": {
                View v = find(p[1]);
                if (v instanceof SearchView) ((SearchView) v).setQuery(p[2], true);
                else if (v instanceof androidx.appcompat.widget.SearchView) ((androidx.appcompat.widget.SearchView) v).setQuery(p[2], true);
                else ((EditText) v).setText(p[2]);
                return;
            }
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private View find(String idName) {
        Activity activity = stack.peek().get();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) id = activity.getResources().getIdentifier(idName, "id", "android");
        Dialog dialog = shownDialog(activity);
        View v = dialog != null ? dialog.findViewById(id) : null;
        if (v == null) v = shown(activity.getWindow().getDecorView(), id);
        if (v == null) v = activity.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
        return v;
    }

    /** The latest dialog if it shows over this activity (one left open by a screen below stays out). */
    private static Dialog shownDialog(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context == activity ? dialog : null;
    }

    /** The first view with the id that is on screen (tabs keep their hidden siblings' ids). */
    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The view, or its first descendant that handles clicks (a list item's card). */
    private static View clickable(View v) {
        if (v.hasOnClickListeners() || !(v instanceof ViewGroup)) return v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = clickable(((ViewGroup) v).getChildAt(i));
            if (found.hasOnClickListeners()) return found;
        }
        return v;
    }

    private static View child(View list, int pos) {
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idle();
            return rv.findViewHolderForAdapterPosition(pos).itemView;
        }
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            return av.getChildAt(pos - av.getFirstVisiblePosition());
        }
        return ((ViewGroup) list).getChildAt(pos);
    }

    private void print() throws Exception {
        Activity activity = stack.peek().get();
        String name = activity.getClass().getSimpleName();
        System.out.println("\n=== " + name + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity.getIntent().getExtras() != null) {
            for (String key : activity.getIntent().getExtras().keySet()) {
                System.out.println("  extra " + key + " = " + activity.getIntent().getExtras().get(key));
            }
        }
        View root = activity.getWindow().getDecorView();
        dump(root, "  ");
        Dialog dialog = shownDialog(activity);
        if (dialog != null) {
            System.out.println("  [dialog]");
            dump(dialog.getWindow().getDecorView(), "    ");
        }
        File dir = new File(System.getProperty("start.screens", "target/screens"));
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shot, name));
        save(root, dialog != null ? dialog.getWindow().getDecorView() : null, png);
        System.out.println("  [png] " + png.getPath());
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
                id = "#" + v.getId();
            }
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " @" + id)
                    + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + (id.isEmpty() ? "" : "  "));
        }
    }

    /** Saves the screen as a PNG, with a dialog that shows over it drawn in its middle. */
    public static void save(View view, View dialog, File png) throws Exception {
        int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        if (dialog != null) {
            canvas.drawColor(0x99000000);
            canvas.translate((w - dialog.getWidth()) / 2f, (h - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
