/*
 * Lists the user's published tasks in TextListAdapter's two-line row, with the title above and the
 * status and budget below.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;

import com.tordalia.tordalia.bean.TaskItemBean;

import java.util.ArrayList;

/**
 * 我发布的任务：标题，状态和预算
 */
public class ReleaseAdapter extends TextListAdapter<TaskItemBean> {
    public ReleaseAdapter(Context context, ArrayList<TaskItemBean> items) {
        super(context, items);
    }

    @Override
    String title(TaskItemBean item) {
        return item.getTitle();
    }

    @Override
    String detail(TaskItemBean item) {
        // Only status 1 shows the bidding label. Every other value, including 0, shows the ended
        // label.
        return (item.getStatus() == 1 ? "竞标中" : "已结束") + "  预算：" + item.getBudget();
    }
}
