/*
 * Maps integer codes from the data to display strings (action, gender, education, salary band) and
 * routes a link string to the activity that shows it. The code-mapping methods are pure lookups
 * with fixed defaults.
 */
package com.tordalia.tordalia.util;

import android.content.Context;
import android.content.Intent;

import com.tordalia.tordalia.ui.activity.CompanyDetailsActivity;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.PollActivity;
import com.tordalia.tordalia.ui.activity.VoteCommentActivity2;
import com.tordalia.tordalia.ui.activity.WebViewActivity;

public class TordaliaUtils {

    public static String getActionStr(int val){
        // Codes other than 0, 1 or 2 return an empty string.
        String result = "";
        if(0 == val){
            result = "new";
        } else if(1 == val){
            result = "edit";
        } else if(2 == val){
            result = "delete";
        }

        return result;
    }

    public static String getGenderStr(int val){
        String result = "";
        // Only 0 maps to male; every other value, including unknown ones, maps to female.
        if(0 == val){
            result = "男";
        } else {
            result = "女";
        }

        return result;
    }

    public static String getEducationStr(int val){
        String result = "";
        if(1 == val){
            result = "高中及以下";
        } else if(2 == val){
            result = "大专";
        } else if(3 == val){
            result = "本科";
        } else if(4 == val){
            result = "硕士";
        } else if(5 == val){
            result = "博士";
        } else if(6 == val){
            result = "其他培训";
        }

        return result;
    }

    public static String getSalaryStr(int val){
        String result = "";
        if(1 == val){
            result = "3000以下";
        } else if(2 == val){
            result = "3000-5000";
        } else if(3 == val){
            result = "5000-8000";
        } else if(4 == val){
            result = "8000-12000";
        } else if(5 == val){
            result = "12000-16000";
        } else if(6 == val){
            result = "16000-20000";
        } else if(7 == val){
            result = "20000-30000";
        } else if(8 == val){
            result = "30000-50000";
        } else if(9 == val){
            result = "50000以上";
        } else if(10 == val){
            result = "面议";
        }else {
            result = "3000以下";
        }

        return result;
    }

    /**
     * 按链接打开页面,规则同 RecommendAdapter.jump:"job"/"company"/"votes" 前缀和纯数字打开对应页面,
     * 其余用 WebViewActivity 打开
     */
    public static void jumpWithDifferentUrl(Context context, String url) {
        Intent intent;
        // Branch order matters: a numeric check runs before "votes", and any unmatched string
        // opens in the web view.
        if (url.startsWith("job")) {
            intent = new Intent(context, JobDetailsActivity.class);
            // replace removes every occurrence, not just the prefix: "job12" yields "12".
            intent.putExtra("jobId", url.replace("job", ""));
        } else if (url.startsWith("company")) {
            intent = new Intent(context, CompanyDetailsActivity.class);
            intent.putExtra("companyId", url.replace("company", ""));
        } else if (RegexUtils.isNumber(url)) {
            // A plain number is passed whole as the topic ID.
            intent = new Intent(context, VoteCommentActivity2.class);
            intent.putExtra("topic_id", url);
        } else if (url.startsWith("votes")) {
            intent = new Intent(context, PollActivity.class);
            intent.putExtra("id", url.replace("votes", ""));
        } else {
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
        }
        context.startActivity(intent);
    }
}
