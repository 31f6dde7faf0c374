/*
 * Implemented by a page that wants to be told when a comment has been posted from the star rating
 * page.
 */
package com.tordalia.tordalia.activity;

/**
 * 评星页面的评论发表后通知打开它的页面
 */
interface StarCommentListener {
    void onCommentFinished();
}
