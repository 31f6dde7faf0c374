/*
 * Tells the favourites screen whether the HR tab has data.
 */
package com.tordalia.tordalia.fragment;

/**
 * 收藏页的猎头页有没有数据
 */
public interface HREditListener {
    void setHRHasData(boolean hasData);
}
