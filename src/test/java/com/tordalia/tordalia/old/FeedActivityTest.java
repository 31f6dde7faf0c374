/*
 * Tests the older feedback screen: a save with an empty text is refused with a toast and the
 * screen stays open. Then a save with text waits for the server's answer and the closing of the
 * screen, and finds the stored feedback tied to the signed-in user.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.FeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older versions' feedback screen: feedback reaches the server, an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {

    @Test
    public void sendsFeedbackAndRefusesAnEmptyOne() {
        StandInServer server = server();
        Context app = RuntimeEnvironment.getApplication();
        signInOld("1");

        FeedActivity feed = launch(new Intent(app, FeedActivity.class));
        tapOld(feed, R.id.layer_tool_save);
        assertEquals("内容不能为空", toastText());
        // A refused save leaves the screen open, so the user can still type.
        assertFalse(feed.isFinishing());

        type(feed, R.id.feed_back_edit, "希望增加夜间模式");
        tapOld(feed, R.id.layer_tool_save);
        // The screen closes only after the server answers, so the toast and the stored row are
        // read after this wait.
        waitFor("feedback answer", feed::isFinishing);
        assertEquals("反馈成功", toastText());
        JsonObject stored = server.store().find("feedback", "desc", "希望增加夜间模式");
        // The feedback is tied to the user signed in at the start, uid 1.
        assertEquals("1", stored.get("uid").getAsString());
    }
}
