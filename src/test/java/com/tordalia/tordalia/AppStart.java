package com.tordalia.tordalia;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app from its launcher intent in Robolectric against the
 * stand-in server, follows it to the main screen, prints each screen's texts and saves a PNG of
 * each under target/screens/. Its name matches no test pattern, so `mvn test` leaves it out.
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
        System.out.println("   " + texts(activity));
    }
}
