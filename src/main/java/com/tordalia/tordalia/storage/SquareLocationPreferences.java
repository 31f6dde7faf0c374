/*
 * Delegates entirely to SquarePublishCache.saveAddress; this class stores nothing itself.
 */
package com.tordalia.tordalia.storage;

import android.content.Context;

import com.tordalia.tordalia.manager.SquarePublishCache;

/**
 * 求职广场发布页选中的地点（“省-市”）：就是发布页的地点（SquarePublishCache）
 */
public class SquareLocationPreferences {

    public static void saveLocation(Context context, String location) {
        SquarePublishCache.saveAddress(context, location);
    }
}
