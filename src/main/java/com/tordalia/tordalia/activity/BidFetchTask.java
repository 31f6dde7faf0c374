/*
 * JsonFetchTask that loads one bid into a BidListBean under "GET_BID"; the bid id travels in the
 * request params.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.BidListBean;

/**
 * 取一份竞标（"GET_BID"）
 */
class BidFetchTask extends JsonFetchTask {
    BidFetchTask(BidDetailActivity activity, int bidId) {
        super(activity, "GET_BID", "http://203.0.113.10:3001/weike/bid", BidListBean.class);
        params.put("bidId", bidId);
    }
}
