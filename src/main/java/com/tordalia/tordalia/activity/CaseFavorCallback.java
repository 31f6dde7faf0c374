/*
 * On success runs saveFavorite on the case activity; loadingHelper supplies the overlay that gets
 * hidden.
 */
package com.tordalia.tordalia.activity;

/**
 * 收藏文章的回调：成功时记下收藏；失败时提示原因
 */
class CaseFavorCallback extends ArticleActionCallback {

    CaseFavorCallback(CaseDetailActivity activity) {
        super(activity, activity.loadingHelper, activity::saveFavorite);
    }
}
