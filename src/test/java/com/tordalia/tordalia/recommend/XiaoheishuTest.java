/*
 * Opens XiaoheishuActivity directly, passing the week's API address in the "url" extra, and checks
 * its week of seven pictures. It covers the day and weekday radio groups and the pager opening on
 * the last day. A tap on a day moves the pager and loads that day's picture; sharing and the buy
 * link to the week's web page follow. A second week must show its own days. For an unknown id, buy
 * and share must start nothing.
 */
package com.tordalia.tordalia.recommend;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.ui.activity.XiaoheishuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** XiaoheishuActivity, opened by its own Intent: a week of pictures by day, the buy link, sharing the day's poster. */
@RunWith(RobolectricTestRunner.class)
public class XiaoheishuTest {

    @Test
    public void weekOfPicturesBuyAndShare() {
        StandInServer server = server();
        XiaoheishuActivity week = open("1");
        ViewPager pager = week.findViewById(R.id.viewpager);
        RadioGroup days = week.findViewById(R.id.rg_day);
        RadioGroup weekdays = week.findViewById(R.id.rg_week);
        // The adapter stays null until the week has loaded; seven pages means one per day.
        waitFor("pictures", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 7);
        // the week starts on Monday 2017-07-17 and opens on its last day
        assertEquals("周一", ((RadioButton) weekdays.getChildAt(0)).getText().toString());
        // The day row ends on 23, and the pager starts on index 6, the last of the seven days.
        assertEquals("23", ((RadioButton) days.getChildAt(6)).getText().toString());
        assertEquals(6, pager.getCurrentItem());

        // a tap on a day shows its picture
        RadioButton day = (RadioButton) days.getChildAt(2);
        // The pressed state is held during the click, as a real touch would.
        day.setPressed(true);
        day.performClick();
        day.setPressed(false);
        assertEquals(2, pager.getCurrentItem());
        // The third day's picture must be requested, showing the pager change loaded that day.
        waitFor("picture", () -> hits("GET /img/xiaoheishu1_2017-07-19.png") > 0);
        week.findViewById(R.id.iv_wxcircle).performClick();
        waitForToast("分享成功");
        week.findViewById(R.id.iv_buy).performClick();
        assertEquals(server.url() + "/page/xiaoheishu/1", started(week, WebViewActivity.class).getStringExtra("url"));

        XiaoheishuActivity next = open("2");
        // The second week ends on 30, so the wait proves its own days were loaded, not the first
        // week's.
        waitFor("next week", () -> "30".equals(((RadioButton) ((RadioGroup) next.findViewById(R.id.rg_day)).getChildAt(6)).getText().toString()));
        next.findViewById(R.id.iv_buy).performClick();
        assertEquals(server.url() + "/page/xiaoheishu/2", shadowOf(next).getNextStartedActivity().getStringExtra("url"));

        XiaoheishuActivity missing = open("9");
        waitForToast("内容不存在");
        // nothing was loaded, so buy and share do nothing
        missing.findViewById(R.id.iv_buy).performClick();
        missing.findViewById(R.id.iv_sina).performClick();
        // Null proves neither tap on the unloaded screen started an activity.
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    /**
     * The id is appended to the API path in the url extra, and the screen reads the week from
     * there.
     */
    private static XiaoheishuActivity open(String id) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), XiaoheishuActivity.class)
                .putExtra("url", "https://api.app.example/app_2/api/xiaoheishu/" + id));
    }
}
