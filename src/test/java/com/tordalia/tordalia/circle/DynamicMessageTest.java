package com.tordalia.tordalia.circle;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.circle.Circle.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.DynamicDetailsActivity;
import com.tordalia.tordalia.ui.activity.DynamicMessageActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 3: the messages about likes and comments others left on the user's dynamics. */
@RunWith(RobolectricTestRunner.class)
public class DynamicMessageTest {

    @Test
    public void messagesShowWhatOthersDidOnMyDynamics() {
        messages(openCircle());
        waitFor("refused", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000);

        signIn("2");
        MainActivity other = openCircle();
        row(other, "101").findViewById(R.id.tv_zan).performClick();
        waitFor("like", () -> !row(other, "101").findViewById(R.id.tv_zan).isEnabled(), 5000);
        row(other, "101").findViewById(R.id.tv_comment).performClick();
        send("欢迎新朋友");
        waitFor("comment", () -> hasAll(row(other, "101"), "林晓：欢迎新朋友"), 5000);

        signIn("1");
        DynamicMessageActivity messages = messages(openCircle());
        ListView list = messages.findViewById(R.id.swipe_listview);
        waitFor("messages", () -> list.getCount() == 4, 5000);
        layout(messages);
        assertTrue(hasAll(list.getChildAt(0), "测试用户", "第一次来圈子，请多指教。"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        DynamicDetailsActivity details = launch(parcelled(shadowOf(messages).getNextStartedActivity()));
        waitFor("details", () -> hasAll(details.getWindow().getDecorView(), "2", "2个评论", "欢迎欢迎", "欢迎新朋友"), 5000);
    }

    private static DynamicMessageActivity messages(MainActivity main) {
        main.findViewById(R.id.iv_notice).performClick();
        return next(main);
    }
}
