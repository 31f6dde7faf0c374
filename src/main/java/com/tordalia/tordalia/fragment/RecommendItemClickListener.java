/*
 * Opens the ListClass screen for the recommended category that was tapped, and passes that
 * category's id as the cate_id extra. The tap position indexes the fragment's recommendList
 * directly, so that list must be in the same order as the rows shown.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.tordalia.activity.ListClass;

/**
 * 首页推荐分类：打开该分类的列表（ListClass，cate_id）
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    private final ListFragment fragment;

    RecommendItemClickListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), ListClass.class);
        intent.putExtra("cate_id", fragment.recommendList.get(position).getCateId());
        fragment.startActivity(intent);
    }
}
