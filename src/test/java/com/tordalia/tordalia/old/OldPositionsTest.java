/*
 * Runs the recruiting tab's positions flow against the test server from server(), in a single
 * test. It goes from the position list to a refused empty search, keyword searches with and
 * without a chosen city, and a pull-to-refresh that must not repeat rows. It then opens a found
 * position and tries to apply while signed out, then favourites and applies after signing in. One
 * Store is shared throughout, and the writers search screen opened early is reused for the detail
 * step, so the steps depend on their order.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.tapOld;
import static com.tordalia.tordalia.old.QiuCPagerTest.*;
import static com.tordalia.tordalia.old.OldWeike.pastClickGuard;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.tordalia.server.FavouriteRoutes;
import com.tordalia.server.Store;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.LoginActivity;
import com.tordalia.tordalia.activity.PositionDetailActivity;
import com.tordalia.tordalia.activity.SearchJobActivity;
import com.tordalia.tordalia.fragment.QiuCPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The recruiting tab's positions: the list, searches (one in a city, one that finds nothing, an empty
 * one refused), a found position opens its details, which are favourited and applied for (signed out: login).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class OldPositionsTest {

    /**
     * Types the query into the host's search box and taps search, then launches the
     * SearchJobActivity that the tap started, so callers get a live screen to wait on.
     */
    private static SearchJobActivity search(Activity host, String query) {
        type(host, R.id.post_search_input, query);
        tapOld(host.findViewById(R.id.post_search_button));
        return launch(started(host, SearchJobActivity.class));
    }

    @Test
    public void searchOpenFavouriteAndApply() {
        Store store = server().store();
        QiuCPager qiuc = recruiting(0);
        Activity host = qiuc.getActivity();
        // Waits for the default tab's combined entry before switching to the list tab, so the list
        // tab's own rows are the ones checked next.
        waitForTexts(host, "资深美术指导\n蓝鲸创意");
        tapOld(host.findViewById(R.id.post_list_tab));
        waitForTexts(host, "资深美术指导", "20k-30k", "蓝鲸创意");

        // With nothing typed, the tap must only toast; the null next-started activity shows that
        // no search screen was opened.
        tapOld(host.findViewById(R.id.post_search_button));
        assertEquals("请输入关键字", toastText());
        assertNull(shadowOf(host).getNextStartedActivity());

        SearchJobActivity writers = search(host, "文案");
        waitForTexts(writers, "资深文案", "星火互动");
        assertFalse(texts(writers).contains("资深美术指导"));
        ListView rows = writers.findViewById(R.id.category_list);
        // The row count is taken before the pull so that the refresh can be compared with it.
        int count = rows.getCount();
        drag(layout(writers.findViewById(R.id.pull_refresh_view)), 400); // pulled: the same jobs, once each
        waitFor("the refresh", () -> !writers.findViewById(R.id.pull_down_image).isShown());
        // Two requests mean the first load and the refresh; together with the unchanged count,
        // this shows the refresh replaced the rows rather than appending a second copy.
        assertEquals(2, hits("GET /api/searchjob"));
        assertEquals(count, rows.getCount());

        // the city picker: 北京 goes with the search, 全国 would send none
        tapOld(host.findViewById(R.id.home_searchview_postsearch));
        AdapterView<?> cities = host.findViewById(R.id.cityGrid);
        // Grid position 1 is the city whose name the next line expects in the picker's label.
        cities.performItemClick(null, 1, 1);
        assertEquals("北京", text(host, R.id.home_searchview_postsearch_text));
        SearchJobActivity film = search(host, "影视");
        // The chosen city reaches the search screen as its "city" intent extra.
        assertEquals("北京", film.getIntent().getStringExtra("city"));
        waitForTexts(film, "广告片导演", "视频剪辑师");
        // A query with no matches must show the empty-result message rather than an empty list.
        SearchJobActivity none = search(host, "潜水教练");
        waitForTexts(none, "对不起，您搜索的内容为空");

        // a found position: its details, favourite and application (signed out first)
        pastClickGuard();
        // Goes back to the writers screen from earlier; its list still holds the 文案 results, so
        // row 0 is the 资深文案 job checked next.
        ListView found = writers.findViewById(R.id.category_list);
        found.performItemClick(found.getChildAt(0), 0, 0);
        PositionDetailActivity details = launch(started(writers, PositionDetailActivity.class));
        waitForTexts(details, "资深文案", "星火互动", "15k-25k", "北京", "3-5年", "文案", "07-19");
        // Signed out, applying shows a dialog, and confirming it must start LoginActivity.
        tapOld(details.findViewById(R.id.apply_button));
        press(DialogAction.POSITIVE);
        started(details, LoginActivity.class);

        Context app = RuntimeEnvironment.getApplication();
        OldWeike.signInOld("1");
        ImageView star = details.findViewById(R.id.collect_image);
        tapOld(star);
        waitForToast("收藏成功");
        // The favourite is stored for user 1 and job 2, the job whose details are open here.
        assertTrue(FavouriteRoutes.isFavourite(store, "1", "3", "2"));
        assertEquals(R.mipmap.has_collect, shadowOf(star.getDrawable()).getCreatedFromResId());
        tapOld(details.findViewById(R.id.apply_button));
        waitForToast("投递成功");
        JsonObject application = store.find("applications", "jobId", "2");
        assertEquals("1", application.get("uid").getAsString());
        // A second application for the same job must be refused with the already-applied toast.
        tapOld(details.findViewById(R.id.apply_button));
        waitForToast("您已投递过该职位");

        // opened again, the star remembers the favourite; a tap takes it out
        PositionDetailActivity again = launch(new Intent(app, PositionDetailActivity.class).putExtra("jobsearch", "2"));
        ImageView star2 = again.findViewById(R.id.collect_image);
        assertEquals(R.mipmap.has_collect, shadowOf(star2.getDrawable()).getCreatedFromResId());
        tapOld(star2);
        waitForToast("已取消收藏");
        assertFalse(FavouriteRoutes.isFavourite(store, "1", "3", "2"));
        assertEquals(R.mipmap.has_collect_not, shadowOf(star2.getDrawable()).getCreatedFromResId());
    }
}
