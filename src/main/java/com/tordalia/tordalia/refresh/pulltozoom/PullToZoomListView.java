/*
 * List whose first row is a FrameLayout holding a full-size ImageView, with room for overlays
 * added through getHeaderContainer. setmHeaderHeight only stores a height, and updateHeaderLayout
 * applies it, so callers set the height first and then update. The pull checks are implemented
 * here and ignore padding.
 */
package com.tordalia.tordalia.refresh.pulltozoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.tordalia.tordalia.refresh.pullableview.PullableView;

/**
 * 顶部带一张背景图的列表：背景图和叠加在其上的内容（getHeaderContainer）作为列表的第一行，
 * 在 PullToRefreshLayout 中可下拉刷新、上拉加载。
 */
public class PullToZoomListView extends ListView implements PullableView {

    private final FrameLayout mHeaderContainer;
    private final ImageView mHeaderImage;
    /**
     * Stays WRAP_CONTENT until setmHeaderHeight replaces it.
     */
    private int mHeaderHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderContainer = new FrameLayout(context);
        mHeaderImage = new ImageView(context);
        mHeaderContainer.addView(mHeaderImage, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added in the constructor, before any adapter is set, so the header sits at position 0
        // ahead of the adapter's items.
        addHeaderView(mHeaderContainer);
    }

    public ImageView getHeaderView() {
        return mHeaderImage;
    }

    public FrameLayout getHeaderContainer() {
        return mHeaderContainer;
    }

    public void setmHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    /** 按 setmHeaderHeight 的高度重新摆放顶部 */
    public void updateHeaderLayout() {
        // AbsListView.LayoutParams is used because the container is a list row.
        mHeaderContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
    }

    @Override
    public boolean canPullDown() {
        // Checks getChildCount rather than getCount, and compares the first child's top with 0
        // instead of the padding.
        return getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0;
    }

    @Override
    public boolean canPullUp() {
        // getCount includes the header row, so an empty adapter still leaves one row. Pulling up
        // then needs the header's bottom inside the view's height.
        return getChildCount() > 0 && getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight();
    }
}
