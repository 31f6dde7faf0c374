/*
 * Bid message rows: bidder "A" and task "B" give the title "A 竞标了 B", with the post time as the
 * detail line.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.BidMsgListItemBean;

import java.util.List;

/**
 * 竞标消息：谁对哪个任务投了标，何时
 */
public class BidMsgListAdapter extends TextListAdapter<BidMsgListItemBean> {
    public BidMsgListAdapter(Context context, List<BidMsgListItemBean> items) {
        super(context, items);
    }

    @Override
    String title(BidMsgListItemBean item) {
        return item.getName() + " 竞标了 " + item.getTitle();
    }

    @Override
    String detail(BidMsgListItemBean item) {
        return item.getPostTime();
    }
}
