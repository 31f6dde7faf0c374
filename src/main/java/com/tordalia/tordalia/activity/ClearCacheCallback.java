/*
 * Dialog button callback that clears all cache, then shows the newly measured size and a
 * confirmation toast.
 */
package com.tordalia.tordalia.activity;

import android.widget.Toast;

import com.tordalia.tordalia.utils.DataCleanManager;

/**
 * 确定清理缓存：删除缓存文件并显示新的缓存大小
 */
class ClearCacheCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    private final SetAppActivity activity;

    ClearCacheCallback(SetAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        DataCleanManager.clearAllCache(activity);
        // The size is measured after clearing, so the text shows what remains rather than the old
        // value.
        activity.cacheSizeText.setText(DataCleanManager.getTotalCacheSize(activity));
        Toast.makeText(activity, "缓存已清理", Toast.LENGTH_SHORT).show();
    }
}
