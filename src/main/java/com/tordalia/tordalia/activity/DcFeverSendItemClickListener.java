/*
 * Copies the tapped budget option into the budget field and hides the popup layout that holds the
 * list; position indexes budgetItems directly, with no header offset.
 */
package com.tordalia.tordalia.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中一项预算：写入预算栏并收起列表
 */
class DcFeverSendItemClickListener implements AdapterView.OnItemClickListener {
    private final DcFeverSendActivity activity;

    DcFeverSendItemClickListener(DcFeverSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.budgetText.setText(activity.budgetItems.get(position));
        activity.budgetPopupLayout.setVisibility(View.GONE);
    }
}
