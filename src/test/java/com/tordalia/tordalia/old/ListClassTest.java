/*
 * Tests the older category screen: a tile in the home list fragment opens it with a category id,
 * and the left menu swaps the task list to the chosen category. A task row opens its details with
 * the task id. The last part adds ten design tasks to the server store and checks paging: a first
 * page of ten, then a "加载更多" footer that loads the last two, with no title repeated.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tordalia.server.Store;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ListClass;
import com.tordalia.tordalia.activity.TaskDetailsActivity;
import com.tordalia.tordalia.bean.DcFeverChildrenBean;
import com.tordalia.tordalia.fragment.ListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The older categories screen: a category chosen in the menu fills its list; a row opens the task. */
@RunWith(RobolectricTestRunner.class)
public class ListClassTest {

    @Test
    public void choosingACategoryListsItsTasks() {
        Store store = server().store();
        FragmentActivity home = host(new ListFragment());
        waitForTexts(home, "视频");
        tapRow(home.findViewById(R.id.recommend_grid), "视频");
        Intent open = started(home, ListClass.class);
        // The tile passes its category as an int extra; -1 would mean none was sent.
        assertEquals(2, open.getIntExtra("cate_id", -1));
        ListClass categories = launch(open);
        waitForTexts(categories, "设计", "文案", "视频");

        tapRow((ListView) categories.findViewById(R.id.class_menu_list), "设计");
        waitForTexts(categories, "咖啡店LOGO设计", "楼盘户外广告画面");
        assertFalse(texts(categories).contains("产品宣传片拍摄"));
        tapRow((ListView) categories.findViewById(R.id.class_menu_list), "视频");
        waitForTexts(categories, "产品宣传片拍摄");
        // Switching category replaces the rows instead of adding the new category's tasks to them.
        assertFalse(texts(categories).contains("咖啡店LOGO设计"));

        tapRow((ListView) categories.findViewById(R.id.list_view), "产品宣传片拍摄");
        Intent task = started(categories, TaskDetailsActivity.class);
        assertEquals(13L, task.getLongExtra("task_id", -1));
        TaskDetailsActivity details = launch(task);
        waitForTexts(details, "产品宣传片拍摄", "视频剪辑", "10000-50000元", "发布时间:2016-03-01", "我要接单");
        assertTrue(texts(details).stream().anyMatch(t -> t.startsWith("竞标中：还剩")));

        // twelve design tasks: the first ten, then loading more adds the other two
        for (int i = 1; i <= 10; i++) {
            JsonObject more = store.find("weike_tasks", "id", "12").deepCopy();
            more.remove("id");
            more.addProperty("title", "海报设计" + i);
            store.insert("weike_tasks", more);
        }
        // Time is moved on before the menu is tapped again, so the list is fetched anew and not
        // served from what was loaded before.
        aMinuteLater();
        tapRow((ListView) categories.findViewById(R.id.class_menu_list), "设计");
        ListView tasks = categories.findViewById(R.id.list_view);
        waitFor("the first ten", () -> tasks.getCount() == 10 + 2); // with the list's header and footer
        // Scrolling to the last task brings the footer into view.
        tasks.setSelection(10);
        waitForTexts(categories, "加载更多");
        tapText(tasks, "加载更多");
        waitFor("two more", () -> tasks.getCount() == 12 + 2);
        Set<String> titles = new HashSet<>();
        // Positions 1 to 12 skip the header at 0 and stop before the footer, so only tasks are
        // read.
        for (int i = 1; i <= 12; i++) {
            titles.add(((DcFeverChildrenBean) tasks.getItemAtPosition(i)).getTitle());
        }
        // Twelve different titles mean the second page added the remaining tasks and repeated none
        // of the first ten.
        assertEquals(12, titles.size());
        assertTrue(titles.contains("楼盘户外广告画面"));
    }
}
