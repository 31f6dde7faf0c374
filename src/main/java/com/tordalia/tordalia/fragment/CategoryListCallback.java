/*
 * Two callbacks for the category screen: one selects a menu position, the other hands that
 * category's loaded children to the list.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.bean.DcFeverChildrenBean;

import java.util.List;

/**
 * 分类页（ListClass）：左侧菜单选中第 position 个分类；该分类的任务取到后交给右侧列表
 */
public interface CategoryListCallback {
    void switchCategory(int position);

    void onChildrenLoaded(List<DcFeverChildrenBean> been);
}
