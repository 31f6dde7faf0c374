/*
 * Network callback for saving a position as a favourite; FavouriteCallback does the work, given
 * flag true and a success message.
 */
package com.tordalia.tordalia.activity;

/**
 * 收藏职位的网络回调
 */
class AddFavouriteCallback extends FavouriteCallback {
    AddFavouriteCallback(PositionDetailActivity activity) {
        super(activity, true, "收藏成功");
    }
}
