/*
 * Checks the older "my tasks" screen and joint bids as user 1. The received and released tabs are
 * filled from the server, and a task released by another user must not show. A task opened from
 * the released tab shows its details without a join button. The test expects a bid on one's own
 * task (13) to be refused and an empty bid form to be refused for its experience field. It expects
 * a filled bid on task 12 to be stored as the user's only bid.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.JointBid;
import com.tordalia.tordalia.activity.TaskActivity;
import com.tordalia.tordalia.activity.TaskDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My tasks (received and released) from the server, a task's details, and a joint bid stored (none on one's own task). */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    /** A task opened from a category's list, where a bid can be made. */
    private static JointBid bidOn(long taskId) {
        // Opens the task as from a category's list, using the "list_class_details" type, which
        // shows the join button that the released tab's type hides.
        TaskDetailsActivity task = launch(new Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity.class)
                .putExtra("task_id", taskId).putExtra("type", "list_class_details"));
        // Waits for the details to arrive, judged by the budget being filled in.
        waitFor("task details", () -> !text(task, R.id.budget_text).isEmpty());
        tapOld(task, R.id.join_button);
        return launch(started(task, JointBid.class));
    }

    private static void fill(JointBid bid) {
        // Each field gets the value at the same index in values, so the two arrays must match in
        // length and order.
        int[] fields = {R.id.experience_content, R.id.team_operation_content, R.id.contract_price_content,
                R.id.name_content, R.id.phone_content, R.id.address};
        String[] values = {"做过二十多个餐饮品牌的标志", "十天", "3000", "测试用户", "13800000000", "北京"};
        for (int i = 0; i < fields.length; i++) {
            type(bid, fields[i], values[i]);
        }
    }

    @Test
    public void listsMyTasksShowsOneAndBids() {
        StandInServer server = server();
        signInOld("1");
        TaskActivity tasks = launch(new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class));
        waitForTexts(tasks, "任务", "公众号文章撰写");
        tapOld(tasks, R.id.release_tab);
        waitForTexts(tasks, "产品宣传片拍摄");
        assertFalse("another user's task", texts(tasks).contains("咖啡店LOGO设计"));
        // Finds the released tab's fragment container by the task's text, then taps that task's
        // row in its list.
        tapRow(child(tasks.findViewById(R.id.main_fragment_container), "产品宣传片拍摄").findViewById(R.id.content_view), "产品宣传片拍摄");
        Intent open = started(tasks, TaskDetailsActivity.class);
        assertEquals("release_fragment", open.getStringExtra("type"));
        TaskDetailsActivity mine = launch(open);
        waitForTexts(mine, "产品宣传片拍摄", "视频剪辑", "10000-50000元", "修改");
        // On one's own released task, bidding is not offered.
        assertEquals(View.GONE, mine.findViewById(R.id.join_button).getVisibility());

        JointBid own = bidOn(13);
        fill(own);
        tapOld(own, R.id.right_title_tv);
        // Task 13 is user 1's own, so the filled bid is refused.
        waitForToast("不能对自己的任务投标");

        JointBid bid = bidOn(12);
        tapOld(bid, R.id.right_title_tv);
        // With every field empty, the experience field is the one reported.
        waitForToast("经验不能为空");
        fill(bid);
        tapOld(bid, R.id.right_title_tv);
        waitFor("bid answer", bid::isFinishing);
        waitForToast("投标成功");
        JsonObject stored = server.store().find("weike_bids", "taskId", "12");
        assertEquals("1", stored.get("uid").getAsString());
        assertEquals("3000", stored.get("quotedPrice").getAsString());
        // User 1 has exactly one stored bid, so the refused bid on task 13 stored nothing.
        assertEquals(1, server.store().where("weike_bids", "uid", "1").size());
    }
}
