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
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.CompanyDetailsActivity;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The Work tab: banners, recommended positions and companies, paging and refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class WorkTabTest {

    /** Goes from the launcher through the guide pages to MainActivity and shows the Work tab. */
    static MainActivity openWorkTab() {
        server();
        WelcomeActivity welcome = launch(launcherIntent());
        ((ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(4);
        welcome.findViewById(R.id.btn_experience).performClick();
        MainActivity main = next(welcome);
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
        waitForTexts(main, "资深美术指导");
        return main;
    }

    static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows all the texts; the clock moves on so that layout passes run. */
    static void waitForTexts(Activity activity, String... wanted) {
        waitFor(String.join(", ", wanted), () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return texts(activity).containsAll(Arrays.asList(wanted));
        }, 5000);
    }

    /** Taps the view a moment after the last tap (the screens drop a second tap within 500 ms). */
    static void tap(android.view.View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
    }

    /** Clicks row i of the RecyclerView (0 is the header) and returns the Intent it started. */
    static Intent clickRow(Activity activity, RecyclerView list, int i) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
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
        waitFor("refreshed", () -> list.getAdapter().getItemCount() == 1 + 10, 5000);
        Intent it = clickRow(main, list, 2);
        assertEquals(JobDetailsActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("2", it.getStringExtra("jobId"));

        // banners: a job and a company
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.roll_pager_view)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("jobId"));
        banner.getChildAt(1).performClick();
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("companyId"));

        // the companies tab shows each company's name; a click opens its details
        main.findViewById(R.id.tv_recommend_company_fixed).performClick();
        waitForTexts(main, "蓝鲸创意", "星火互动", "纸飞机工作室");
        assertFalse(texts(main).contains("资深美术指导"));
        it = clickRow(main, list, 2);
        assertEquals(CompanyDetailsActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("2", it.getStringExtra("companyId"));
    }
}
