/*
 * Signs in as a user with two applications, opens the delivery record from the Me tab, and checks
 * its rows and the job one of them opens. It then signs in as a user with none and opens the
 * record again to get the empty list.
 */
package com.tordalia.tordalia.work;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.work.WorkTabTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The delivery record (我的 → 投递记录): the jobs this user applied to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DeliveryRecordTest {

    @Test
    public void deliveryRecordListsTheUsersApplications() {
        signIn("2");
        MainActivity main = openWorkTab();
        Activity record = openFromMe(main, R.id.item_delivery_record);
        waitForTexts(record, "品牌设计师", "12k-18k", "数据分析师");
        ListView list = record.findViewById(R.id.swipe_listview);
        assertEquals(2, list.getCount());
        assertFalse(texts(record).contains("资深文案"));
        // Position 1, the second application, carries job id 8.
        list.performItemClick(null, 1, 1);
        assertEquals("8", started(record, JobDetailsActivity.class).getStringExtra("jobId"));

        // a user who applied to nothing sees the empty list
        signIn("3");
        Activity empty = openFromMe(main, R.id.item_delivery_record);
        waitForTexts(empty, "暂无数据");
        assertEquals(0, ((ListView) empty.findViewById(R.id.swipe_listview)).getCount());
    }
}
