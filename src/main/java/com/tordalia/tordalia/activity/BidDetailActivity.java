/*
 * Shows the details of one bid, fetching the bid and its task together from the ids passed in the
 * "bidId" and "taskId" extras. onCreate binds the views and sets up the title bar before reading
 * the ids and calling loadBidDetail. That method gives both fetch tasks and a BidCompleteCallback
 * built with this activity to an AsyncBarrier. Back taps in the title bar finish the activity.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.BidListBean;
import com.tordalia.tordalia.bean.TaskDetailsBean;
import com.tordalia.tordalia.utils.AsyncBarrier;
import com.tordalia.tordalia.utils.UIUtils;
import com.gc.materialdesign.views.ButtonRectangle;

public class BidDetailActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.bid_title)
    TextView bidTitleView;
    @ViewInject(R.id.bid_publish_date)
    TextView bidDateView;
    @ViewInject(R.id.bid_company)
    TextView bidCompanyView;
    @ViewInject(R.id.bid_status)
    TextView bidStatusView;
    @ViewInject(R.id.bid_deadline)
    TextView bidDeadlineView;
    @ViewInject(R.id.bid_amount)
    TextView bidAmountView;
    @ViewInject(R.id.bid_contact)
    TextView bidContactView;
    @ViewInject(R.id.bid_remark)
    TextView bidRemarkView;
    @ViewInject(R.id.bid_detail_action_button)
    ButtonRectangle actionButton;

    @ViewInject(R.id.fragment_title)
    TextView titleView;
    @ViewInject(R.id.fragment_title_back)
    ImageView backIcon;
    @ViewInject(R.id.title_back_layout)
    RelativeLayout backLayout;

    BidListBean bidItem;
    TaskDetailsBean taskDetails;
    Context context;

    /**
     * Both default to -1 when the caller leaves the extra out, and that value is passed on to the
     * fetch tasks unchanged.
     */
    int bidId;
    int taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.activity_bid_detail, null);
        setContentView(rootView);
        initToLoad(rootView);
        // Must run before initViews, which uses the injected fields.
        ViewUtils.inject(this);
        context = this;
        initViews();
        bidId = getIntent().getIntExtra("bidId", -1);
        taskId = getIntent().getIntExtra("taskId", -1);
        loadBidDetail(bidId, taskId);
    }

    private void initViews() {
        backIcon.setImageResource(R.mipmap.ic_back);
        backIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        titleView.setText("竞标详情");
        actionButton.setOnClickListener(this);
        // errorImage is inherited from the base class; a tap on it goes to a BidBackClickListener
        // holding this activity.
        errorImage.setOnClickListener(new BidBackClickListener(this));
    }

    // Fetches the bid and its task in parallel; the callback runs once both are done
    private void loadBidDetail(int bidid, int taskid) {
        // Calls the base class's showContent with page 0 and the progress flag set before either
        // fetch starts.
        showContent(0, true, "no_exist_transparency");
        AsyncBarrier asyncBarrier = new AsyncBarrier();
        // Each task is registered under its own key, "GET_BID" or "GET_TASK", and the callback is
        // set before start() so it is in place when the tasks finish.
        asyncBarrier.setTask("GET_BID", new BidFetchTask(this, bidid));
        asyncBarrier.setTask("GET_TASK", new TaskFetchTask(this, taskid));
        asyncBarrier.setTaskCompleteCallback(new BidCompleteCallback(this));
        asyncBarrier.start();
    }

    @Override
    public void onClick(View v) {
        if (UIUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_back_layout:
            case R.id.fragment_title_back:
                this.finish();
                break;
        }
    }

}
