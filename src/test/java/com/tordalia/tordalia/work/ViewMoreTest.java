/*
 * Launches three list screens directly from Intents built by intent(), each with its own extras.
 * The company list is paged ten at a time through load-more. The article list is filtered by the
 * companyId extra and shows the server's message for an unknown id. The job list shows rows built
 * here from the server's stored jobs and passed in as an extra. Each list's item click is checked
 * through an extra of the screen it starts.
 */
package com.tordalia.tordalia.work;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.CompanyRecruitModel;
import com.tordalia.tordalia.ui.activity.CompanyDetailsActivity;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.ViewMoreArticleActivity;
import com.tordalia.tordalia.ui.activity.ViewMoreCompanyActivity;
import com.tordalia.tordalia.ui.activity.ViewMoreJobActivity;
import com.tordalia.tordalia.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The screens that nothing opens, each from its own Intent: more companies, a company's articles, a job list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ViewMoreTest {

    @Test
    public void viewMoreScreensListAndOpenTheirItems() {
        // all companies, paged
        ViewMoreCompanyActivity companies = launch(intent(ViewMoreCompanyActivity.class));
        waitForTexts(companies, "蓝鲸创意", "星火互动", "纸飞机工作室");
        ListView list = companies.findViewById(R.id.swipe_listview);
        // The first page holds ten companies; one load-more brings the total to twelve, and a
        // further one only shows the end-of-list toast.
        assertEquals(10, list.getCount());
        SwipeToLoadLayout swipe = companies.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        waitForTexts(companies, "大象公关", "白夜创意");
        assertEquals(12, list.getCount());
        swipe.setLoadingMore(true);
        assertEquals("已经到底了哦", ShadowToast.getTextOfLatestToast());
        // Position 11 is the twelfth and last company, id 12.
        list.performItemClick(null, 11, 11);
        assertEquals("12", started(companies, CompanyDetailsActivity.class).getStringExtra("companyId"));

        // the articles of one company only; an unknown company is refused with the server's message
        ViewMoreArticleActivity first = launch(intent(ViewMoreArticleActivity.class).putExtra("companyId", "1"));
        waitForTexts(first, "蓝鲸创意：把品牌故事讲给年轻人听", "蓝鲸创意年度作品回顾");
        assertFalse(texts(first).contains("星火互动：社交传播的三个新变化"));
        ((ListView) first.findViewById(R.id.swipe_listview)).performItemClick(null, 1, 1);
        // The second article of company 1 opens in the web view at the server's URL plus its page
        // path.
        assertEquals(server().url() + "/page/company_article/2", started(first, WebViewActivity.class).getStringExtra("url"));
        ViewMoreArticleActivity second = launch(intent(ViewMoreArticleActivity.class).putExtra("companyId", "2"));
        waitForTexts(second, "星火互动：社交传播的三个新变化");
        assertEquals(1, ((ListView) second.findViewById(R.id.swipe_listview)).getCount());
        // Id 99 matches no company, so the screen shows the toast and the empty view instead of
        // rows.
        ViewMoreArticleActivity unknown = launch(intent(ViewMoreArticleActivity.class).putExtra("companyId", "99"));
        waitForToast("公司不存在");
        waitForTexts(unknown, "暂无数据");

        // the job list the caller hands on: the positions of 星火互动 as CompanyRecruitModel rows
        JsonArray rows = new JsonArray();
        for (String jobId : Arrays.asList("2", "13")) {
            // Fields of each stored job are copied under the row's keys: jobName to title,
            // location to province and time to publishtime.
            JsonObject job = server().store().find("jobs", "jobId", jobId);
            JsonObject row = new JsonObject();
            row.add("jobId", job.get("jobId"));
            row.add("title", job.get("jobName"));
            row.add("salary", job.get("salary"));
            row.add("province", job.get("location"));
            row.add("publishtime", job.get("time"));
            rows.add(row);
        }
        // Gson turns the array into model objects, and the ArrayList is what goes into the Intent
        // as the list extra.
        ArrayList<CompanyRecruitModel> jobs = new ArrayList<>(Arrays.asList(new Gson().fromJson(rows, CompanyRecruitModel[].class)));
        ViewMoreJobActivity activity = launch(intent(ViewMoreJobActivity.class).putExtra("list", jobs));
        waitForTexts(activity, "资深文案", "15k-25k", "北京", "2017-07-19", "社交媒体运营");
        ((ListView) activity.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        // Position 1 is job 13, the second row built above.
        assertEquals("13", started(activity, JobDetailsActivity.class).getStringExtra("jobId"));
    }

    private static Intent intent(Class<?> screen) {
        // Called before the Intent is built and its result dropped, so only its effect matters
        // here.
        server();
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }
}
