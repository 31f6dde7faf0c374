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
        context.startActivity(new Intent(context, DcFeverDetailsActivity.class).putExtra("cate_Id", category.getId()));
    }
}
