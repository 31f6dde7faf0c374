/*
 * Checks the Recommend tab's search screen, opened from MainActivity's search icon. A blank query
 * sends nothing, and a match comes back in pages of ten. A query with no match shows the empty
 * view. Every query sent joins a history list, newest first, and clicking a history row runs that
 * query again. The history outlives the screen: a new RecommendSearchActivity shows three entries,
 * clearing empties it and hides the clear button, and a third instance stays empty. title() reads
 * one result's title from a newly built row view.
 */
package com.tordalia.tordalia.recommend;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.RecommendSearchActivity;
import com.tordalia.tordalia.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Recommend tab's search: matching news, cases and orders, paged; the history of queries, cleared. */
@RunWith(RobolectricTestRunner.class)
public class RecommendSearchTest {

    @Test
    public void searchFindsMatchesAndKeepsClearableHistory() {
        MainActivity main = openTab(0);
        main.findViewById(R.id.iv_search).performClick();
        RecommendSearchActivity search = next(main);
        ListView results = search.findViewById(R.id.swipe_listview);
        ListView history = search.findViewById(R.id.lv_history_record);
        View clear = search.findViewById(R.id.tv_clear_history);
        // With no history yet, the clear button starts hidden.
        assertEquals(View.GONE, clear.getVisibility());

        // a blank query is not sent; 14 titles hold 品牌: a page of ten, then four more
        long sent = hits("GET /api/search_mix");
        // The hit count was read before both searches, so sent + 1 proves only the 品牌 query went
        // out; whitespace alone counts as blank.
        search(search, "   ");
        search(search, "品牌");
        waitFor("results", () -> results.getCount() == 10);
        assertEquals(sent + 1, hits("GET /api/search_mix"));
        assertTrue(visibleTexts(results).contains("品牌年轻化的五个关键动作"));
        results.setSelection(9);
        // Row 9 ends the first page; dragging up there loads the remaining four of the 14.
        drag(search.findViewById(R.id.swipeToLoadLayout), -300);
        waitFor("page 2", () -> results.getCount() == 14);

        search(search, "海报");
        waitFor("results", () -> results.getCount() == 2);
        assertEquals(Arrays.asList("连锁健身房开业海报设计", "咖啡品牌的城市地图海报"),
                Arrays.asList(title(results, 0), title(results, 1)));
        // Row 1 is the second 海报 result, whose case page is 21.
        results.performItemClick(results, 1, 1);
        assertEquals(server().url() + "/page/case/21", started(search, WebViewActivity.class).getStringExtra("url"));

        search(search, "没有这个词");
        waitFor("no results", () -> search.findViewById(R.id.swipe_emptyview).isShown());

        // the history, newest first; a past query runs again from it
        assertEquals(Arrays.asList("没有这个词", "海报", "品牌"), Arrays.asList(history.getItemAtPosition(0),
                history.getItemAtPosition(1), history.getItemAtPosition(2)));
        // Position 2 is 品牌, the oldest. Rerunning it gives a first page of ten again, and the
        // count of three below shows it added no duplicate.
        history.performItemClick(history, 2, 2);
        waitFor("again", () -> results.getCount() == 10);

        // it outlives the screen, until cleared
        RecommendSearchActivity again = launch(new Intent(main, RecommendSearchActivity.class));
        assertEquals(3, ((ListView) again.findViewById(R.id.lv_history_record)).getCount());
        again.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(0, ((ListView) again.findViewById(R.id.lv_history_record)).getCount());
        assertEquals(View.GONE, again.findViewById(R.id.tv_clear_history).getVisibility());
        // A third screen shows the clear reached the kept history, not only the second screen's
        // adapter.
        RecommendSearchActivity third = launch(new Intent(main, RecommendSearchActivity.class));
        assertEquals(0, ((ListView) third.findViewById(R.id.lv_history_record)).getCount());
    }

    /**
     * getView with a null convertView builds a new row for the position, so the title is read
     * whether or not that row is on screen.
     */
    private static String title(ListView list, int position) {
        return ((android.widget.TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_title)).getText().toString();
    }
}
