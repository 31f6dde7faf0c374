/*
 * Drives the event list and event pages against the server from server(). The list screen is
 * launched, and the test waits until three event titles appear. Tapping the second row must then
 * start the detail screen with that event's page URL. The test checks that the URL itself serves
 * the event's heading, then launches the detail screen from the captured intent and reads the
 * WebView's last loaded URL through Robolectric's shadow. The hot-event screen takes its URL from
 * the hot_action_url extra and is checked the same way.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ActionActivity;
import com.tordalia.tordalia.activity.ActionDetailActivity;
import com.tordalia.tordalia.activity.HotActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older versions' events: the list fills from the server and a row opens that event's page; a hot event's page loads. */
@RunWith(RobolectricTestRunner.class)
public class OldActionTest {

    @Test
    public void listsEventsAndOpensOne() throws Exception {
        StandInServer server = server();
        Context app = RuntimeEnvironment.getApplication();
        ActionActivity actions = launch(new Intent(app, ActionActivity.class));
        waitForTexts(actions, "秋季创意人才交流会", "品牌设计工作坊", "夏日作品征集");
        ListView list = actions.findViewById(R.id.listview_action);
        OldWeike.pastClickGuard();
        // Position 1 is the second row, so the expected detail URL ends in that row's event id,
        // 13, and the served page's heading matches the second title waited for above.
        list.performItemClick(null, 1, 1);
        Intent detail = started(actions, ActionDetailActivity.class);
        assertEquals(server.url() + "/page/event/13", detail.getStringExtra("url"));
        assertTrue(new String(download(detail.getStringExtra("url")), "UTF-8").contains("<h1>品牌设计工作坊</h1>"));
        ActionDetailActivity page = launch(detail);
        assertEquals(server.url() + "/page/event/13", shadowOf((WebView) page.findViewById(R.id.webview_action_detail)).getLastLoadedUrl());

        HotActionActivity hot = launch(new Intent(app, HotActionActivity.class).putExtra("hot_action_url", server.url() + "/page/event/3"));
        assertEquals(server.url() + "/page/event/3", shadowOf((WebView) hot.findViewById(R.id.hot_action_web_view)).getLastLoadedUrl());
    }
}
