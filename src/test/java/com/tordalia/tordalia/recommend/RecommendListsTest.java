/*
 * Walks the four list pages under the Recommend tab, each reached by clicking its tab in the strip
 * inside viewpagertab. For each page, a table row gives the fragment class, the full item count,
 * texts expected in the first rows and the path of the last item's page. The test waits for a
 * first page of ten, drags up at the end to load the rest, then clicks the last item. That must
 * open WebViewActivity with the server url and an "upper" extra equal to the page's tab number.
 * Afterwards one event whose url is a job opens JobDetailsActivity instead. page() finds a child
 * fragment of the Recommend fragment by class.
 */
package com.tordalia.tordalia.recommend;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.ui.fragment.ActiveFragment;
import com.tordalia.tordalia.ui.fragment.CaseFragment;
import com.tordalia.tordalia.ui.fragment.InformationFragment;
import com.tordalia.tordalia.ui.fragment.OrderFragment;
import com.tordalia.tordalia.ui.fragment.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The 资讯, 案例, 有单 and 活动 pages of the Recommend tab: each lists, pages on scroll and opens an item. */
@RunWith(RobolectricTestRunner.class)
public class RecommendListsTest {

    @Test
    public void subTabsListPageAndOpenItems() {
        MainActivity main = openTab(0);
        String base = server().url();
        Fragment recommend = main.getSupportFragmentManager().findFragmentByTag(RecommendFragment.class.getSimpleName());
        // The strip's first child holds the tab views. The loop clicks child i + 1, so child 0 is
        // not one of these four pages.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) recommend.getView().findViewById(R.id.viewpagertab)).getChildAt(0);
        // page class, items in all, texts of its first rows, the last item's page
        Object[][] pages = {
                {InformationFragment.class, 12, Arrays.asList("品牌年轻化的五个关键动作", "营销干货"), "/page/information/30"},
                {CaseFragment.class, 12, Arrays.asList("城市地铁里的温情长信", "蓝鲸创意", "平面", "4.5分"), "/page/case/23"},
                {OrderFragment.class, 11, Arrays.asList("茶饮品牌夏季新品整合传播比稿", "进行中 - 仅剩5天"), "/page/order/23"},
                {ActiveFragment.class, 11, Arrays.asList(), "/page/event/11"},
        };
        for (int i = 0; i < pages.length; i++) {
            tabs.getChildAt(i + 1).performClick();
            Fragment page = page(recommend, (Class<?>) pages[i][0]);
            waitFor("page " + i, () -> page.getView() != null);
            ListView list = page.getView().findViewById(R.id.swipe_listview);
            // Ten is the first page; each total is larger, 12 or 11, so the later wait proves the
            // drag loaded a second page.
            waitFor("first page " + i, () -> list.getCount() == 10);
            // The list's texts are passed as the failure message, so a mismatch shows what was on
            // screen.
            assertTrue(visibleTexts(list).toString(), visibleTexts(list).containsAll((java.util.List<?>) pages[i][2]));
            // Row 9 is the last of the first page. With the list at its end, the upward drag loads
            // more instead of refreshing.
            list.setSelection(9);
            drag(page.getView().findViewById(R.id.swipeToLoadLayout), -300);
            int all = (Integer) pages[i][1];
            waitFor("second page " + i, () -> list.getCount() == all);
            // Only the case page, at index 1, has an item without a score.
            if (i == 1) {
                // a case without a score says so, in the grey of text that holds no data
                list.setSelection(all - 1);
                waitFor("last case", () -> withText(list, "暂无评分") != null);
                assertEquals(main.getResources().getColor(R.color.primary_text_gray_light),
                        withText(list, "暂无评分").getCurrentTextColor());
            }
            // all - 1 is the last item, for example position 11 of the 12 cases, whose page is
            // /page/case/23.
            list.performItemClick(list, all - 1, all - 1);
            Intent web = started(main, WebViewActivity.class);
            assertEquals(base + pages[i][3], web.getStringExtra("url"));
            // upper runs from 1 to 4 across the four pages in table order.
            assertEquals(i + 1, web.getIntExtra("upper", -1));
        }
        // an event whose url is "job<id>" opens that job
        ListView events = page(recommend, ActiveFragment.class).getView().findViewById(R.id.swipe_listview);
        // Position 3 of the event list is expected to hold an event whose url is a job.
        events.performItemClick(events, 3, 3);
        assertEquals("1", started(main, JobDetailsActivity.class).getStringExtra("jobId"));
    }

    /**
     * Returns the first child fragment of the class. If none exists it throws AssertionError
     * naming the class, so the test fails with a clear message.
     */
    private static Fragment page(Fragment recommend, Class<?> type) {
        for (Fragment f : recommend.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
