/*
 * Bridge handler that ignores its data and forwards the favourite request to onFavorArticle.
 */
package com.tordalia.tordalia.activity;

/**
 * 页面的 favorArticle
 */
class CaseFavorArticleHandler extends PageCallHandler {

    CaseFavorArticleHandler(CaseDetailActivity activity) {
        super((data, function) -> activity.onFavorArticle());
    }
}
