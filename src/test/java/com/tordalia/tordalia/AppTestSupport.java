package com.tordalia.tordalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordalia.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app in Robolectric against the stand-in server, as a user would. */
public final class AppTestSupport {
    private static StandInServer sServer;
    private static String sTestClass;

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in server for the running test class (each test class gets a fresh one, so
     * no class sees what another stored) and points the app's HTTP at it (tordalia.server).
     */
    public static StandInServer server() {
        String testClass = StackWalker.getInstance().walk(frames -> frames
                .map(StackWalker.StackFrame::getClassName)
                .filter(name -> name.startsWith("com.tordalia.tordalia.") && !name.startsWith(AppTestSupport.class.getName()))
                .reduce((inner, outer) -> outer).orElse(""));
        if (sServer == null || !testClass.equals(sTestClass)) {
            if (sServer != null) {
                sServer.stop();
            }
            try {
                sServer = StandInServer.start(0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            sTestClass = testClass;
        }
        System.setProperty("tordalia.server", sServer.url());
        return sServer;
    }

    /**
     * Signs the seed user in as LoginActivity does after /api/userlogin (same preference keys),
     * for tests of jobs that need a signed-in user; login itself is tested through its screen.
     */
    public static void signIn(String uid) {
        com.google.gson.JsonObject user = server().store().user(uid);
        android.content.Context c = RuntimeEnvironment.getApplication();
        com.tordalia.tordalia.util.SPUtils.put(c, "token", server().store().login(uid));
        com.tordalia.tordalia.util.SPUtils.put(c, "uid", uid);
        com.tordalia.tordalia.util.SPUtils.put(c, "uname", user.get("name").getAsString());
        com.tordalia.tordalia.util.SPUtils.put(c, "uphoto", user.get("avatar").getAsString());
        com.tordalia.tordalia.util.SPUtils.put(c, "has_resume_app", user.has("has_resume_app") ? user.get("has_resume_app").getAsInt() : 0);
    }

    /** How many requests the server has received that start with the prefix ("POST ", "GET /api/x"). */
    public static long hits(String prefix) {
        return server().requests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    /** The launcher intent, resolved through the package manager. */
    public static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the activity that the given one started last, or fails. */
    public static <T extends Activity> T next(Activity from) {
        Intent it = shadowOf(from).getNextStartedActivity();
        if (it == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return launch(it);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void waitFor(BooleanSupplier condition, long millis) {
        waitFor("condition", condition, millis);
    }

    public static void waitFor(String what, BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of every shown TextView under the view, in order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into target/screens/<name>.png. */
    public static File savePng(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
