/*
 * Tells the favourites screen whether the case tab has data. onHasDataChanged forwards the flag to
 * onCaseEditChanged.
 */
package com.tordalia.tordalia.fragment;

/**
 * 收藏页的案例页有没有数据（决定“编辑”能否点）
 */
public interface EditModeController {
    void onCaseEditChanged(boolean editable);

    default void onHasDataChanged(boolean hasData) {
        onCaseEditChanged(hasData);
    }
}
