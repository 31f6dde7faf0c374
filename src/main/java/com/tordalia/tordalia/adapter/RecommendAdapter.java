/*
 * Category rows titled by cateName; setList replaces the shown items through setItems.
 */
package com.tordalia.tordalia.adapter;

import com.tordalia.tordalia.bean.RecommendBean;

import java.util.List;

/**
 * 首页推荐的分类
 */
public class RecommendAdapter extends TextListAdapter<RecommendBean> {
    @Override
    String title(RecommendBean item) {
        return item.getCateName();
    }

    public void setList(List<RecommendBean> items) {
        setItems(items);
    }
}
