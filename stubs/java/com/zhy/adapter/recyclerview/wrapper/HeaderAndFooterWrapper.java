/* Stand-in for zhy base adapter: puts header views before the items of a wrapped RecyclerView adapter. */
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's wrapper, which also offers footer views through addFootView, this stub can
 * only add headers.
 */
@SuppressWarnings("unchecked")
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_TYPE_BASE = 100000;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    private boolean isHeader(int position) {
        return position < mHeaderViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? HEADER_TYPE_BASE + position
                : mInnerAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int header = viewType - HEADER_TYPE_BASE;
        if (header >= 0 && header < mHeaderViews.size()) {
            return new RecyclerView.ViewHolder(mHeaderViews.get(header)) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeader(position)) mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInnerAdapter.getItemCount();
    }

    /** In a grid, a header takes the whole row. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The library's wrapper also passes this call on to the inner adapter; this stub only
        // installs the span lookup and never calls the inner adapter's onAttachedToRecyclerView.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeader(position) ? grid.getSpanCount() : inner.getSpanSize(position - mHeaderViews.size());
                }
            });
        }
    }
}
