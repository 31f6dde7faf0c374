package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.server;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.http.HttpCache;
import com.tordalia.tordalia.AppTestSupport;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.UIUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Steps shared by the tests of the older versions' screens. */
final class OldWeike {
    private OldWeike() {
    }

    /** Signs the user in the old way: the session's token where TokenManager reads it. */
    static void signInOld(String uid) {
        RuntimeEnvironment.getApplication().getSharedPreferences(TokenManager.PREFS, Context.MODE_PRIVATE).edit()
                .putString(TokenManager.KEY, server().store().login(uid)).commit();
    }

    /**
     * A minute later: the GET answers the old screens' HTTP client keeps for a minute (the xUtils
     * cache of NetWorkUtils) have run out, so a list is asked for again.
     */
    static void aMinuteLater() {
        try {
            Field times = HttpCache.class.getDeclaredField("mTimes");
            times.setAccessible(true);
            ((Map<?, ?>) times.get(NetWorkUtils.getHttpUtils(RuntimeEnvironment.getApplication()).sHttpCache)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Shows the fragment in a plain FragmentActivity, as the screen that hosts it would. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Hosts the fragment and shows it to the user, as the old home screen's pager does on selecting it. */
    static <T extends Fragment> T shown(T fragment) {
        host(fragment);
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    /** Taps the view as a user does a while after the last tap, so the old screens' guard against a double tap lets it pass. */
    static void tapOld(View view) {
        aWhileLater();
        ShadowToast.reset();
        view.performClick();
    }

    /**
     * A second on (the app's clock) and no tap since: the guard (UIUtils, on the app's clock) keeps its
     * last tap in a static field, which a test's fresh clock would otherwise see as just now.
     */
    private static void aWhileLater() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pastClickGuard();
    }

    /** Forgets the guard's last tap (UIUtils.lastClickTime), which may be another test's. */
    static void pastClickGuard() {
        try {
            Field last = UIUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, -1L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void tapOld(Activity activity, int id) {
        tapOld(activity.findViewById(id));
    }

    /** Clicks the row of the list that shows the text, as a finger would. */
    static void tapRow(AdapterView<?> list, String text) {
        AppTestSupport.layout(list);
        View row = AppTestSupport.child(list, text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        aWhileLater();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
