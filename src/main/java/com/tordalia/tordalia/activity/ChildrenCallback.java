/*
 * Callback that receives the task list of the selected category for display.
 */
package com.tordalia.tordalia.activity;

import com.tordalia.tordalia.bean.DcFeverChildrenBean;

import java.util.List;

/**
 * 分类页右侧的列表：显示选中分类的任务
 */
public interface ChildrenCallback {
    void onChildrenLoaded(List<DcFeverChildrenBean> items);
}
