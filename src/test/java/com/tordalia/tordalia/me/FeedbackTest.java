package com.tordalia.tordalia.me;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.me.MeScreens.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.FeedbackActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback, opened from the Me tab: the text is stored by the server; an empty text is not sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackTextIsStoredAndAnEmptyOneIsNotSent() {
        StandInServer server = server();
        MainActivity main = openMeTab();
        main.findViewById(R.id.item_feedback).performClick();
        FeedbackActivity feedback = next(main);
        // logged out: the server refuses
        submit(feedback, "希望增加夜间模式");
        waitFor("refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 15000);

        signIn("4");
        for (String text : new String[]{"希望增加夜间模式", "职位搜索能按薪资筛选就好了"}) {
            int before = server.store().list("feedback").size();
            ShadowToast.reset();
            submit(feedback, text);
            waitFor("feedback stored", () -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()), 15000);
            JsonObject stored = server.store().list("feedback").get(0);
            assertEquals(before + 1, server.store().list("feedback").size());
            assertEquals(text, stored.get("desc").getAsString());
            assertEquals("4", stored.get("uid").getAsString());
            assertEquals("", text(feedback, R.id.et_description));
        }

        long sent = server.requests().stream().filter("POST /api/userreport"::equals).count();
        submit(feedback, "");
        pause();
        assertEquals(sent, server.requests().stream().filter("POST /api/userreport"::equals).count());
    }

    private static void submit(FeedbackActivity feedback, String text) {
        pause();
        ((EditText) feedback.findViewById(R.id.et_description)).setText(text);
        feedback.findViewById(R.id.btn_submit).performClick();
    }
}
