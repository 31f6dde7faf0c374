/*
 * Signs in as user 4 and posts five favourites straight to /api/favourite with the saved token. It
 * then opens My collection from the Me tab and walks its three pager pages. On each page it waits
 * for the rows, compares their texts with the expected titles, checks that tapping a row opens the
 * right screen, and checks that a long press sends one removal, and only when confirmed. The
 * helpers list and texts read a page's ListView and its row texts through the adapter.
 */
package com.tordalia.tordalia.me;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.tordalia.server.Store;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.MyCollectionActivity;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My collections, opened from the Me tab: the jobs, articles and cases favourited elsewhere (posted
 * to /api/favourite as the job details and web pages do) are listed on their pages; a long press
 * removes one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {

    @Test
    public void favouritesAreListedAndRemoved() throws Exception {
        Store store = server().store();
        signIn("4");
        // The token saved at sign-in is URL-encoded because it goes into a form-encoded request
        // body.
        String token = URLEncoder.encode((String) SPUtils.get(org.robolectric.RuntimeEnvironment.getApplication(), "token", ""), "UTF-8");
        // Each pair is type, then id. From the expected rows below, type 3 fills the jobs page
        // with two rows, type 1 the articles page with two, and type 2 the cases page with one.
        String[][] favourites = {{"3", "1"}, {"3", "2"}, {"1", "2"}, {"1", "7"}, {"2", "3"}};
        for (String[] f : favourites) {
            post(server().url() + "/api/favourite", "token=" + token + "&type=" + f[0] + "&id=" + f[1] + "&action=1");
        }

        MainActivity main = openTab(4);
        main.findViewById(R.id.item_my_collection).performClick();
        MyCollectionActivity collection = next(main);
        ViewPager pager = collection.findViewById(R.id.viewpager);
        int[] textIds = {R.id.tv_job_name, R.id.tv_title, R.id.tv_title};
        // Expected rows per page, with job names read from the store. Page 0 expects jobId 2
        // before jobId 1, the reverse of the posting order.
        String[][] listed = {{store.find("jobs", "jobId", "2").get("jobName").getAsString(), store.find("jobs", "jobId", "1").get("jobName").getAsString()},
                {"短视频广告的前三秒法则", "品牌年轻化的五个关键动作"}, {"城市地铁里的温情长信"}};
        Class<?>[] opens = {JobDetailsActivity.class, WebViewActivity.class, WebViewActivity.class};
        // page indexes the three parallel arrays textIds, listed and opens.
        for (int page = 0; page < 3; page++) {
            ((SmartTabLayout) collection.findViewById(R.id.viewpagertab)).getTabAt(page).performClick();
            ListView list = list(pager, page);
            int count = listed[page].length;
            // The null check stops the wait from failing before the page sets its adapter. count
            // is the number of rows expected on this page.
            waitFor("page " + page, () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
            settle();
            assertEquals(Arrays.asList(listed[page]), texts(list, textIds[page]));

            // Row 0 is clicked with no view. Only the position matters for the check that the
            // right screen starts.
            list.performItemClick(null, 0, 0);
            started(collection, opens[page]);

            // a long press asks first: cancelled, nothing is sent; confirmed, the first row goes
            long sent = hits("POST /api/favourite");
            list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
            press(DialogAction.NEGATIVE);
            list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
            press(DialogAction.POSITIVE);
            waitFor("removed", () -> list.getAdapter().getCount() == count - 1);
            settle();
            assertEquals(sent + 1, hits("POST /api/favourite"));
            // Removing row 0 leaves the rest in order. On page 0, only the jobId 1 name remains.
            assertEquals(Arrays.asList(listed[page]).subList(1, count), texts(list, textIds[page]));
        }
        // Five favourites were posted for user 4 and one was removed on each of the three pages,
        // leaving 2.
        assertEquals(2, store.list("favourites").stream().filter(f -> f.get("uid").getAsString().equals("4")).count());
        // The cases page had a single row, so once it is removed the list is empty and its empty
        // view must be showing.
        assertEquals("暂无数据", ((TextView) list(pager, 2).getEmptyView()).getText().toString());
        assertTrue(list(pager, 2).getEmptyView().isShown());
    }

    /**
     * Reaches the ListView through the fragment the pager adapter holds for that page. The
     * fragment must already have created its view.
     */
    private static ListView list(ViewPager pager, int page) {
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page).getView().findViewById(R.id.swipe_listview);
    }

    /**
     * Each row is built with getView(i, null, list), so no recycled view is passed in. The texts
     * come straight from the adapter's data, whether or not the rows are laid out.
     */
    private static List<String> texts(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
