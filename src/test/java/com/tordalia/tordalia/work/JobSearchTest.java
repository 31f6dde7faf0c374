/*
 * Opens job search from the Work tab and checks that a blank query sends no request while a
 * keyword returns only matching jobs. It then narrows the same query by each city chosen in
 * ChooseCityActivity. A hot word searched under the last city finds nothing. A relaunch shows the
 * history kept from this visit, newest first, until it is cleared.
 */
package com.tordalia.tordalia.work;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.work.WorkTabTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.ChooseCityActivity;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.JobSearchActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job search: hot words, search history, results, and the region picked in the city chooser. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class JobSearchTest {

    @Test
    public void searchShowsOnlyMatchingJobsOfTheRegion() {
        MainActivity main = openWorkTab();
        main.findViewById(R.id.ll_search).performClick();
        JobSearchActivity activity = next(main);
        waitForTexts(activity, "设计", "文案", "插画师");
        ListView results = activity.findViewById(R.id.swipe_listview);

        // a blank query is not sent
        long sent = hits("GET /api/searchjob");
        search(activity, "   ");
        search(activity, "设计");
        waitForTexts(activity, "资深美术指导", "品牌设计师", "插画师");
        assertEquals(sent + 1, hits("GET /api/searchjob"));
        assertEquals(3, results.getCount());
        assertFalse(texts(activity).contains("资深文案"));
        results.performItemClick(null, 1, 1);
        assertEquals("3", started(activity, JobDetailsActivity.class).getStringExtra("jobId"));

        // the city picked in ChooseCityActivity is handed back, shown and filters the same query
        for (String[] city : new String[][]{{"上海", "资深美术指导"}, {"杭州", "品牌设计师"}}) {
            tap(activity, R.id.tv_region);
            ChooseCityActivity chooser = next(activity);
            GridView cities = chooser.findViewById(R.id.gv_city);
            // Cities are found by the text of each grid cell rather than by their position.
            for (int i = 0; i < cities.getAdapter().getCount(); i++) {
                if (visibleTexts(cities.getAdapter().getView(i, null, cities)).contains(city[0])) {
                    cities.performItemClick(null, i, i);
                }
            }
            // Picking a city finishes the chooser without any further action.
            assertTrue(chooser.isFinishing());
            handBack(activity, chooser);
            assertEquals(city[0], text(activity, R.id.tv_region));
            waitFor(city[0] + " only", () -> results.getCount() == 1);
            waitForTexts(activity, city[1]);
        }

        // a hot word is searched as typed; no job of 文案 in 杭州
        tapText(activity.findViewById(R.id.tag_group), "文案");
        waitForTexts(activity, "暂无数据");
        assertEquals(0, results.getCount());

        // history: newest first, kept for the next visit, cleared on request
        JobSearchActivity again = launch(activity.getIntent());
        waitForTexts(again, "文案", "设计", "清除历史记录");
        ListView history = again.findViewById(R.id.lv_history_record);
        // 文案 was searched last, so it comes first.
        assertEquals(List.of("文案", "设计"), List.of(history.getAdapter().getItem(0), history.getAdapter().getItem(1)));
        again.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.GONE, again.findViewById(R.id.tv_clear_history).getVisibility());
    }
}
