/*
 * Opens FulisheShareActivity straight from an Intent carrying the event id, first signed out and
 * then for two users who each sign up to a different event. Each signed-in pass waits for the
 * user's poster image to be requested and checks that the server's fulishe record lists the user
 * in signs. It then taps a share button and expects one FulisheShareResultEvent, the 分享成功 toast
 * and the screen finishing. Results collects those events while it is registered on the default
 * EventBus. An unknown id ends with 活动不存在.
 */
package com.tordalia.tordalia.recommend;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.google.gson.JsonPrimitive;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.event.FulisheShareResultEvent;
import com.tordalia.tordalia.ui.activity.FulisheShareActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** FulisheShareActivity, opened by its own Intent: signs the user up, shows their poster, shares it and says so. */
@RunWith(RobolectricTestRunner.class)
public class FulisheShareTest {

    /** Receives the screen's share results. */
    public static class Results {
        /**
         * Events are kept in the order they arrive; the test compares the size before and after
         * each share, so earlier entries don't matter.
         */
        final List<FulisheShareResultEvent> mEvents = new ArrayList<>();

        @Subscribe
        public void onEvent(FulisheShareResultEvent event) {
            mEvents.add(event);
        }
    }

    @Test
    public void signUpShowsPosterAndSharesIt() {
        StandInServer server = server();
        FulisheShareActivity signedOut = open("1");
        waitForToast("请先登录");
        // nothing was loaded, so the share buttons do nothing
        signedOut.findViewById(R.id.tv_sina).performClick();
        signedOut.findViewById(R.id.tv_wxcircle).performClick();

        Results results = new Results();
        EventBus.getDefault().register(results);
        // Each pair is {user id, event id}: user 2 signs up to event 1, and user 3 to event 2.
        String[][] signUps = {{"2", "1"}, {"3", "2"}};
        for (String[] signUp : signUps) {
            signIn(signUp[0]);
            FulisheShareActivity fulishe = open(signUp[1]);
            // the poster is made for this event and this user
            String poster = "GET /img/fulishe" + signUp[1] + "_" + signUp[0] + ".png";
            waitFor(poster, () -> hits(poster) > 0);
            assertTrue(server.store().find("fulishe", "id", signUp[1]).getAsJsonArray("signs").contains(new JsonPrimitive(signUp[0])));
            // The size is taken just before the click, so the wait counts only this share's event.
            int before = results.mEvents.size();
            // Event 1 is shared with tv_sina and event 2 with tv_wxcircle, so each button is
            // exercised once.
            fulishe.findViewById(signUp[1].equals("1") ? R.id.tv_sina : R.id.tv_wxcircle).performClick();
            waitFor("shared", () -> results.mEvents.size() == before + 1);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            assertTrue(fulishe.isFinishing());
        }
        // Unregistering ends the subscription on the shared default EventBus before the last
        // screen opens.
        EventBus.getDefault().unregister(results);

        open("9");
        waitForToast("活动不存在");
    }

    /**
     * Starts a new screen on each call, with the event id in the "id" extra.
     */
    private static FulisheShareActivity open(String id) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), FulisheShareActivity.class).putExtra("id", id));
    }
}
