/*
 * Narrows HREditListener so that setHRHasData forwards its flag unchanged to onHrEditChanged.
 * Implementers then only supply onHrEditChanged.
 */
package com.tordalia.tordalia.fragment;

/**
 * 收藏页的猎头页有没有数据（决定“编辑”能否点）
 */
public interface HrEditListener extends HREditListener {
    void onHrEditChanged(boolean editable);

    @Override
    default void setHRHasData(boolean hasData) {
        onHrEditChanged(hasData);
    }
}
