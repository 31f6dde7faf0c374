/*
 * Two-phase registry. Builders call add to queue listeners for a list, and attach takes the queue
 * and installs one listener that forwards each event to every queued listener in order. Lists are
 * weak keys, so a list collected before attach drops its queue.
 */
package com.tordalia.tordalia.scroll;

import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 把为一个列表建好的滚动效果（QuickReturnBuilder）接到这个列表的滚动监听上
 */
public class ScrollAttacher {
    private static final Map<AbsListView, List<AbsListView.OnScrollListener>> sListeners = new WeakHashMap<>();

    static void add(AbsListView list, AbsListView.OnScrollListener listener) {
        List<AbsListView.OnScrollListener> listeners = sListeners.get(list);
        if (listeners == null) {
            listeners = new ArrayList<>();
            sListeners.put(list, listeners);
        }
        listeners.add(listener);
    }

    public static void attach(AbsListView list) {
        // Removing the queue means a second attach with nothing new returns early. Listeners added
        // after attach wait for the next attach, which replaces the list's scroll listener.
        final List<AbsListView.OnScrollListener> listeners = sListeners.remove(list);
        if (listeners == null) {
            return;
        }
        // Replaces any scroll listener already set on the list.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (AbsListView.OnScrollListener l : listeners) {
                    l.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                for (AbsListView.OnScrollListener l : listeners) {
                    l.onScroll(view, first, visibleCount, totalCount);
                }
            }
        });
    }
}
