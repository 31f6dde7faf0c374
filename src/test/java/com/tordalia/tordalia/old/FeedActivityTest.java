package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.FeedActivity;
import com.tordalia.tordalia.manager.TokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The older versions' feedback screen: feedback reaches the server, an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {

    @Test
    public void sendsFeedbackAndRefusesAnEmptyOne() {
        StandInServer server = server();
        Context app = RuntimeEnvironment.getApplication();
        // signed in the old way: the token where TokenManager reads it
        app.getSharedPreferences(TokenManager.PREFS, Context.MODE_PRIVATE).edit()
                .putString(TokenManager.KEY, server.store().login("1")).commit();

        FeedActivity empty = launch(new Intent(app, FeedActivity.class));
        empty.findViewById(R.id.layer_tool_save).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        String[] texts = {"希望增加夜间模式", "职位搜索很好用，谢谢"};
        for (String text : texts) {
            FeedActivity feed = launch(new Intent(app, FeedActivity.class));
            type(feed, R.id.feed_back_edit, text);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
            feed.findViewById(R.id.layer_tool_save).performClick();
            waitFor("feedback answer", feed::isFinishing);
            assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        }

        List<String> stored = new ArrayList<>();
        for (JsonObject item : server.store().list("feedback")) {
            assertEquals("1", item.get("uid").getAsString());
            stored.add(item.get("desc").getAsString());
        }
        assertTrue(stored.toString(), stored.containsAll(List.of(texts)));
    }
}
