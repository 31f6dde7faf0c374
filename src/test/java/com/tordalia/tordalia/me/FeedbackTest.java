/*
 * Opens feedback from the Me tab and submits texts, first logged out and then as user 4. It checks
 * the toasts, the stored feedback records and how many requests reached the server.
 */
package com.tordalia.tordalia.me;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;


import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.FeedbackActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feedback, opened from the Me tab: the text is stored by the server; an empty text is not sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackTextIsStoredAndAnEmptyOneIsNotSent() {
        StandInServer server = server();
        MainActivity main = openTab(4);
        main.findViewById(R.id.item_feedback).performClick();
        FeedbackActivity feedback = next(main);
        // Requests are counted from here. The refused logged-out submit and the two accepted ones
        // make 3, and the empty submit adds none.
        long sent = hits("POST /api/userreport");
        // logged out: the server refuses
        submit(feedback, "希望增加夜间模式");
        waitForToast("请先登录");
        assertEquals("the refused text stays", "希望增加夜间模式", text(feedback, R.id.et_description));

        signIn("4");
        // This empty submit as user 4 must not be sent.
        submit(feedback, "");
        for (String text : new String[]{"希望增加夜间模式", "职位搜索能按薪资筛选就好了"}) {
            // Each accepted text grows the stored list by one. The newest entry, at index 0, holds
            // the text and uid 4, and the field is emptied afterwards.
            int before = server.store().list("feedback").size();
            submit(feedback, text);
            waitForToast("感谢您的反馈");
            JsonObject stored = server.store().list("feedback").get(0);
            assertEquals(before + 1, server.store().list("feedback").size());
            assertEquals(text, stored.get("desc").getAsString());
            assertEquals("4", stored.get("uid").getAsString());
            assertEquals("", text(feedback, R.id.et_description));
        }
        assertEquals("an empty text is not sent", sent + 3, hits("POST /api/userreport"));
    }

    /**
     * Types the text into the description field and taps submit.
     */
    private static void submit(FeedbackActivity feedback, String text) {
        type(feedback, R.id.et_description, text);
        tap(feedback, R.id.btn_submit);
    }
}
