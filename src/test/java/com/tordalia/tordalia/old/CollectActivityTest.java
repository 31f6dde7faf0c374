/*
 * Puts seven favourites for uid 1 straight into the store, then opens CollectActivity. On the news
 * and cases pages it checks that a row opens its detail screen with the right id. On those pages
 * and on the positions page, edit mode deletes the second of two rows, using deleteSecondRow. The
 * headhunter page is checked only for its row.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.CaseDetailActivity;
import com.tordalia.tordalia.activity.CollectActivity;
import com.tordalia.tordalia.activity.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older collections: each page shows what was favourited, a row opens it, edit mode removes the deleted row on the server and from the list. */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    /**
     * Adds a favourite for uid 1 directly to the store's list, bypassing the API. type and id are
     * strings, as the store keeps them.
     */
    static void favourite(StandInServer server, String type, String id) {
        JsonObject f = new JsonObject();
        f.addProperty("uid", "1");
        f.addProperty("type", type);
        f.addProperty("id", id);
        server.store().list("favourites").add(f);
    }

    /** In edit mode, deletes the second of two rows: it goes from the list and the first row stays. */
    private static void deleteSecondRow(ListView list, String first, String second) {
        // The list is laid out first so child can find the row by its text, and again after the
        // removal so the lookups see the new rows.
        layout(list);
        tapOld(withText(child(list, second), "删除"));
        waitFor("removed", () -> list.getAdapter().getCount() == 1);
        layout(list);
        assertNotNull(child(list, first));
        assertNull(child(list, second));
    }

    @Test
    public void favouritesShowOpenAndGo() {
        StandInServer server = server();
        signInOld("1");
        // Type 1 ids 2 and 9 give the news page its two rows, which the wait below counts.
        favourite(server, "1", "2");
        favourite(server, "1", "9");
        favourite(server, "2", "3");
        favourite(server, "2", "8");
        favourite(server, "3", "2");
        favourite(server, "3", "3");
        favourite(server, "4", "1");
        CollectActivity collect = launch(new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class));
        ListView news = collect.findViewById(R.id.content_view_pager).findViewById(R.id.collect_list);
        waitFor("news", () -> news.getAdapter() != null && news.getAdapter().getCount() == 2);
        tapRow(news, "文案新人必读的十本书");
        // 文案新人必读的十本书 is news 9, and that id is passed on.
        assertEquals(9, started(collect, NewsDetailActivity.class).getIntExtra("news_detail_id", 0));

        tapOld(collect, R.id.edit);
        // In edit mode, the edit button reads 取消.
        assertEquals("取消", text(collect, R.id.edit));
        deleteSecondRow(news, "品牌年轻化的五个关键动作", "文案新人必读的十本书");
        // The delete also reaches the server: no type 1 favourite with id 9 is left.
        assertTrue(server.store().list("favourites").stream().noneMatch(f -> f.get("type").getAsString().equals("1") && f.get("id").getAsString().equals("9")));

        tapOld(collect, R.id.cases);
        ListView cases = collect.findViewById(R.id.pull_to_refresh_list_fragment_classicpager);
        waitForTexts(collect, "城市地铁里的温情长信");
        tapRow(cases, "城市地铁里的温情长信");
        assertEquals(3, started(collect, CaseDetailActivity.class).getIntExtra("case_detail_id", 0));
        tapOld(collect, R.id.edit);
        deleteSecondRow(cases, "城市地铁里的温情长信", "老字号的国潮新包装");
        tapOld(collect, R.id.positions);
        waitForTexts(collect, "资深文案 · 15k-25k");
        tapOld(collect, R.id.edit);
        // The positions list is found by walking up from the job text to the nearest ListView
        // ancestor.
        View job = withText(collect.getWindow().getDecorView(), "资深文案 · 15k-25k");
        while (!(job instanceof ListView)) {
            job = (View) job.getParent();
        }
        deleteSecondRow((ListView) job, "资深文案 · 15k-25k", "品牌设计师 · 12k-18k");
        tapOld(collect, R.id.headhunter);
        waitForTexts(collect, "周岚 · 创意总监");
    }
}
