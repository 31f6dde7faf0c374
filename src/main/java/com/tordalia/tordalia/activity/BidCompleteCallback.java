/*
 * Completion callback for the bid detail page's loads, "GET_BID" and "GET_TASK". On success it
 * stores both beans on the activity, fills the title from the task and the remaining fields from
 * the bid, then hides the loading layouts. If the combined load fails it shows the error layout
 * instead.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.BidListBean;
import com.tordalia.tordalia.bean.TaskDetailsBean;
import com.tordalia.tordalia.callback.CompleteCallback;

import java.util.Map;

/**
 * 竞标和任务都取到后显示竞标详情；有一个失败时显示出错
 */
class BidCompleteCallback implements CompleteCallback {
    private final BidDetailActivity activity;

    BidCompleteCallback(BidDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> results) {
        // The casts require the "GET_BID" and "GET_TASK" tasks to report BidListBean and
        // TaskDetailsBean results.
        BidListBean bid = (BidListBean) results.get("GET_BID");
        TaskDetailsBean task = (TaskDetailsBean) results.get("GET_TASK");
        activity.bidItem = bid;
        activity.taskDetails = task;
        activity.bidTitleView.setText(task.getTitle());
        activity.bidDateView.setText(bid.getPostTime());
        activity.bidCompanyView.setText(bid.getName());
        // Status 1 shows as won; any other value shows as still bidding.
        activity.bidStatusView.setText(bid.getStatus() == 1 ? "已中标" : "竞标中");
        activity.bidDeadlineView.setText("周期：" + bid.getEstimatedTime());
        activity.bidAmountView.setText("报价：" + bid.getQuotedPrice());
        activity.bidContactView.setText(bid.getMobile() + "  " + bid.getAddress());
        activity.bidRemarkView.setText(bid.getDesc());
        activity.hideAllLayouts();
    }

    @Override
    public void onError() {
        activity.showContentWithErrors(0, false, "no_exist_transparency");
    }
}
