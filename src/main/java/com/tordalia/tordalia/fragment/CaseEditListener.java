/*
 * Tells the favourites screen whether its position tab has data. setPositionHasData forwards the
 * flag unchanged to onPositionEditChanged.
 */
package com.tordalia.tordalia.fragment;

/**
 * 收藏页的职位页有没有数据（决定“编辑”能否点）
 */
public interface CaseEditListener {
    void onPositionEditChanged(boolean editable);

    default void setPositionHasData(boolean hasData) {
        onPositionEditChanged(hasData);
    }
}
