package com.tordalia.tordalia.circle;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.DynamicModel;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.fragment.DynamicRealtimeFragment;
import com.tordalia.tordalia.ui.fragment.DynamicVoteFragment;

import java.util.Arrays;

/** Steps the tests of the 圈子 tab share: the tab, the rows of its dynamics and polls. */
public final class Circle {

    private Circle() {
    }

    /** The app on its 圈子 tab, once the first page of dynamics is shown. */
    public static MainActivity openCircle() {
        MainActivity main = openTab(3);
        waitFor("dynamics", () -> list(main) != null && list(main).getCount() > 0);
        return main;
    }

    /** The dynamics list of the 圈子 tab. */
    static ListView list(MainActivity main) {
        return list(main, DynamicRealtimeFragment.class);
    }

    /** The polls of the 圈子 tab's 话题 page, shown and loaded. */
    static ListView polls(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor("polls", () -> list(main, DynamicVoteFragment.class) != null && list(main, DynamicVoteFragment.class).getCount() > 0);
        layout(main.getWindow().getDecorView());
        return list(main, DynamicVoteFragment.class);
    }

    /** Taps the poll at this position of the 话题 page and opens the screen it starts. */
    static <T extends Activity> T openPoll(MainActivity main, int position) {
        ListView polls = polls(main);
        polls.performItemClick(polls.getChildAt(position), position, position);
        return openNext(main);
    }

    private static ListView list(MainActivity main, Class<?> page) {
        Fragment circle = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        for (Fragment f : circle.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.swipe_listview);
            }
        }
        return null;
    }

    /** The list row of the dynamic with this id, scrolled into view (loading more pages as needed). */
    public static View row(MainActivity main, String id) {
        ListView list = list(main);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.getParent();
        waitFor("dynamic " + id, () -> {
            if (position(list, id) < 0 && !swipe.isLoadingMore()) {
                swipe.setLoadingMore(true);
            }
            return position(list, id) >= 0;
        });
        list.setSelection(position(list, id));
        layout(list);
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

    /**
     * Launches the screen the activity started last with its Intent as a device hands it over:
     * through a Parcel, so its extras are copies.
     */
    static <T extends Activity> T openNext(Activity from) {
        Parcel parcel = Parcel.obtain();
        shadowOf(from).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return launch(copy);
    }

    static boolean hasAll(View root, String... texts) {
        return visibleTexts(root).containsAll(Arrays.asList(texts));
    }

    static boolean hasAll(Activity a, String... texts) {
        return hasAll(a.getWindow().getDecorView(), texts);
    }
}
