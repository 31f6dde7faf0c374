/*
 * On success runs NewsDetailActivity.delete; baseActivity supplies the loading overlay that is
 * hidden.
 */
package com.tordalia.tordalia.activity;

/**
 * 取消收藏的回调：成功时删除本地的收藏记录；失败时提示原因
 */
class CancelFavorCallback extends ArticleActionCallback {

    CancelFavorCallback(NewsDetailActivity activity) {
        super(activity, activity.baseActivity, activity::delete);
    }
}
