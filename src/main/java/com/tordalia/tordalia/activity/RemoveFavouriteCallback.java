/*
 * Reuses FavouriteCallback for removing a favourite, passing the activity, false, and the 已取消收藏
 * message.
 */
package com.tordalia.tordalia.activity;

/**
 * 取消收藏职位的网络回调
 */
class RemoveFavouriteCallback extends FavouriteCallback {
    RemoveFavouriteCallback(PositionDetailActivity activity) {
        super(activity, false, "已取消收藏");
    }
}
