/*
 * After signInOld("1"), hosts BidMsgListFragment and waits for the bid row. It checks that the
 * list came from exactly one POST to /weike/msg/bidlist. Tapping the row must start
 * BidDetailActivity with the bid and task ids, and launching that same intent must show the bid's
 * details.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.BidDetailActivity;
import com.tordalia.tordalia.fragment.BidMsgListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older bid messages: the bids on my tasks from the server, and one bid's details. */
@RunWith(RobolectricTestRunner.class)
public class BidMsgListTest {

    @Test
    public void listsBidsOnMyTasksAndShowsOne() {
        server();
        signInOld("1");
        FragmentActivity host = host(new BidMsgListFragment());
        waitForTexts(host, "陈思 竞标了 产品宣传片拍摄");
        // Exactly one list request must be made while the fragment loads.
        assertEquals(1, hits("POST /weike/msg/bidlist"));

        tapRow(host.findViewById(R.id.fragment_bidmsg_bidlistview), "陈思 竞标了 产品宣传片拍摄");
        Intent open = started(host, BidDetailActivity.class);
        assertEquals(1, open.getIntExtra("bidId", -1));
        // Both ids must reach BidDetailActivity, which is then launched from this same intent.
        assertEquals(13, open.getIntExtra("taskId", -1));
        BidDetailActivity bid = launch(open);
        waitForTexts(bid, "竞标详情", "产品宣传片拍摄", "陈思", "竞标中", "周期：两周", "报价：20000",
                "五年广告片拍摄经验，做过多个家电品牌。");
    }
}
