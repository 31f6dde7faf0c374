/*
 * Receives the joined result of the home page requests as a map keyed by task tag. On success it
 * passes the get_recommend and get_classify lists to the fragment and then hides the loading
 * layouts. On error it shows the fragment's error state for page 0 with the show flag set and no
 * message.
 */
package com.tordalia.tordalia.fragment;

import com.tordalia.tordalia.bean.ClassifyBean;
import com.tordalia.tordalia.bean.RecommendBean;
import com.tordalia.tordalia.callback.CompleteCallback;

import java.util.List;
import java.util.Map;

/**
 * 首页的推荐和分类都取到后显示它们；有一个失败时显示出错
 */
class TaskCompleteCallback implements CompleteCallback {
    private final ListFragment fragment;

    TaskCompleteCallback(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Map<String, Object> results) {
        // The casts assume each task stored a list of its own bean type under its tag.
        fragment.onRecommendLoaded((List<RecommendBean>) results.get("get_recommend"));
        fragment.onClassifyLoaded((List<ClassifyBean>) results.get("get_classify"));
        fragment.hideAllLayouts();
    }

    @Override
    public void onError() {
        fragment.showErrorState(0, true, null);
    }
}
