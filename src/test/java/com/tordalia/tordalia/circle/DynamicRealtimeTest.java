package com.tordalia.tordalia.circle;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.circle.Circle.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.tordalia.server.Store;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.DynamicDetailsActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 圈子 tab's dynamics: the list and the details screen, kept in step by EventBus. */
@RunWith(RobolectricTestRunner.class)
public class DynamicRealtimeTest {

    /** Job 1: the list pages, likes, comments, replies, and deletes the user's own comments and posts. */
    @Test
    public void listLikesCommentsRepliesAndDeletes() {
        signIn("1");
        MainActivity main = openCircle();
        Store store = server().store();
        assertTrue(hasAll(row(main, "1"), "林晓", "今天的提案终于过了，团队辛苦啦！", "7", "周明：恭喜恭喜！"));
        assertEquals(View.INVISIBLE, row(main, "1").findViewById(R.id.tv_del).getVisibility());

        row(main, "1").findViewById(R.id.tv_comment).performClick();
        long sent = hits("POST ");
        send("");
        assertEquals("an empty comment is not sent", sent, hits("POST "));
        send("说得好");
        waitFor("comment", () -> hasAll(row(main, "1"), "测试用户：说得好", "3"), 5000);

        row(main, "1").findViewById(R.id.tv_zan).performClick();
        waitFor("like", () -> hasAll(row(main, "1"), "8") && !row(main, "1").findViewById(R.id.tv_zan).isEnabled(), 5000);
        assertEquals(8, store.find("dynamics", "_id", "1").get("zan_num").getAsInt());

        clickComment(main, "周明：恭喜恭喜！");
        assertEquals("回复 周明", ((android.widget.EditText) popup().getContentView().findViewById(R.id.edittext)).getHint());
        send("谢谢支持");
        waitFor("reply", () -> hasAll(row(main, "1"), "测试用户 回复 周明：谢谢支持"), 5000);

        clickComment(main, "测试用户：说得好");
        confirm();
        waitFor("comment deleted", () -> !hasAll(row(main, "1"), "测试用户：说得好"), 5000);
        assertFalse(store.find("dynamics", "_id", "1").toString().contains("说得好"));
        assertTrue(store.find("dynamics", "_id", "1").toString().contains("谢谢支持"));

        row(main, "104").findViewById(R.id.tv_del).performClick();
        confirm();
        waitFor("post deleted", () -> position(list(main), "104") < 0, 5000);
        assertNull(store.find("dynamics", "_id", "104"));
    }

    /** Job 2: likes, comments, comment likes, replies and deletes in the details screen show in the list too. */
    @Test
    public void detailsActionsShowInTheList() {
        signIn("1");
        MainActivity main = openCircle();
        DynamicDetailsActivity details = open(main, "2");
        waitFor("comments", () -> hasAll(details.getWindow().getDecorView(), "周明", "周末去看了一个插画展，灵感满满。", "1个评论", "在哪里看的？"), 5000);

        details.findViewById(R.id.tv_zan).performClick();
        waitFor("like", () -> hasAll(row(main, "2"), "2") && "2".contentEquals(((android.widget.TextView) details.findViewById(R.id.tv_zan)).getText()), 5000);

        details.findViewById(R.id.fl_send_comment).performClick();
        send(" ");
        waitFor("refused", () -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()), 5000);
        details.findViewById(R.id.fl_send_comment).performClick();
        send("在美术馆");
        waitFor("comment", () -> hasAll(details.getWindow().getDecorView(), "2个评论", "在美术馆")
                && hasAll(row(main, "2"), "测试用户：在美术馆"), 5000);

        ListView comments = details.findViewById(R.id.alv_comment);
        layout(details);
        comments.getChildAt(0).findViewById(R.id.tv_zan).performClick();
        waitFor("comment like", () -> server().store().find("dynamics", "_id", "2").getAsJsonArray("comments").get(0)
                .getAsJsonObject().get("zan_num").getAsInt() == 1 && hasAll(comments.getChildAt(0), "1"), 5000);
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        send("就在市中心");
        waitFor("reply", () -> hasAll(details.getWindow().getDecorView(), "3个评论", "测试用户 回复 陈思", "就在市中心")
                && hasAll(row(main, "2"), "测试用户 回复 陈思：就在市中心"), 5000);

        layout(details);
        comments.performItemClick(comments.getChildAt(1), 1, 1);
        confirm();
        waitFor("comment deleted", () -> hasAll(details.getWindow().getDecorView(), "2个评论")
                && !hasAll(row(main, "2"), "测试用户：在美术馆"), 5000);

        DynamicDetailsActivity own = open(main, "105");
        own.findViewById(R.id.tv_del).performClick();
        confirm();
        waitFor("post deleted", () -> own.isFinishing() && position(list(main), "105") < 0, 5000);
        assertNull(server().store().find("dynamics", "_id", "105"));
    }

    private static DynamicDetailsActivity open(MainActivity main, String id) {
        View row = row(main, id);
        int position = position(list(main), id);
        list(main).performItemClick(row, position, position);
        return launch(parcelled(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()));
    }

    /** Taps the comment with this text in the list row that shows it. */
    private static void clickComment(MainActivity main, String text) {
        ListView comments = row(main, "1").findViewById(R.id.alv_comment);
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (texts(comments.getChildAt(i)).contains(text)) {
                comments.performItemClick(comments.getChildAt(i), i, i);
                return;
            }
        }
        fail("no comment " + text);
    }

    /** Confirms the delete dialog. */
    private static void confirm() {
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing(), 3000);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }
}
