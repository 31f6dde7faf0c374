package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ActionDetailActivity;
import com.tordalia.tordalia.activity.LeadingActivity;
import com.tordalia.tordalia.activity.MainActivity;
import com.tordalia.tordalia.activity.WelcomeActivity;
import com.tordalia.tordalia.bean.ActionLoad;
import com.tordalia.tordalia.dao.ActionDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** The older versions' launch: the guide on a first run, then the splash with the action the home screen stored, whose image opens the action over the home screen. */
@RunWith(RobolectricTestRunner.class)
public class OldLaunchTest {

    @Test
    public void guideOnceThenSplashWithTheServersAction() {
        StandInServer server = server();
        Context app = RuntimeEnvironment.getApplication();

        LeadingActivity guide = launch(new Intent(app, LeadingActivity.class));
        ViewPager pager = guide.findViewById(R.id.leading_pager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0); // back to the first page, whose view the pager let go, and on again
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(guide.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.leading_pager + ":0").getView());
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        tap(guide.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.leading_pager + ":3")
                .getView().findViewById(R.id.btn_start));
        assertTrue(guide.isFinishing());
        next(guide); // the home screen asks for the current action and keeps it with its image
        waitFor("the action stored", () -> ActionDao.getActionDao().isYesNo(app));
        ActionLoad action = ActionDao.getActionDao().getMaxActionLoad(app);
        assertEquals(7, action.getId());
        waitFor("its image downloaded", () -> new File(action.getPhoto()).length() > 0);

        // the second run skips the guide for the splash, which shows the action's image
        LeadingActivity again = launch(new Intent(app, LeadingActivity.class));
        assertTrue(again.isFinishing());
        WelcomeActivity splash = launch(started(again, WelcomeActivity.class));
        ImageView image = splash.findViewById(R.id.splash_img);
        waitFor("the action's image", () -> image.getDrawable() != null);
        tap(image); // the action's page opens over the home screen
        ActionDetailActivity page = launch(started(splash, ActionDetailActivity.class));
        assertEquals(server.url() + "/page/action7", shadowOf((WebView) page.findViewById(R.id.webview_action_detail)).getLastLoadedUrl());
        assertEquals(server.url() + "/page/action7", started(splash, MainActivity.class).getStringExtra("action_url"));

        // untouched, the splash fades into the home screen
        WelcomeActivity plain = launch(new Intent(app, WelcomeActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(started(plain, MainActivity.class).getStringExtra("action_url"));
    }
}
