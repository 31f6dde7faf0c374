/*
 * Lets a favorites page be switched into or out of its delete-editing mode.
 */
package com.tordalia.tordalia.collect;

/**
 * 收藏页的一页：进入或退出编辑（删除）模式
 */
public interface CollectFragment {
    void setEditMode(boolean editMode);
}
