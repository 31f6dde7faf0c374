/*
 * Checks the 圈子 tab's dynamics as user 1 against the test server. Each action is made in the list
 * or the details screen, waited for in the UI and often checked in the server's store. In the
 * second test the details screen stays open over the list, and each wait checks both screens
 * together, so a change made in details must also reach the list row.
 */
package com.tordalia.tordalia.circle;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.circle.Circle.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.tordalia.server.Store;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.DynamicDetailsActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 圈子 tab's dynamics: the list and the details screen, kept in step by EventBus. */
@RunWith(RobolectricTestRunner.class)
public class DynamicRealtimeTest {

    /** The list pages, likes, comments, replies, and deletes the user's own comments and posts. */
    @Test
    public void listLikesCommentsRepliesAndDeletes() {
        signIn("1");
        MainActivity main = openCircle();
        Store store = server().store();
        assertTrue(hasAll(row(main, "1"), "林晓", "今天的提案终于过了，团队辛苦啦！", "7", "周明：恭喜恭喜！"));
        // Dynamic 1 is another user's post, so its delete button stays invisible.
        assertEquals(View.INVISIBLE, row(main, "1").findViewById(R.id.tv_del).getVisibility());

        row(main, "1").findViewById(R.id.tv_comment).performClick();
        // Comment posts are counted before sending, so the empty send below can be shown never to
        // reach the server.
        long sent = hits("POST /api/comment");
        send("");
        send("说得好");
        waitFor("comment", () -> hasAll(row(main, "1"), "测试用户：说得好", "3"));
        assertEquals("an empty comment is not sent", sent + 1, hits("POST /api/comment"));

        row(main, "1").findViewById(R.id.tv_zan).performClick();
        // The like count goes from 7 to 8, and the like button stays disabled afterwards.
        waitFor("like", () -> hasAll(row(main, "1"), "8") && !row(main, "1").findViewById(R.id.tv_zan).isEnabled());
        assertEquals(8, store.find("dynamics", "_id", "1").get("zan_num").getAsInt());

        clickComment(main, "周明：恭喜恭喜！");
        // Tapping another user's comment starts a reply, named in the input's hint.
        assertEquals("回复 周明", ((android.widget.EditText) popup().getContentView().findViewById(R.id.edittext)).getHint());
        send("谢谢支持");
        waitFor("reply", () -> hasAll(row(main, "1"), "测试用户 回复 周明：谢谢支持"));

        clickComment(main, "测试用户：说得好");
        // Tapping the user's own comment asks to delete it, and POSITIVE confirms.
        press(DialogAction.POSITIVE);
        waitFor("comment deleted", () -> !hasAll(row(main, "1"), "测试用户：说得好"));
        assertFalse(store.find("dynamics", "_id", "1").toString().contains("说得好"));
        // The reply stays stored while the deleted comment's text is gone.
        assertTrue(store.find("dynamics", "_id", "1").toString().contains("谢谢支持"));

        // 104 is the user's own post, so its delete button can be used.
        row(main, "104").findViewById(R.id.tv_del).performClick();
        press(DialogAction.POSITIVE);
        waitFor("post deleted", () -> position(list(main), "104") < 0);
        assertNull(store.find("dynamics", "_id", "104"));
    }

    /** Likes, comments, comment likes, replies and deletes in the details screen show in the list too. */
    @Test
    public void detailsActionsShowInTheList() {
        signIn("1");
        MainActivity main = openCircle();
        // Opens dynamic 2's details from its list row, leaving the list screen behind it.
        DynamicDetailsActivity details = open(main, "2");
        waitFor("comments", () -> hasAll(details, "周明", "周末去看了一个插画展，灵感满满。", "1个评论", "在哪里看的？"));

        details.findViewById(R.id.tv_zan).performClick();
        // Both the list row and the details button show 2 after the like.
        waitFor("like", () -> hasAll(row(main, "2"), "2") && "2".contentEquals(((android.widget.TextView) details.findViewById(R.id.tv_zan)).getText()));

        details.findViewById(R.id.fl_send_comment).performClick();
        // A blank comment is stopped in the app with a toast.
        send(" ");
        waitForToast("请输入评论内容");
        details.findViewById(R.id.fl_send_comment).performClick();
        send("在美术馆");
        waitFor("comment", () -> hasAll(details, "2个评论", "在美术馆")
                && hasAll(row(main, "2"), "测试用户：在美术馆"));

        ListView comments = details.findViewById(R.id.alv_comment);
        layout(comments);
        // Liking the first comment stores zan_num 1 on it and shows 1 in its row.
        comments.getChildAt(0).findViewById(R.id.tv_zan).performClick();
        waitFor("comment like", () -> server().store().find("dynamics", "_id", "2").getAsJsonArray("comments").get(0)
                .getAsJsonObject().get("zan_num").getAsInt() == 1 && hasAll(comments.getChildAt(0), "1"));
        // Tapping the first comment, 陈思's, starts a reply to it.
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        send("就在市中心");
        waitFor("reply", () -> hasAll(details, "3个评论", "测试用户 回复 陈思", "就在市中心")
                && hasAll(row(main, "2"), "测试用户 回复 陈思：就在市中心"));

        layout(comments);
        // After layout, child 1 is the user's own comment, 在美术馆, so tapping it asks to delete it.
        comments.performItemClick(comments.getChildAt(1), 1, 1);
        press(DialogAction.POSITIVE);
        waitFor("comment deleted", () -> hasAll(details, "2个评论")
                && !hasAll(row(main, "2"), "测试用户：在美术馆"));

        // 105 is the user's own post; deleting it from details finishes that screen and drops the
        // row from the list.
        DynamicDetailsActivity own = open(main, "105");
        own.findViewById(R.id.tv_del).performClick();
        press(DialogAction.POSITIVE);
        waitFor("post deleted", () -> own.isFinishing() && position(list(main), "105") < 0);
        assertNull(server().store().find("dynamics", "_id", "105"));
    }

    private static DynamicDetailsActivity open(MainActivity main, String id) {
        View row = row(main, id);
        int position = position(list(main), id);
        // The row view and its adapter position are both passed, as the list's click listener
        // receives them.
        list(main).performItemClick(row, position, position);
        return openNext(main);
    }

    /** Taps the comment with this text in the list row that shows it. */
    private static void clickComment(MainActivity main, String text) {
        // Only dynamic 1's row is searched; child finds the comment view by its text.
        ListView comments = row(main, "1").findViewById(R.id.alv_comment);
        View comment = child(comments, text);
        // The comment view's child index is passed as its position.
        comments.performItemClick(comment, comments.indexOfChild(comment), 0);
    }
}
