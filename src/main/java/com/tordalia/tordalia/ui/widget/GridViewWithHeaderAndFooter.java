/*
 * Puts header views ahead of an adapter's items by wrapping it in HeaderAdapter, which reserves
 * one whole grid row per header: the row's first cell holds the header and the rest hold invisible
 * placeholders that copy its height. Cell counts depend on the current column count, so the
 * wrapper, the click listener and the view-type logic all recompute from getColumns on each call.
 * Adding a header re-sets the adapter so the grid picks up the new count.
 */
package com.tordalia.tordalia.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以添加 HeaderView 的 GridView:每个 HeaderView 独占一整行。OnItemClickListener 收到的
 * position 不计 HeaderView,即 Adapter 中数据的位置
 */
public class GridViewWithHeaderAndFooter extends GridView {
    /**
     * Each entry is one header wrapped in a HeaderLayout; its list index is the header's row.
     */
    private final List<HeaderLayout> mHeaders = new ArrayList<>();
    /**
     * The caller's unwrapped adapter, kept so addHeaderView can wrap it again.
     */
    private ListAdapter mAdapter;
    /**
     * Content width from the last measure, used to stretch each header across the row instead of a
     * single column.
     */
    private int mRowWidth;

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        HeaderLayout headerLayout = new HeaderLayout(getContext());
        // The header keeps its own layout height when it has layout params, otherwise it wraps its
        // content.
        headerLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                view.getLayoutParams() != null ? view.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaders.add(headerLayout);
        if (mAdapter != null) {
            // Re-wrapping makes the grid rebuild with the larger header cell count.
            setAdapter(mAdapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, with 3 columns and 2 headers, 6 cells come first, so a tap on grid
                // position 7 reaches the listener as 1; the id passes through unchanged.
                listener.onItemClick(parent, view, position - getHeaderCellCount(), id);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored before super.onMeasure so it is ready when the grid measures the HeaderLayout
        // children.
        mRowWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 列数在 GridView 测量时确定,测量前按 1 列算;GridView 测量时先定列数再取 getCount
     */
    private int getColumns() {
        return Math.max(1, getNumColumns());
    }

    private int getHeaderCellCount() {
        return mHeaders.size() * getColumns();
    }

    /**
     * 包住 HeaderView,宽度撑满整行
     */
    private class HeaderLayout extends FrameLayout {
        HeaderLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Forces the full row width even though the grid hands each cell only a column-wide
            // spec.
            super.onMeasure(MeasureSpec.makeMeasureSpec(mRowWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * HeaderView 所在行的其余格子:不可见,高度与 HeaderView 相同
     */
    private static class PlaceholderView extends View {
        private View mHeader;

        PlaceholderView(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the header's measured height as its own, so every cell in the header row is as
            // tall as the header.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeader.getMeasuredHeight());
        }
    }

    /**
     * 在数据前面加上 HeaderView 的格子
     */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter mInner;

        HeaderAdapter(ListAdapter inner) {
            mInner = inner;
        }

        @Override
        public int getCount() {
            // With 3 columns and 2 headers this is 6 plus the inner count.
            return getHeaderCellCount() + mInner.getCount();
        }

        @Override
        public Object getItem(int position) {
            int headerCells = getHeaderCellCount();
            // Header and placeholder cells have no item; later positions are shifted back into the
            // inner adapter's range.
            return position < headerCells ? null : mInner.getItem(position - headerCells);
        }

        @Override
        public long getItemId(int position) {
            int headerCells = getHeaderCellCount();
            return position < headerCells ? -1 : mInner.getItemId(position - headerCells);
        }

        @Override
        public boolean hasStableIds() {
            return mInner.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header cells are disabled, so not every item is enabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int headerCells = getHeaderCellCount();
            return position >= headerCells && mInner.isEnabled(position - headerCells);
        }

        @Override
        public int getViewTypeCount() {
            // 数据的类型,占位格子,再每个 HeaderView 一种
            return mInner.getViewTypeCount() + 1 + mHeaders.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headerCells = getHeaderCellCount();
            if (position >= headerCells) {
                return mInner.getItemViewType(position - headerCells);
            }
            int innerTypes = mInner.getViewTypeCount();
            // Inside the header block, a row's first cell gets a type unique to its header and the
            // other cells share the placeholder type. With 3 columns and one inner type, positions
            // 0 and 3 get types 2 and 3, and positions 1, 2, 4 and 5 get type 1.
            return position % getColumns() == 0 ? innerTypes + 1 + position / getColumns() : innerTypes;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCells = getHeaderCellCount();
            if (position >= headerCells) {
                return mInner.getView(position - headerCells, convertView, parent);
            }
            // Integer division gives the header's row: with 3 columns, positions 3 to 5 belong to
            // header 1.
            HeaderLayout header = mHeaders.get(position / getColumns());
            if (position % getColumns() == 0) {
                // The same HeaderLayout instance is returned each time and convertView is ignored;
                // its unique view type means no other cell is handed it for reuse.
                return header;
            }
            PlaceholderView placeholder = convertView instanceof PlaceholderView
                    ? (PlaceholderView) convertView : new PlaceholderView(parent.getContext());
            // A recycled placeholder may come from another header row, so its header is reassigned
            // on every bind.
            placeholder.mHeader = header;
            return placeholder;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            // Also registering on the wrapped adapter lets its notifyDataSetChanged reach the grid
            // directly.
            mInner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            mInner.unregisterDataSetObserver(observer);
        }
    }
}
