package com.tordalia.tordalia.work;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;
import com.tordalia.server.Store;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.CompanyDetailsActivity;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The Work tab: banners, recommended positions and companies, paging and refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class WorkTabTest {

    /** The app from its launcher on the Work tab, once its first positions are shown. */
    static MainActivity openWorkTab() {
        MainActivity main = openTab(1);
        waitForTexts(main, "资深美术指导");
        return main;
    }

    /** Shows the Me tab and opens one of its items. */
    static <T extends Activity> T openFromMe(MainActivity main, int item) {
        showTab(main, 4);
        tap(main, item);
        return next(main);
    }

    /** Clicks row i of the RecyclerView (0 is the header) and returns the Intent it started, which opens cls. */
    static Intent clickRow(Activity activity, RecyclerView list, int i, Class<?> cls) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        return started(activity, cls);
    }

    @Test
    public void workTabShowsBannersJobsAndCompaniesWithPaging() {
        MainActivity main = openWorkTab();
        RecyclerView list = main.findViewById(R.id.swipe_recyclerview);
        List<String> texts = texts(main);
        assertTrue(texts.containsAll(List.of("资深美术指导", "20k-30k", "王女士", "资深文案", "北京", "插画师")));
        assertFalse("only the first page", texts.contains("客户总监"));

        // load more: the second page ends the list; a further try is refused with the screen's prompt
        SwipeToLoadLayout swipe = main.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        waitForTexts(main, "视频剪辑师");
        assertEquals(1 + 14, list.getAdapter().getItemCount());
        swipe.setLoadingMore(true);
        assertEquals("已经到底了哦", ShadowToast.getTextOfLatestToast());

        // a refresh starts again at the first page
        swipe.setRefreshing(true);
        waitFor("refreshed", () -> list.getAdapter().getItemCount() == 1 + 10);
        assertEquals("2", clickRow(main, list, 2, JobDetailsActivity.class).getStringExtra("jobId"));

        // banners: a job and a company
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.roll_pager_view)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertEquals("2", started(main, JobDetailsActivity.class).getStringExtra("jobId"));
        banner.getChildAt(1).performClick();
        assertEquals("1", started(main, CompanyDetailsActivity.class).getStringExtra("companyId"));

        // the companies tab shows each company's name; a click opens its details
        main.findViewById(R.id.tv_recommend_company_fixed).performClick();
        waitForTexts(main, "蓝鲸创意", "星火互动", "纸飞机工作室");
        assertFalse(texts(main).contains("资深美术指导"));
        assertEquals("2", clickRow(main, list, 2, CompanyDetailsActivity.class).getStringExtra("companyId"));
    }

    /** Banners whose type is missing or unknown open nothing. */
    @Test
    public void bannerOfMissingOrUnknownTypeOpensNothing() {
        Store store = server().store();
        String[][] grids = {{"敬请期待", null}, {"线下活动报名", "event"}};
        for (String[] g : grids) {
            JsonObject grid = new JsonObject();
            grid.addProperty("title", g[0]);
            grid.addProperty("type", g[1]);
            grid.addProperty("url2", "3");
            store.insert("job_grids", grid);
        }
        try {
            MainActivity main = openWorkTab();
            ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.roll_pager_view)).getChildAt(0);
            waitFor("banners", () -> banner.getAdapter().getCount() == 5);
            for (String[] g : grids) {
                child(banner, g[0]).performClick();
            }
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            for (String[] g : grids) {
                store.remove("job_grids", "title", g[0]);
            }
        }
    }
}
