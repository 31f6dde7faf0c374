/*
 * Checks the older home's news and case pages. The news page loads ten items, and a drag up from
 * the last row loads two more. The case page loads ten, and a row opens its details with the id;
 * search is run with three keywords, one holding "&". A case page marked visible before its view
 * exists must still load on creation.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.*;
import static org.junit.Assert.*;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.CaseDetailActivity;
import com.tordalia.tordalia.activity.NewsDetailActivity;
import com.tordalia.tordalia.fragment.ClassicCasePager;
import com.tordalia.tordalia.fragment.NewsPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older home's news and case lists: they fill from the server, load more, search, and a row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class NewsCaseListsTest {

    @Test
    public void listsFillLoadMoreAndOpen() {
        server();
        // the old home screen's pager (MainPageFragementAdapter) hosts these pages
        FragmentActivity host = host(new NewsPager());
        ListView news = host.findViewById(R.id.list_view);
        // The adapter is set only after the first answer, so the wait checks it exists before
        // counting.
        waitFor("news", () -> news.getAdapter() != null && news.getAdapter().getCount() == 10);
        news.setSelection(9);
        // With the last of ten rows selected, a drag of 400 upward pulls the list past its end and
        // asks for the next page.
        drag(layout(host.findViewById(R.id.refresh_layout)), -400);
        waitFor("more news", () -> news.getAdapter().getCount() == 12);
        news.setSelection(0);
        tapRow(news, "品牌年轻化的五个关键动作");
        // The tapped news item carries its server id, 2, to the details screen.
        assertEquals(2, started(host, NewsDetailActivity.class).getIntExtra("news_detail_id", 0));

        ClassicCasePager casePager = shown(new ClassicCasePager());
        FragmentActivity caseHost = casePager.getActivity();
        ListView cases = caseHost.findViewById(R.id.pull_to_refresh_list_fragment_classicpager);
        waitFor("cases", () -> cases.getAdapter() != null && cases.getAdapter().getCount() == 10);
        tapRow(cases, "城市地铁里的温情长信");
        // Tapping the case row opens its details with that case's id, 3.
        assertEquals(3, started(caseHost, CaseDetailActivity.class).getIntExtra("case_detail_id", 0));
        casePager.search("温情长信&广告"); // the whole text is the keyword
        waitFor("no case holds it", () -> texts(caseHost).contains("对不起，您搜索的内容为空！"));
        casePager.search("温情长信");
        // Both conditions are needed, because the empty-result text from the search before may
        // still be showing.
        waitFor("the case found", () -> !texts(caseHost).contains("对不起，您搜索的内容为空！") && texts(caseHost).contains("城市地铁里的温情长信"));
        casePager.search("没有这样的案例");
        waitFor("empty search", () -> texts(caseHost).contains("对不起，您搜索的内容为空！"));

        // the pager shows its first page before that page's view is made
        ClassicCasePager first = new ClassicCasePager();
        // Visibility is set before the fragment is hosted, the order in which the pager shows its
        // first page.
        first.setUserVisibleHint(true);
        ListView firstCases = host(first).findViewById(R.id.pull_to_refresh_list_fragment_classicpager);
        waitFor("cases of a page shown first", () -> firstCases.getAdapter() != null && firstCases.getAdapter().getCount() == 10);
    }
}
