/*
 * Drives the older supply-and-demand screens end to end against the test server: the category
 * fragment, a category's task list, and the publish form with its project-type pickers. The first
 * half opens the category list twice and counts server hits, to show the second opening reads the
 * local table. The second half fills the form, is refused once for a short description, then picks
 * a date, a budget and a type and publishes. The stored task is then checked in the server store
 * and in the list for its category. Last, a pull on the video list opened earlier shows a refresh
 * replaces that list's rows.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.*;
import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.DcFeverDetailsActivity;
import com.tordalia.tordalia.activity.DcFeverSendActivity;
import com.tordalia.tordalia.activity.ProjectTypesActivity;
import com.tordalia.tordalia.activity.ProjectTypesChildrenActivity;
import com.tordalia.tordalia.fragment.DcFeverFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Supply and demand: the categories (again the same day from the local table), a category's tasks, and publishing a task with a project type picked. */
@RunWith(RobolectricTestRunner.class)
public class DcFeverTest {

    @Test
    public void listsCategoriesAndTasksAndPublishesATask() {
        StandInServer server = server();
        signInOld("1");
        FragmentActivity host = host(new DcFeverFragment());
        // Top-level categories and their child rows both have to appear before a row can be
        // tapped.
        waitForTexts(host, "设计", "LOGO设计", "视频剪辑");
        tapRow(host.findViewById(R.id.category_items), "视频剪辑");
        Intent videoTasks = started(host, DcFeverDetailsActivity.class);
        DcFeverDetailsActivity videos = launch(videoTasks);
        waitForTexts(videos, "产品宣传片拍摄");
        // The list opened for one child category holds only that category's tasks, not the design
        // ones.
        assertFalse(texts(videos).contains("咖啡店LOGO设计"));
        FragmentActivity again = host(new DcFeverFragment()); // opened again the same day: from the local table
        waitForTexts(again, "LOGO设计", "视频剪辑");
        // Both fragments together fetched the category list once, so the second one was filled
        // without asking the server.
        assertEquals(1, hits("GET /weike/categorylist"));
        tapRow(again.findViewById(R.id.category_items), "视频剪辑");
        // The category id passed on must match whether the list came from the server or from the
        // local table.
        assertEquals(videoTasks.getStringExtra("cate_Id"), started(again, DcFeverDetailsActivity.class).getStringExtra("cate_Id"));

        Intent send = new Intent(RuntimeEnvironment.getApplication(), DcFeverSendActivity.class);
        // The controller is kept so the form can be taken through pause and resume after the
        // pickers close.
        ActivityController<DcFeverSendActivity> controller = Robolectric.buildActivity(DcFeverSendActivity.class, send).setup();
        DcFeverSendActivity form = controller.get();
        type(form, R.id.dc_fever_send_name_et, "新品发布会文案");
        type(form, R.id.dc_fever_send_desc_et, "太短");
        tapOld(form, R.id.dc_fever_send_expiry_rl);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 0 is January; the form later shows this as
        // "2099-1-15", with the month plus one and no padding.
        date.updateDate(2099, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tapOld(form, R.id.dc_fever_send_budget_rl);
        tapRow((ListView) form.findViewById(R.id.budget_popup_position_lv), "5000-10000元");
        tapOld(form, R.id.dc_fever_send_tv);
        // "太短" is two characters, well under the 100 the toast names, so publishing stops here.
        waitForToast("项目描述不得低于100字");

        // The phrase is 13 characters long, so ten copies give 130, enough to pass the length
        // check.
        String desc = "为新品发布会撰写全套文案，".repeat(10);
        type(form, R.id.dc_fever_send_desc_et, desc);
        tapOld(form, R.id.dc_fever_send_category_rl);
        ProjectTypesActivity types = launch(started(form, ProjectTypesActivity.class));
        waitForTexts(types, "文案");
        tapRow(types.findViewById(R.id.list_view), "文案");
        // Choosing a parent type closes its screen and starts the children screen for it.
        assertTrue(types.isFinishing());
        ProjectTypesChildrenActivity children = launch(started(types, ProjectTypesChildrenActivity.class));
        tapRow(children.findViewById(R.id.list_view), "新媒体写作");
        assertTrue(children.isFinishing());
        // The form shows the picked child type only after coming back to the front.
        controller.pause().stop().restart().start().resume();
        assertEquals("新媒体写作", text(form, R.id.dc_fever_send_category_tv));
        assertEquals("2099-1-15", text(form, R.id.dc_fever_send_expiry_tv));
        tapOld(form, R.id.dc_fever_send_tv);
        waitFor("publish answer", form::isFinishing);

        JsonObject task = server.store().find("weike_tasks", "title", "新品发布会文案");
        // The task is stored under the child type's id, and that same "202" opens the list that
        // must now show the new task.
        assertEquals("202", task.get("categoryId").getAsString());
        assertEquals("5000-10000元", task.get("budget").getAsString());
        assertEquals(desc, task.get("desc").getAsString());
        DcFeverDetailsActivity writing = launch(new Intent(RuntimeEnvironment.getApplication(), DcFeverDetailsActivity.class).putExtra("cate_Id", "202"));
        waitForTexts(writing, "新品发布会文案");

        // a new video task, then a pull on the video list loaded before: the first page again, in place of the list
        JsonObject wedding = server.store().find("weike_tasks", "title", "产品宣传片拍摄").deepCopy();
        // The copy drops the original's id so the store keeps it as a separate task.
        wedding.remove("id");
        wedding.addProperty("title", "婚礼短片剪辑");
        server.store().insert("weike_tasks", wedding);
        aMinuteLater();
        tapText(layout(videos.findViewById(R.id.dc_fever_details_listView)), "下拉刷新  最后更新：刚刚");
        waitForTexts(videos, "婚礼短片剪辑", "产品宣传片拍摄");
        // The older task shows once, so the pull loaded the first page in place of the rows
        // already shown rather than adding to them.
        assertEquals(1, Collections.frequency(texts(videos), "产品宣传片拍摄"));
    }
}
