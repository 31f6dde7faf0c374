/*
 * Drives the home screen's side drawer through the signed-out and signed-in states and through
 * push broadcasts. Signed out, the avatar and the first row lead to sign-in, while the actions
 * row, settings and feedback open their own screens. After a sign-in through the qzone button and
 * a stop-restart cycle, the drawer shows the server's user name and picture, and rows 0 to 4 open
 * five distinct screens. A JPush message and a chat broadcast each turn on a red dot that survives
 * a pause and resume.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ActionActivity;
import com.tordalia.tordalia.activity.CollectActivity;
import com.tordalia.tordalia.activity.FeedActivity;
import com.tordalia.tordalia.activity.LoginActivity;
import com.tordalia.tordalia.activity.MainActivity;
import com.tordalia.tordalia.activity.MessageActivity;
import com.tordalia.tordalia.activity.ResumeActivity;
import com.tordalia.tordalia.activity.SetAppActivity;
import com.tordalia.tordalia.activity.TaskActivity;
import com.tordalia.tordalia.activity.UserInfoActivity;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.ui.BadgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;

/** The older versions' drawer: its screens, the signed-in user, and red dots on pushes. */
@RunWith(RobolectricTestRunner.class)
public class OldDrawerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The clicked view is built by the adapter rather than passed as null, so the click carries a
     * real row view; the position and id are both i.
     */
    private void row(MainActivity home, int i, Class<?> screen) {
        ListView menu = home.findViewById(R.id.menu_list);
        menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
        started(home, screen);
    }

    /**
     * Only View.VISIBLE counts, so an INVISIBLE badge and a GONE badge both read as not shown.
     */
    private boolean shown(View under) {
        return find(under, BadgeView.class, null).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensItsScreensShowsTheUserAndMarksPushes() {
        StandInServer server = server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity home = controller.get();
        tap(home, R.id.back_button); // opens the drawer

        // signed out: the avatar and the user's rows ask for a sign-in; actions, settings and feedback open
        tap(home, R.id.avatar);
        LoginActivity login = launch(started(home, LoginActivity.class));
        row(home, 0, LoginActivity.class);
        row(home, 4, ActionActivity.class);
        tap(home, R.id.settings_layout);
        started(home, SetAppActivity.class);
        tap(home, R.id.notifications_layout);
        started(home, FeedActivity.class);

        assertNull(home.findViewById(R.id.avatar).getTag()); // no picture asked for yet
        tap(login, R.id.qzone_button);
        waitFor("signed in", login::isFinishing);
        // The signed-in drawer is checked only after the home screen has gone through stop,
        // restart and resume, as it would when coming back from the sign-in screen.
        controller.pause().stop().restart().start().resume();
        JsonObject user = server.store().userByToken(TokenManager.getInstance().getToken(app));
        assertEquals(user.get("name").getAsString(), text(home, R.id.user_name));
        assertNotNull("the user's picture asked for", home.findViewById(R.id.avatar).getTag());
        assertTrue(home.findViewById(R.id.avatar_navigation).isShown()); // the home screen's title bar shows it too
        tap(home, R.id.avatar);
        started(home, UserInfoActivity.class);
        Class<?>[] screens = {TaskActivity.class, MessageActivity.class, CollectActivity.class, ResumeActivity.class, ActionActivity.class};
        for (int i = 0; i < screens.length; i++) {
            row(home, i, screens[i]);
        }

        // a new action (JPush) marks the actions row until it is opened; a chat push marks feedback
        View actions = ((ListView) home.findViewById(R.id.menu_list)).getAdapter().getView(4, null, null);
        assertFalse(shown(actions));
        // The message payload is JSON with type 2, and the actions dot is expected after it;
        // setPackage limits the broadcast to this app.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"type\":2,\"data\":\"{}\"}"));
        waitFor("the actions dot", () -> shown(actions));
        controller.pause().resume();
        assertTrue(shown(actions));
        row(home, 4, ActionActivity.class);
        controller.pause().resume();
        assertFalse(shown(actions));
        assertFalse(shown(home.findViewById(R.id.notifications_layout)));
        // Sent as an ordered broadcast with the chat library's new-message action; the feedback
        // dot must still be up after another pause and resume.
        app.sendOrderedBroadcast(new Intent("com.easemob.chat.NEW_MESSAGE").setPackage(app.getPackageName()), null);
        waitFor("the feedback dot", () -> shown(home.findViewById(R.id.notifications_layout)));
        controller.pause().resume();
        assertTrue(shown(home.findViewById(R.id.notifications_layout)));
    }
}
