/*
 * Drives the older home grid and its keyword search through the UI, checking what the server's
 * lists put on screen and what the search history keeps. The first test follows one path. The grid
 * loads, an empty keyword is refused, and each of two searches shows only its own match. Reopening
 * search then lists both keywords under 搜索历史. The second test saves twelve keywords straight
 * through SearchDao and expects ten, from 关键字3 to 关键字12, both on screen and from queryDesc.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.SearchListActivity;
import com.tordalia.tordalia.activity.SearchWeikeDetail;
import com.tordalia.tordalia.bean.SearchBean;
import com.tordalia.tordalia.dao.SearchDao;
import com.tordalia.tordalia.fragment.ListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older home grid and its search: two queries, each list from the server; the keywords kept as history. */
@RunWith(RobolectricTestRunner.class)
public class WeikeSearchTest {

    @Test
    public void homeGridAndTwoSearches() {
        server();
        FragmentActivity host = host(new ListFragment());
        waitForTexts(host, "设计", "文案", "视频", "咖啡店LOGO设计", "产品宣传片拍摄");
        // This is checked after the wait above, so the grid has loaded and a missing ended task
        // means it was left out, not that it is still loading.
        assertFalse("an ended task is not offered", texts(host).contains("双十一促销文案"));

        tapOld(host, R.id.search_layout);
        SearchListActivity search = launch(started(host, SearchListActivity.class));
        tapOld(search, R.id.search_button_layout);
        // The first tap comes before any text is typed, so it must only raise this toast; the
        // request count below confirms nothing was sent.
        waitForToast("关键字为空");
        type(search, R.id.keyword_input, "LOGO");
        tapOld(search, R.id.search_button_layout);
        // The first search opens a separate result screen. Later searches run on that screen
        // through its own keyword_input and bt_search1.
        SearchWeikeDetail found = launch(started(search, SearchWeikeDetail.class));
        waitForTexts(found, "咖啡店LOGO设计");
        assertFalse(texts(found).contains("产品宣传片拍摄"));

        type(found, R.id.keyword_input, "宣传片");
        tapOld(found, R.id.bt_search1);
        waitForTexts(found, "产品宣传片拍摄");
        assertFalse(texts(found).contains("咖啡店LOGO设计"));
        // Two requests in all: the empty tap sent none, so each non-empty keyword was sent exactly
        // once.
        assertEquals(2, hits("GET /weike/search"));

        tapOld(host, R.id.search_layout);
        SearchListActivity again = launch(started(host, SearchListActivity.class));
        // Both keywords typed on two different screens must appear in the history of a newly
        // opened search screen.
        waitForTexts(again, "搜索历史", "LOGO", "宣传片");
    }

    @Test
    public void twelveKeptKeywordsShowTheNewestTen() {
        Context app = RuntimeEnvironment.getApplication();
        // Saved in order 1 to 12, so the newest ten are 关键字3 to 关键字12, and 关键字1 and 关键字2 are the
        // ones dropped.
        for (int i = 1; i <= 12; i++) {
            SearchBean kept = new SearchBean();
            kept.setSearch("关键字" + i);
            SearchDao.getSearchDao().save(app, kept);
        }
        SearchListActivity search = launch(new Intent(app, SearchListActivity.class));
        waitForTexts(search, "搜索历史", "关键字12", "关键字3");
        assertFalse(texts(search).contains("关键字2"));
        // Both the adapter and queryDesc return ten, so the limit holds for what is read back, not
        // only for what is drawn.
        assertEquals(10, ((ListView) search.findViewById(R.id.result_listview)).getCount());
        assertEquals(10, SearchDao.getSearchDao().queryDesc(app).size());
    }
}
