/*
 * Checks the 圈子 tab's notice screen: signed out it is refused, then user 2 likes and comments on
 * dynamic 101, and user 1 sees four messages. The first message opens that dynamic's details,
 * which show the new comment.
 */
package com.tordalia.tordalia.circle;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.circle.Circle.*;
import static org.junit.Assert.*;

import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.DynamicDetailsActivity;
import com.tordalia.tordalia.ui.activity.DynamicMessageActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The messages about likes and comments others left on the user's dynamics. */
@RunWith(RobolectricTestRunner.class)
public class DynamicMessageTest {

    @Test
    public void messagesShowWhatOthersDidOnMyDynamics() {
        // Signed out, tapping the notice icon is answered with a sign-in toast.
        messages(openCircle());
        waitForToast("请先登录");

        signIn("2");
        MainActivity other = openCircle();
        row(other, "101").findViewById(R.id.tv_zan).performClick();
        // The like button turns disabled once the like is saved.
        waitFor("like", () -> !row(other, "101").findViewById(R.id.tv_zan).isEnabled());
        row(other, "101").findViewById(R.id.tv_comment).performClick();
        send("欢迎新朋友");
        waitFor("comment", () -> hasAll(row(other, "101"), "林晓：欢迎新朋友"));

        signIn("1");
        DynamicMessageActivity messages = messages(openCircle());
        ListView list = messages.findViewById(R.id.swipe_listview);
        waitFor("messages", () -> list.getCount() == 4);
        // The list has no child views until it is laid out, and getChildAt needs them.
        layout(list);
        assertTrue(hasAll(list.getChildAt(0), "测试用户", "第一次来圈子，请多指教。"));

        // The first message opens the details of the dynamic it is about.
        list.performItemClick(list.getChildAt(0), 0, 0);
        DynamicDetailsActivity details = openNext(messages);
        // The details screen lists the seeded comment and the one just added, 2个评论.
        waitFor("details", () -> hasAll(details, "2", "2个评论", "欢迎欢迎", "欢迎新朋友"));
    }

    private static DynamicMessageActivity messages(MainActivity main) {
        main.findViewById(R.id.iv_notice).performClick();
        return next(main);
    }
}
