package com.tordalia.tordalia.recommend;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.recommend.RecommendFeedTest.drag;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.RecommendSearchActivity;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.ui.fragment.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The Recommend tab's search: matching news, cases and orders, paged; the history of queries, cleared. */
@RunWith(RobolectricTestRunner.class)
public class RecommendSearchTest {

    @Test
    public void searchFindsMatchesAndKeepsClearableHistory() {
        StandInServer server = server();
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecommendFragment recommend = (RecommendFragment) main.getSupportFragmentManager().findFragmentByTag("RecommendFragment");
        waitFor("recommend", () -> recommend.getView() != null, 5000);
        recommend.getView().findViewById(R.id.iv_search).performClick();
        RecommendSearchActivity search = next(main);
        ListView results = search.findViewById(R.id.swipe_listview);
        ListView history = search.findViewById(R.id.lv_history_record);
        View clear = search.findViewById(R.id.tv_clear_history);
        assertEquals(View.GONE, clear.getVisibility());

        // a blank query is not sent
        type(search, "   ");
        assertFalse(server.requests().contains("GET /api/search_mix"));

        // 14 titles hold 品牌: a page of ten, then four more
        type(search, "品牌");
        waitFor("results", () -> results.getCount() == 10, 5000);
        assertTrue(visibleTexts(results).contains("品牌年轻化的五个关键动作"));
        results.setSelection(9);
        drag(search.findViewById(R.id.swipeToLoadLayout), -300);
        waitFor("page 2", () -> results.getCount() == 14, 5000);

        type(search, "海报");
        waitFor("results", () -> results.getCount() == 2, 5000);
        assertEquals(Arrays.asList("连锁健身房开业海报设计", "咖啡品牌的城市地图海报"),
                Arrays.asList(title(results, 0), title(results, 1)));
        results.performItemClick(results, 1, 1);
        assertEquals(server.url() + "/page/case/21", shadowOf(search).getNextStartedActivity().getStringExtra("url"));

        type(search, "没有这个词");
        waitFor("no results", () -> search.findViewById(R.id.swipe_emptyview).isShown(), 5000);

        // the history, newest first; a past query runs again from it
        assertEquals(Arrays.asList("没有这个词", "海报", "品牌"), Arrays.asList(history.getItemAtPosition(0),
                history.getItemAtPosition(1), history.getItemAtPosition(2)));
        history.performItemClick(history, 2, 2);
        waitFor("again", () -> results.getCount() == 10, 5000);

        // it outlives the screen, until cleared
        RecommendSearchActivity again = launch(new Intent(main, RecommendSearchActivity.class));
        assertEquals(3, ((ListView) again.findViewById(R.id.lv_history_record)).getCount());
        again.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(0, ((ListView) again.findViewById(R.id.lv_history_record)).getCount());
        assertEquals(View.GONE, again.findViewById(R.id.tv_clear_history).getVisibility());
        RecommendSearchActivity third = launch(new Intent(main, RecommendSearchActivity.class));
        assertEquals(0, ((ListView) third.findViewById(R.id.lv_history_record)).getCount());
    }

    /** Types the query and presses the keyboard's search key. */
    private static void type(RecommendSearchActivity search, String query) {
        EditText input = search.findViewById(R.id.et_search_bar_input);
        input.setText(query);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String title(ListView list, int position) {
        return ((android.widget.TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_title)).getText().toString();
    }
}
