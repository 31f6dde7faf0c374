/*
 * Wraps each CompanyDetailsAdapter job row in a horizontal row that has a checkbox at index 0. The
 * box is shown only when type is "search_job". Checked states live in a static map keyed by row
 * position. Each new adapter replaces that map, and getIsSelected exposes it. On a recycled row,
 * the job view at child 1 is handed back to the parent class for reuse.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.JobSearchBean;

import java.util.HashMap;
import java.util.List;

/**
 * 职位搜索结果：每行是 CompanyDetailsAdapter 的职位行，type 为 "search_job" 时前面有选择框，
 * 选中的行号记在 getIsSelected() 中（新建时清空）
 */
public class SearchJobAdapter extends CompanyDetailsAdapter {
    /**
     * The map is static, so all instances share it. Its keys are positions, not jobs, and setList
     * does not clear it.
     */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private String type = "";

    public SearchJobAdapter(Context context, List<JobSearchBean> jobs) {
        setContext(context);
        setJobs(jobs);
        isSelected = new HashMap<Integer, Boolean>();
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setList(List<JobSearchBean> jobs) {
        setJobs(jobs);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_job, parent, false));
        // An existing child 1 is passed as convertView so it is rebound. A row with only one child
        // passes null, so a new job view is built.
        View job = super.getView(position, row.getChildCount() > 1 ? row.getChildAt(1) : null, row);
        if (row.getChildCount() < 2) {
            // Weight 1 with width 0 makes the job view fill the space beside the box.
            row.addView(job, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        CheckBox box = (CheckBox) row.getChildAt(0);
        box.setVisibility("search_job".equals(type) ? View.VISIBLE : View.GONE);
        // The listener is cleared before setChecked. Otherwise restoring a recycled row would fire
        // the old listener and store the state under the row's previous position.
        box.setOnCheckedChangeListener(null);
        box.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // The captured position is the one this bind shows.
                isSelected.put(position, checked);
            }
        });
        return row;
    }
}
