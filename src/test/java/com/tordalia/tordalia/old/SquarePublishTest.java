/*
 * Publishes a job-seeking post on the older square as user 1, using the pickers other tests drive.
 * The publish button is pressed three times. An empty post is refused for its slogan, and a post
 * without a region for its location. Neither of these two may reach the server. The complete post
 * must be stored with the picked job, region and salary.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.JobIntentionPickersTest.open;
import static com.tordalia.tordalia.old.JobIntentionPickersTest.pickRow;
import static com.tordalia.tordalia.old.OldWeike.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.CityActivity;
import com.tordalia.tordalia.activity.PositionOptionsActivity;
import com.tordalia.tordalia.activity.ProfessionActivity;
import com.tordalia.tordalia.activity.ProvinceActivity;
import com.tordalia.tordalia.activity.SquarePublishActivity;
import com.tordalia.tordalia.activity.SubCategoriesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The older versions' job-seeking square: a post with trade and region picked is stored on the server; an empty one refused. */
@RunWith(RobolectricTestRunner.class)
public class SquarePublishTest {

    @Test
    public void publishesAPostWithTradeAndRegionAndRefusesAnEmptyOne() {
        StandInServer server = server();
        signInOld("1");
        SquarePublishActivity publish = launch(new Intent(RuntimeEnvironment.getApplication(), SquarePublishActivity.class));
        tapOld(publish, R.id.publish_button);
        // The refusal's toast is read at once, without waiting, so the check happens before any
        // network step.
        assertEquals("宣言为空", toastText());

        type(publish, R.id.slogan_edit, "五年安卓经验，踏实肯干");
        tapOld(publish, R.id.salary_layout);
        // The salary is chosen from a list dialog with the same helper the personal-details test
        // uses.
        PersonalDetailsTest.pick("8000-15000元/月");
        ProfessionActivity trades = open(publish, R.id.profession_layout, ProfessionActivity.class);
        // Each pickRow taps the row with the text and expects the next screen, ending back on
        // SquarePublishActivity with the job set.
        PositionOptionsActivity options = pickRow(trades, R.id.list_view, "技术/产品", PositionOptionsActivity.class);
        SubCategoriesActivity jobs = pickRow(options, R.id.list_view, "技术", SubCategoriesActivity.class);
        publish = pickRow(jobs, R.id.city_list, "Android开发", SquarePublishActivity.class);
        tapOld(publish, R.id.publish_button);
        // The job is set now, so the missing region is what is reported.
        assertEquals("地点为空", toastText());
        ProvinceActivity provinces = open(publish, R.id.address_layout, ProvinceActivity.class);
        CityActivity cities = pickRow(provinces, R.id.list_view, "河北", CityActivity.class);
        publish = pickRow(cities, R.id.cities_list_view, "保定", SquarePublishActivity.class);
        assertEquals(List.of("五年安卓经验，踏实肯干", "8000-15000元/月", "河北-保定", "Android开发"), List.of(text(publish, R.id.slogan_edit),
                text(publish, R.id.salary_text), text(publish, R.id.address_text), text(publish, R.id.job_text)));
        // Neither refused attempt posted anything.
        assertEquals(0, hits("POST /job/resumesale/new"));

        tapOld(publish, R.id.publish_button);
        waitForToast("发布成功");
        assertTrue(publish.isFinishing());
        // Finds the post by the signed-in uid 1.
        JsonObject post = server.store().find("resumesales", "uid", "1");
        assertEquals("Android开发", post.get("jobName").getAsString());
        assertEquals("河北-保定", post.get("addr").getAsString());
        // The picked salary range is stored as "3", not as its text; this is the value the test
        // expects.
        assertEquals("3", post.get("salary").getAsString());
        assertEquals("五年安卓经验，踏实肯干", post.get("slogan").getAsString());
    }
}
