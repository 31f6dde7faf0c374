/*
 * Bridge handler that passes the user info sent by the page, together with the reply function, to
 * NewsDetailActivity.readUserInfo.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 readUserinfo：保存页面传来的用户信息
 */
class ReadUserInfoHandler extends PageCallHandler {

    ReadUserInfoHandler(NewsDetailActivity activity) {
        // readUserInfo takes the reply function first and the data second, the reverse of the
        // handler's own parameter order.
        super((data, function) -> activity.readUserInfo(function, data));
    }
}
