package com.tordalia.tordalia.circle;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.DynamicModel;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.fragment.DynamicRealtimeFragment;
import com.tordalia.tordalia.ui.fragment.DynamicVoteFragment;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Steps the circle tests share: the 圈子 tab, rows of the dynamics list, texts, popups, photos. */
final class Circle {

    private Circle() {
    }

    /** MainActivity with its 圈子 tab selected and the first page of dynamics shown. */
    static MainActivity openCircle() {
        server();
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(3).performClick();
        waitFor("dynamics", () -> list(main) != null && list(main).getCount() > 0, 5000);
        return main;
    }

    /** The dynamics list of the 圈子 tab. */
    static ListView list(MainActivity main) {
        return list(main, DynamicRealtimeFragment.class);
    }

    /** The polls of the 圈子 tab's 话题 page, shown and loaded. */
    static ListView polls(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor("polls", () -> list(main, DynamicVoteFragment.class) != null && list(main, DynamicVoteFragment.class).getCount() > 0, 5000);
        layout(main);
        return list(main, DynamicVoteFragment.class);
    }

    /** Taps the poll at this position of the 话题 page and opens the screen it starts. */
    static <T extends Activity> T openPoll(MainActivity main, int position) {
        ListView polls = polls(main);
        polls.performItemClick(polls.getChildAt(position), position, position);
        return launch(parcelled(shadowOf(main).getNextStartedActivity()));
    }

    private static ListView list(MainActivity main, Class<?> page) {
        Fragment circle = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        for (Fragment f : circle == null ? new ArrayList<Fragment>() : circle.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.swipe_listview);
            }
        }
        return null;
    }

    /** The list row of the dynamic with this id, scrolled into view (loading more pages as needed). */
    static View row(MainActivity main, String id) {
        ListView list = list(main);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.getParent();
        waitFor("dynamic " + id, () -> {
            if (position(list, id) < 0 && !swipe.isLoadingMore()) {
                swipe.setLoadingMore(true);
            }
            return position(list, id) >= 0;
        }, 5000);
        list.setSelection(position(list, id));
        layout(main);
        return list.getChildAt(position(list, id) - list.getFirstVisiblePosition());
    }

    static int position(ListView list, String id) {
        for (int i = 0; i < list.getCount(); i++) {
            if (id.equals(((DynamicModel) list.getItemAtPosition(i)).get_id())) {
                return i;
            }
        }
        return -1;
    }

    /** Lays the activity's window out at the screen size, as a frame would. */
    static void layout(Activity a) {
        layout(a.getWindow().getDecorView());
    }

    /** Lays out the window holding the view. */
    static void layout(View view) {
        View root = view.getRootView();
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
    }

    /** Every text under the view, shown or not. */
    static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return texts;
    }

    /** The first view under root whose text is this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the title bar text (such as 发布) of the activity. */
    static void clickTitle(Activity a, String text) {
        withText(a.findViewById(R.id.title_bar), text).performClick();
    }

    /** Shows the share panel of the screen (its title bar's share icon) and taps 发布分享 on it. */
    static void shareToCircle(Activity a) {
        a.findViewById(R.id.iv_right).performClick();
        android.widget.GridView grid = popup().getContentView().findViewById(R.id.gridview);
        grid.performItemClick(null, 3, 3);
    }

    /** Lets the screens' 500 ms filter of repeated clicks on one view pass. */
    static void pastClickFilter() {
        long end = System.currentTimeMillis() + 600;
        waitFor("a new click", () -> System.currentTimeMillis() > end, 2000);
    }

    /** Waits for the popup window the screen shows last (comment box, share panel). */
    static PopupWindow popup() {
        waitFor("popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 3000);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types the text into the comment popup and taps send. */
    static void send(String text) {
        View box = popup().getContentView();
        ((TextView) box.findViewById(R.id.edittext)).setText(text);
        box.findViewById(R.id.iv_send).performClick();
    }

    /** Small PNG files of the given colours, as a photo picker hands them over. */
    static ArrayList<String> photos(int... colours) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int colour : colours) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64; i++) {
                image.setRGB(i % 8, i / 8, colour);
            }
            File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            ImageIO.write(image, "png", file);
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /** Answers the photo picker the activity started with the photos. */
    static void pick(Activity a, List<String> paths) {
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(paths)));
    }

    /** The intent as the started activity gets it on a device: through a Parcel, so its extras are copies. */
    static Intent parcelled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    static boolean hasAll(View root, String... texts) {
        return texts(root).containsAll(Arrays.asList(texts));
    }
}
