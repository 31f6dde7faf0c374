/*
 * Checks the first run from the launcher: the welcome screen's guide has five pages, and the
 * button on the last one opens MainActivity with five tabs. It then selects each tab and waits
 * until the server has received that tab's first list request. The AppTestSupport helpers follow
 * each started screen and run the main looper until a condition holds.
 */
package com.tordalia.tordalia;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher intent leads through the guide pages to MainActivity and its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherLeadsToMainActivityWithFiveTabs() {
        server();
        WelcomeActivity welcome = launch(launcherIntent());
        ViewPager guide = welcome.findViewById(R.id.viewpager);
        // Five guide pages means index 4 below is the last one.
        assertEquals(5, guide.getAdapter().getCount());
        guide.setCurrentItem(4);
        View experience = welcome.findViewById(R.id.btn_experience);
        assertEquals(View.VISIBLE, experience.getVisibility());
        // A direct click, not tap(): nothing was clicked before, so the repeated-click guard has
        // nothing to wait out.
        experience.performClick();

        MainActivity main = next(welcome);
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildCount());
        // the first list each tab loads; the Me tab of a new user loads nothing
        String[] firstLists = {"GET /api/recommend_206", "GET /api/recommendpos", "GET /app_2/api/index",
                "GET /api/dynamics", null};
        // Each tab must show before its request is counted; waitFor fails after 20 s if the
        // request never arrives.
        for (int i = 0; i < 5; i++) {
            showTab(main, i);
            if (firstLists[i] != null) {
                // Copied into a local so the lambda can capture it; hits() counts only exact
                // matches such as "GET /api/dynamics".
                String request = firstLists[i];
                waitFor(request, () -> hits(request) > 0);
            }
        }
    }
}
