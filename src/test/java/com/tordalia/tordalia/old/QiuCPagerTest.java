/*
 * Shows the older recruiting tab in a host activity and switches through its three pages, waiting
 * for each page's rows to come from the server. The tall screen qualifier lets the rows lay out so
 * their texts can be found.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.fragment.QiuCPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The older versions' recruiting tab: each of its three pages fills from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class QiuCPagerTest {

    /** The recruiting tab on its page (0 positions, 1 talents, 2 headhunters). */
    static QiuCPager recruiting(int page) {
        server();
        QiuCPager qiuc = OldWeike.shown(new QiuCPager());
        // Picks the button for the page index, so only 0, 1 and 2 are valid; any other index
        // throws ArrayIndexOutOfBoundsException.
        tap(qiuc.getView().findViewById(new int[]{R.id.one, R.id.two, R.id.three}[page]));
        return qiuc;
    }

    @Test
    public void eachPageFillsFromTheServer() {
        QiuCPager qiuc = recruiting(0);
        FragmentActivity host = qiuc.getActivity();
        waitForTexts(host, "资深美术指导\n蓝鲸创意", "插画师\n纸飞机工作室");
        // The positions list is expected to be asked for once, even though the first page's button
        // is tapped when the tab first shows.
        assertEquals(1, hits("GET /api/recommendpos"));

        tap(qiuc.getView().findViewById(R.id.two));
        waitForTexts(host, "孙悦", "郭涛", "何琳");

        tap(qiuc.getView().findViewById(R.id.three));
        waitForTexts(host, "周岚 · 创意总监", "赵敏 · 策划", "星火互动 · 广州 · 20K-25K");
        ListView headhunters = host.findViewById(R.id.content_view);
        // The adapter holds five headhunter rows, though only three of their texts are checked
        // above.
        assertEquals(5, headhunters.getAdapter().getCount());
        assertEquals(View.VISIBLE, headhunters.getVisibility());
    }
}
