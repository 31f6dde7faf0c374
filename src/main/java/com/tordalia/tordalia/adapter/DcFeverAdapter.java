/*
 * Two-level list of categories and their children for an expandable list view. Groups come from
 * the list given to setData, and children come from each group's getList, with a missing child
 * list treated as empty. Both levels use Android's built-in single-text layouts. setContext must
 * be called before any row is drawn.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.bean.DcFeverBean;
import com.tordalia.tordalia.bean.DcFeverChildrenBean;
import com.tordalia.tordalia.ui.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 供需分类：组为分类名，其下为各子类
 */
public class DcFeverAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Empty until setData is called, so the view shows no groups instead of failing.
     */
    private List<DcFeverBean> data = new ArrayList<>();

    public DcFeverAdapter(PinnedHeaderExpandableListView listView) {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(List<DcFeverBean> data) {
        this.data = data;
    }

    private List<DcFeverChildrenBean> children(int group) {
        List<DcFeverChildrenBean> list = data.get(group).getList();
        // A group whose list is null reports 0 children, and getChild on that group throws an
        // index error.
        return list == null ? new ArrayList<DcFeverChildrenBean>() : list;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public DcFeverBean getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public DcFeverChildrenBean getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so ids move whenever the data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition).getName());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition).getTitle());
    }

    private View text(View convertView, ViewGroup parent, int layout, String text) {
        // Both built-in layouts have a TextView as their root, so the cast holds; a recycled view
        // is reused with only its text replaced.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(text);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
