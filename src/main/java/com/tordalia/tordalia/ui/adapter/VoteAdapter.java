/*
 * Supplies the status badge for ActiveAdapter rows of votes: a vote shows as ongoing, on the blue
 * color, while its end time lies in the future, and as ended, on light gray, otherwise.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ActiveModel;

import java.util.List;

/**
 * 投票列表适配器: 封面及投票状态(endTime 为毫秒时间戳)
 */
public class VoteAdapter extends ActiveAdapter {

    public VoteAdapter(Context context, List<ActiveModel> dataSet) {
        super(context, dataSet);
    }

    @Override
    protected void bindStatus(TextView tvStatus, ActiveModel model) {
        boolean ongoing = isOngoing(model.getEndTime());
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(ongoing ? "进行中" : "已结束");
        tvStatus.setBackgroundColor(tvStatus.getResources().getColor(ongoing ? R.color.primary_text_blue : R.color.primary_text_gray_light));
    }

    /**
     * endTime is read as epoch milliseconds; a null or non-numeric value makes Long.parseLong
     * throw NumberFormatException, which is treated as ended.
     */
    private boolean isOngoing(String endTime) {
        try {
            return Long.parseLong(endTime) > System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
