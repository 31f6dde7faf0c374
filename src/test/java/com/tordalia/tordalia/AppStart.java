package com.tordalia.tordalia;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.activity.LeadingActivity;
import com.tordalia.tordalia.dao.ActionDao;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start commands: start() starts the app from its launcher intent in Robolectric against
 * the stand-in server and follows it to the main screen, startOld() the older program's launch chain;
 * both print each screen's texts and save a PNG of each under target/screens/. Its name matches no
 * test pattern, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server().url());

        WelcomeActivity welcome = launch(launcherIntent());
        ViewPager guide = welcome.findViewById(R.id.viewpager);
        for (int i = 0; i < guide.getAdapter().getCount(); i++) {
            guide.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            show(welcome, "1-guide-" + (i + 1));
        }
        welcome.findViewById(R.id.btn_experience).performClick();
        showTabs(next(welcome), "2-main-");

        WelcomeActivity second = launch(launcherIntent());
        waitFor("the ad", () -> ((android.widget.ImageView) second.findViewById(R.id.iv_ad)).getDrawable() != null
                && second.findViewById(R.id.btn_jump).isShown());
        show(second, "3-ad");
        waitFor("the countdown", second::isFinishing);
        showTabs(next(second), "4-main-");
    }

    /**
     * The older program's start (-Dtest=AppStart#startOld): LeadingActivity's guide pages on a first
     * run, the home screen with each of its four tabs and the open drawer, then a second run through
     * the splash with the server's current action image to the home screen.
     */
    @Test
    public void startOld() throws Exception {
        System.out.println("stand-in server: " + server().url());
        Context app = RuntimeEnvironment.getApplication();
        LeadingActivity guide = launch(new Intent(app, LeadingActivity.class));
        ViewPager pages = guide.findViewById(R.id.leading_pager);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            show(guide, "old-1-guide-" + (i + 1));
        }
        tap(guide.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.leading_pager + ":3")
                .getView().findViewById(R.id.btn_start));
        Activity home = next(guide);
        for (int tab : new int[]{R.id.classic_tab, R.id.receiepes_tab, R.id.simple_weike_tab, R.id.qiuc_tab, R.id.back_button}) {
            home.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page slides in, the guard against quick taps runs out
            settle();
            show(home, "old-2-home-" + (tab == R.id.back_button ? "drawer" : ((TextView) home.findViewById(tab)).getText()));
        }

        waitFor("the action's image stored", () -> ActionDao.getActionDao().isYesNo(app)
                && new File(ActionDao.getActionDao().getMaxActionLoad(app).getPhoto()).length() > 0);
        Activity splash = next(launch(new Intent(app, LeadingActivity.class)));
        waitFor("the action's image", () -> ((ImageView) splash.findViewById(R.id.splash_img)).getDrawable() != null);
        show(splash, "old-3-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity again = next(splash);
        settle();
        show(again, "old-4-home");
    }

    private static void showTabs(MainActivity main, String prefix) throws Exception {
        ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            settle();
            show(main, prefix + (i + 1) + "-" + ((TextView) tabs.getChildAt(i)).getText());
        }
    }

    /** Lets the screen's first requests come back. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        waitFor("a moment", () -> System.currentTimeMillis() > end);
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") -> "
                + savePng(activity, name));
        System.out.println("   " + onScreen(activity.getWindow().getDecorView(), new ArrayList<>()));
    }

    /** The texts of the views drawn on the screen: VISIBLE on the way, not paged or scrolled out of sight. */
    private static List<String> onScreen(View v, List<String> texts) {
        if (v.getVisibility() == View.VISIBLE && v.getGlobalVisibleRect(new Rect())) {
            if (v instanceof TextView && ((TextView) v).length() > 0) {
                texts.add(((TextView) v).getText().toString());
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                onScreen(((ViewGroup) v).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
