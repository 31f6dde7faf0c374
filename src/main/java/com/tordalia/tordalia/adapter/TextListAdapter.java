/*
 * Base for the plain text lists. A subclass gives title and, if wanted, detail, or it overrides
 * texts. getView writes those strings into the TextViews named by ids, in order. The default is
 * the system two-line item with text1 and text2. The four-argument constructor swaps in a custom
 * layout and its ids.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版的文字列表：每行一个标题和一行说明（系统的 simple_list_item_2，没有说明时只有标题）；
 * 或者给出布局和其中各 TextView 的 id，由 texts 填每行各段文字
 */
abstract class TextListAdapter<T> extends BaseAdapter {
    Context context;
    List<T> items = new ArrayList<>();
    /**
     * The layout and ids go together: any custom layout must contain every id given.
     */
    int layout = android.R.layout.simple_list_item_2;
    int[] ids = {android.R.id.text1, android.R.id.text2};

    TextListAdapter() {
    }

    TextListAdapter(Context context, List<T> items) {
        this.context = context;
        setItems(items);
    }

    TextListAdapter(Context context, List<T> items, int layout, int... ids) {
        // Runs the two-argument constructor first so the context and items are set, then replaces
        // the layout and ids.
        this(context, items);
        this.layout = layout;
        this.ids = ids;
    }

    /** 行的标题 */
    abstract String title(T item);

    /** 行的说明，可为 null */
    String detail(T item) {
        return null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        // Null becomes an empty list, so getCount returns 0. A list that is passed in is kept by
        // reference.
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public void setData(List<T> items) {
        setItems(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 一行各段文字，与 ids 一一对应 */
    String[] texts(T item) {
        // The two entries match the two default ids. An override must return at least as many
        // strings as there are ids.
        return new String[]{title(item), detail(item)};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates with the stored context, so the context must be set before the list is drawn.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        String[] texts = texts(getItem(position));
        // The loop runs over ids, so any extra strings are ignored.
        for (int i = 0; i < ids.length; i++) {
            ((TextView) row.findViewById(ids[i])).setText(texts[i]);
        }
        // Only the default layout hides text2 for a null detail. For example, ResumeListAdapter
        // rows show one line.
        if (layout == android.R.layout.simple_list_item_2) {
            row.findViewById(android.R.id.text2).setVisibility(texts[1] == null ? View.GONE : View.VISIBLE);
        }
        return row;
    }
}
