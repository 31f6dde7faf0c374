/*
 * Static helpers that each open a detail activity for one list item. Each passes the item's id
 * under the extra key the target activity reads.
 */
package com.tordalia.tordalia.fragment;

import android.content.Context;
import android.content.Intent;

import com.tordalia.tordalia.activity.DcFeverDetailsActivity;
import com.tordalia.tordalia.bean.DcFeverChildrenBean;

/**
 * 从旧版列表打开详情页
 */
public class FragmentFactory {

    /** 供需分类中的一类：打开它的任务列表（DcFeverDetailsActivity，cate_Id） */
    public static void startGlidCategoryItem(Context context, DcFeverChildrenBean category) {
        // The extra key is cate_Id, with that exact casing, and it carries the category's id.
        context.startActivity(new Intent(context, DcFeverDetailsActivity.class).putExtra("cate_Id", category.getId()));
    }

    /** 收藏的文章：类型 1 打开新闻详情，2 打开案例详情 */
    public static void startDetailItemAlt(Context context, com.tordalia.tordalia.bean.ArticleItemBean article) {
        // Only type 2 opens the case detail. Every other type, not just 1, opens the news detail.
        Intent intent = article.getType() == 2
                ? new Intent(context, com.tordalia.tordalia.activity.CaseDetailActivity.class).putExtra("case_detail_id", article.getId())
                : new Intent(context, com.tordalia.tordalia.activity.NewsDetailActivity.class).putExtra("news_detail_id", article.getId());
        context.startActivity(intent);
    }

    /** 收藏的职位：打开职位详情（PositionDetailActivity，jobsearch） */
    public static void startPosition(Context context, com.tordalia.tordalia.bean.JobSearchBean job) {
        // Only the job id is sent under the key jobsearch, not the bean itself.
        context.startActivity(new Intent(context, com.tordalia.tordalia.activity.PositionDetailActivity.class).putExtra("jobsearch", job.getJobId()));
    }
}
