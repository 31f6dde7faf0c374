/*
 * Looks up the loading, error and empty layers once from the load_state view. show makes exactly
 * one layer visible, sets its background, can replace its text and raises the overlay. hide turns
 * all three layers off but leaves root itself visible.
 */
package com.tordalia.tordalia.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;

/**
 * 旧版页面和 Fragment 共用的状态层（布局 load_state）：加载中、出错、空数据。
 * page 大于 0（加载下一页）时不显示；"exist_transparency" 时半透明，仍可看到下面的内容。
 */
final class LoadState {

    final View root;
    final View loading;
    final View error;
    final View empty;
    final ImageView errorImage;
    private final TextView mLoadingText;
    private final TextView mErrorText;

    LoadState(View state) {
        root = state;
        loading = state.findViewById(R.id.load_state_loading);
        mLoadingText = (TextView) state.findViewById(R.id.load_state_loading_text);
        error = state.findViewById(R.id.load_state_error);
        mErrorText = (TextView) state.findViewById(R.id.load_state_error_text);
        empty = state.findViewById(R.id.load_state_empty);
        errorImage = (ImageView) state.findViewById(R.id.load_state_error_image);
    }

    /** 显示其中一种状态，message 不为 null 时替换它的文字；返回是否显示了 */
    boolean show(int page, View which, String transparency, String message) {
        // Any page above 0, such as page 2, changes nothing and returns false. Page 0 or below is
        // shown.
        if (page > 0) {
            return false;
        }
        // The background goes on the chosen layer only. Anything other than "exist_transparency",
        // including null, gives the opaque colour.
        which.setBackgroundColor(root.getResources().getColor("exist_transparency".equals(transparency)
                ? R.color.load_state_translucent : R.color.load_state_opaque));
        loading.setVisibility(which == loading ? View.VISIBLE : View.GONE);
        error.setVisibility(which == error ? View.VISIBLE : View.GONE);
        empty.setVisibility(which == empty ? View.VISIBLE : View.GONE);
        // Every layer except error writes its message into the loading text.
        if (message != null) {
            (which == error ? mErrorText : mLoadingText).setText(message);
        }
        // Raises the overlay above siblings added after it.
        root.bringToFront();
        return true;
    }

    void hide() {
        loading.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
    }
}
