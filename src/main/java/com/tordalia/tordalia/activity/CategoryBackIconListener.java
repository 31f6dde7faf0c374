/*
 * Reuses CategoryBackLayoutListener, so a tap on the icon finishes the ListClass activity.
 */
package com.tordalia.tordalia.activity;

/**
 * 返回：关闭页面（同 CategoryBackLayoutListener）
 */
class CategoryBackIconListener extends CategoryBackLayoutListener {
    CategoryBackIconListener(ListClass activity) {
        super(activity);
    }
}
