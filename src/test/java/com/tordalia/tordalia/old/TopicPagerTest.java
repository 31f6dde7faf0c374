package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.host;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.TopicDetailActivity;
import com.tordalia.tordalia.fragment.TopicPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older versions' topics: the hot list fills page by page, a row opens the topic, the latest tab is its own page. */
@RunWith(RobolectricTestRunner.class)
public class TopicPagerTest {

    @Test
    public void hotTopicsFillAndOpen() {
        server();
        FragmentActivity host = host(new TopicPager()); // a page that nothing in the code hosts
        ViewPager pager = host.findViewById(R.id.tp_vp);
        waitFor("pages", () -> pager.getChildCount() == 2);
        ListView hot = pager.getChildAt(0).findViewById(R.id.topic_lv_list);
        waitFor("hot topics", () -> hot.getAdapter() != null && hot.getAdapter().getCount() == 12); // 10 between the refresh header and the "加载更多" footer
        layout(hot);
        assertEquals(java.util.List.of("你最常用的设计软件是什么", "说说你的看法", "30回复"), visibleTexts(hot.getChildAt(1)));
        hot.performItemClick(hot.getChildAt(2), 2, 2);
        Intent open = started(host, TopicDetailActivity.class);
        assertEquals("2", open.getStringExtra("TOPIC_ID"));

        // the list's last row: its "加载更多" footer
        android.view.View more = hot.getAdapter().getView(hot.getCount() - 1, null, hot);
        assertEquals("加载更多", ((android.widget.TextView) more).getText().toString());
        tap(more);
        waitFor("second page", () -> hot.getAdapter().getCount() == 14);
        assertEquals("远程办公体验", ((com.tordalia.tordalia.bean.TopicListItemBean) hot.getAdapter().getItem(12)).getTitle());
        launch(open);

        tap(host, R.id.tp_btn_latest);
        assertEquals(1, pager.getCurrentItem());
    }
}
