package com.tordalia.tordalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.WelcomeActivity;
import com.tordalia.tordalia.ui.fragment.CircleFragment;
import com.tordalia.tordalia.ui.fragment.ExampleFragment;
import com.tordalia.tordalia.ui.fragment.MyFragment;
import com.tordalia.tordalia.ui.fragment.RecommendFragment;
import com.tordalia.tordalia.ui.fragment.WorkFragment;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Runs the app in Robolectric against the stand-in server, as a user would. */
public final class AppTestSupport {
    private static final Class<?>[] TABS = {RecommendFragment.class, WorkFragment.class, ExampleFragment.class,
            CircleFragment.class, MyFragment.class};
    private static final Map<Integer, Long> sTaps = new HashMap<>();
    private static StandInServer sServer;
    private static String sTestClass;
    private static Object sApp;

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in server for the running test class (each test class gets a fresh one, so
     * no class sees what another stored) and points the app's HTTP at it (tordalia.server).
     */
    public static StandInServer server() {
        freshTest();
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
     * EventBus's default instance outlives the fresh application Robolectric makes for each test; a
     * test starts with a new one, so no screen of an earlier test hears its events.
     */
    private static void freshTest() {
        if (sApp != RuntimeEnvironment.getApplication()) {
            sApp = RuntimeEnvironment.getApplication();
            try {
                Field instance = EventBus.class.getDeclaredField("defaultInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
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

    /** How many requests the server has received of this kind ("GET /api/x"), or of every kind it starts ("POST "). */
    public static long hits(String request) {
        return server().requests().stream().filter(r -> r.equals(request) || request.endsWith(" ") && r.startsWith(request)).count();
    }

    /** The launcher intent, resolved through the package manager. */
    public static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        freshTest();
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app from its launcher (guide pages on the first run, else the ad skipped) on MainActivity,
     * showing tab i once its progress dialog (if any) is gone.
     */
    public static MainActivity openTab(int i) {
        server();
        WelcomeActivity welcome = launch(launcherIntent());
        ViewPager guide = welcome.findViewById(R.id.viewpager);
        if (guide.isShown()) {
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            tap(welcome, R.id.btn_experience);
        } else {
            waitFor("the ad's skip button", () -> welcome.findViewById(R.id.btn_jump).isShown());
            tap(welcome, R.id.btn_jump);
        }
        MainActivity main = next(welcome);
        showTab(main, i);
        settle();
        return main;
    }

    /** Selects tab i (0 推荐, 1 工作, 2 案例, 3 圈子, 4 我的) of MainActivity and waits until its page shows. */
    public static void showTab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(i).performClick();
        waitFor(TABS[i].getSimpleName(), () -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            return TABS[i].isInstance(shown) && shown.getView() != null && shown.getView().isShown();
        });
    }

    /** Launches the activity that the given one started last, or fails. */
    public static <T extends Activity> T next(Activity from) {
        Intent it = shadowOf(from).getNextStartedActivity();
        if (it == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return launch(it);
    }

    /** Hands the result the finished screen set back to the screen that started it, as the system does. */
    public static void handBack(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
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

    /**
     * Waits until every request of the app's OkHttp client and of the xUtils stand-in has answered
     * and its callback has run.
     */
    public static void waitForAnswers() {
        okhttp3.Dispatcher calls = com.lzy.okhttputils.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        java.util.concurrent.ThreadPoolExecutor requests;
        try {
            Field pool = com.lidroid.xutils.HttpUtils.class.getDeclaredField("POOL");
            pool.setAccessible(true);
            requests = (java.util.concurrent.ThreadPoolExecutor) pool.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor("answers", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForToast(String text) {
        waitFor(text, () -> text.equals(toastText()));
    }

    /** The text of the toast shown last, also of one with its own view (the older versions' ToastUtils), or null. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        View own = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_result);
        return own != null ? ((TextView) own).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the screen shows all the texts; the clock moves on so that layout passes run. */
    public static void waitForTexts(Activity activity, String... wanted) {
        waitFor(String.join(", ", wanted), () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return texts(activity).containsAll(Arrays.asList(wanted));
        });
    }

    /**
     * Clicks the view with no toast shown yet, once the screens' guard against a repeated click on one
     * view id (500 ms of real time) lets it pass.
     */
    public static void tap(View view) {
        long last = sTaps.getOrDefault(view.getId(), 0L);
        waitFor("click guard", () -> System.currentTimeMillis() > last + 510);
        ShadowToast.reset();
        view.performClick();
        sTaps.put(view.getId(), System.currentTimeMillis());
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the view that handles clicks on the text shown under root. */
    public static void tapText(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no text " + text);
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** Taps the text (such as 发布) of the screen's title bar. */
    public static void tapTitle(Activity activity, String text) {
        tapText(activity.findViewById(R.id.title_bar), text);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Types the query into the search bar and presses the keyboard's search key. */
    public static void search(Activity activity, String query) {
        EditText input = activity.findViewById(R.id.et_search_bar_input);
        input.setText(query);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A finger drag over the view by dy pixels (negative: up). */
    public static void drag(View v, float dy) {
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The first view under root (root included) of the type that shows exactly the text (any text if null). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The child of the list (a ListView's row, a pager's page) whose shown texts include the text, or null. */
    public static View child(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static TextView withText(View root, String text) {
        return find(root, TextView.class, text);
    }

    /** The Intent the app started last, which must open the screen cls. */
    public static Intent started(Activity from, Class<?> cls) {
        Intent it = shadowOf(from).getNextStartedActivity();
        if (it == null || !cls.getName().equals(it.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, not " + it);
        }
        return it;
    }

    /** The popup window the screen shows last (comment box, share panel), once showing. */
    public static PopupWindow popup() {
        waitFor("popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The platforms of the share panel shown (3 is the circle). */
    public static AdapterView<?> platforms() {
        return popup().getContentView().findViewById(R.id.gridview);
    }

    /** Types the text into the comment popup and taps send. */
    public static void send(String text) {
        View box = popup().getContentView();
        ((TextView) box.findViewById(R.id.edittext)).setText(text);
        box.findViewById(R.id.iv_send).performClick();
    }

    /** The dialog shown last, as a MaterialDialog. */
    public static MaterialDialog dialog() {
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    public static void press(DialogAction action) {
        dialog().getActionButton(action).performClick();
    }

    /** Waits until the progress dialog (if any) is gone, i.e. the screen's requests came back. */
    public static void settle() {
        waitFor("requests", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !d.isShowing() || d instanceof MaterialDialog;
        });
    }

    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Answers the image picker the activity started last with new 30 px PNG files of the colours. */
    public static List<String> pick(Activity from, int... colours) throws IOException {
        Intent picker = started(from, MultiImageSelectorActivity.class);
        ArrayList<String> paths = new ArrayList<>();
        for (int colour : colours) {
            paths.add(png(from, colour));
        }
        shadowOf(from).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths));
        return paths;
    }

    /** A new 30 px PNG file of the colour, as a gallery would hand it back. */
    public static String png(Activity from, int colour) throws IOException {
        BufferedImage image = new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 900; i++) {
            image.setRGB(i % 30, i / 30, colour);
        }
        File file = File.createTempFile("photo", ".png", from.getCacheDir());
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    /** Answers the crop screen the activity started last: the picture, as is, at the output it names. */
    public static void crop(Activity from, String picture) throws IOException {
        Intent crop = shadowOf(from).getNextStartedActivity();
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(Paths.get(picture), Paths.get(output.getPath()));
        shadowOf(from).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
    }

    /** Posts the form to the server as a web page's script does. */
    public static void post(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }

    public static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The texts of the TextViews under the view, in order, leaving out those hidden on the way (not VISIBLE). */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** Lays the window holding the view out at the screen size, as a frame would. */
    public static View layout(View view) {
        View root = view.getRootView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        return root;
    }

    /** Draws the activity's window into target/screens/<name>.png. */
    public static File savePng(Activity activity, String name) throws Exception {
        View root = layout(activity.getWindow().getDecorView());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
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
