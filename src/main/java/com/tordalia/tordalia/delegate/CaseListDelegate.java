/*
 * Case lists reuse PagerLoadDelegate's paging and open CaseDetailActivity with the clicked
 * article's id and a marker naming the case source.
 */
package com.tordalia.tordalia.delegate;

import android.content.Intent;

import com.tordalia.tordalia.activity.CaseDetailActivity;
import com.tordalia.tordalia.bean.ArticleItemBean;

/**
 * 案例列表的数据（见 PagerLoadDelegate），一项打开案例详情
 */
abstract class CaseListDelegate extends PagerLoadDelegate {

    @Override
    Intent detail(ArticleItemBean article) {
        return new Intent(activity, CaseDetailActivity.class).putExtra("case_detail_id", article.getId()).putExtra("case_detail_skip", "case");
    }
}
