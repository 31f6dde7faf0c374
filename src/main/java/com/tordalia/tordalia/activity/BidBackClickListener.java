/*
 * Reuses CategoryBackLayoutListener, so a tap finishes the bid detail activity.
 */
package com.tordalia.tordalia.activity;

/**
 * 返回：关闭页面（同 CategoryBackLayoutListener）
 */
class BidBackClickListener extends CategoryBackLayoutListener {
    BidBackClickListener(BidDetailActivity activity) {
        super(activity);
    }
}
