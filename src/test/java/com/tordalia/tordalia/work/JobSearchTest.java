package com.tordalia.tordalia.work;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.work.WorkTabTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.ChooseCityActivity;
import com.tordalia.tordalia.ui.activity.JobSearchActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job search: hot words, search history, region filter and results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class JobSearchTest {

    private static void search(JobSearchActivity activity, String key) {
        EditText input = activity.findViewById(R.id.et_search_bar_input);
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchShowsOnlyMatchingJobsOfTheRegion() {
        StandInServer server = server();
        MainActivity main = openWorkTab();
        main.findViewById(R.id.ll_search).performClick();
        JobSearchActivity activity = next(main);
        waitForTexts(activity, "设计", "文案", "插画师");
        ListView results = activity.findViewById(R.id.swipe_listview);

        search(activity, "设计");
        waitForTexts(activity, "资深美术指导", "品牌设计师", "插画师");
        assertEquals(3, results.getCount());
        assertFalse(texts(activity).contains("资深文案"));
        results.performItemClick(null, 1, 1);
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("jobId"));

        // the region chosen in ChooseCityActivity filters the same query
        activity.findViewById(R.id.tv_region).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        ChooseCityActivity choose = launch(chooser);
        AdapterView<?> cities = choose.findViewById(R.id.gv_city);
        cities.performItemClick(null, 2, 2);
        assertTrue(choose.isFinishing());
        shadowOf(activity).receiveResult(chooser, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("上海", ((TextView) activity.findViewById(R.id.tv_region)).getText().toString());
        waitFor("上海 only", () -> results.getCount() == 1, 5000);
        waitForTexts(activity, "资深美术指导");

        // a hot word is searched as typed; no job of 文案 in 上海
        ViewGroup tags = activity.findViewById(R.id.tag_group);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if ("文案".equals(((TextView) tags.getChildAt(i)).getText().toString())) {
                tags.getChildAt(i).performClick();
            }
        }
        waitForTexts(activity, "暂无数据");
        assertEquals(0, results.getCount());

        // a blank query is not sent
        long sent = hits("GET /api/searchjob");
        search(activity, "   ");
        assertEquals(sent, hits("GET /api/searchjob"));

        // history: newest first, kept for the next visit, cleared on request
        JobSearchActivity again = launch(new Intent(main, JobSearchActivity.class));
        waitForTexts(again, "文案", "设计", "清除历史记录");
        ListView history = again.findViewById(R.id.lv_history_record);
        assertEquals(List.of("文案", "设计"), List.of(history.getAdapter().getItem(0), history.getAdapter().getItem(1)));
        again.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.GONE, again.findViewById(R.id.tv_clear_history).getVisibility());
    }
}
