/*
 * Exercises the older job-intention pickers. Job state and pay only write the local résumé with id
 * 1, so those tests need no server or sign-in. The trade and region pickers are walked through a
 * chain of screens, each started by a row tap and opened by hand, until the chain returns to the
 * intention editor. The result is carried back into the single-task résumé page by a new intent
 * and is submitted. It is then checked in the server store and in a freshly opened intention
 * screen. The open and pickRow helpers chain a tap with the launch of the screen it starts.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.CityActivity;
import com.tordalia.tordalia.activity.JobIntensionActivity;
import com.tordalia.tordalia.activity.PositionOptionsActivity;
import com.tordalia.tordalia.activity.ProfessionActivity;
import com.tordalia.tordalia.activity.ProvinceActivity;
import com.tordalia.tordalia.activity.ResumeDetailsActivity;
import com.tordalia.tordalia.activity.SubCategoriesActivity;
import com.tordalia.tordalia.activity.JobStateActivity;
import com.tordalia.tordalia.activity.PaySelectActivity;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.dao.ResumeDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The job intention's pickers of the older versions: job state and pay kept in the local resume; trade and region stored on the server. */
@RunWith(RobolectricTestRunner.class)
public class JobIntentionPickersTest {

    @Test
    public void picksJobState() {
        Context app = RuntimeEnvironment.getApplication();
        JobStateActivity picker = launch(new Intent(app, JobStateActivity.class).putExtra("resume_bean", mine(app)));
        choose(picker, R.id.job_status, "实习生");
        // The picker writes its choice to the local résumé as a number, which is read back here,
        // not from the screen.
        assertEquals(3, ResumeDao.getResumeDao().getResumeBean(app, 1).getStatus());
    }

    @Test
    public void picksPay() {
        Context app = RuntimeEnvironment.getApplication();
        PaySelectActivity picker = launch(new Intent(app, PaySelectActivity.class).putExtra("resume_bean", mine(app)));
        choose(picker, R.id.list, "8000-15000元/月");
        ResumeBean stored = ResumeDao.getResumeDao().getResumeBean(app, 1);
        assertEquals("3", stored.getSalaryWanted());
        // The name set before the pick survives, so the picker updates the stored résumé and does
        // not replace it.
        assertEquals("周明", stored.getName());
    }

    @Test
    public void tradeAndRegionPickedAreStoredOnTheServerAndShownAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StandInServer server = server();
        OldWeike.signInOld("1");
        ActivityController<ResumeDetailsActivity> controller = Robolectric.buildActivity(ResumeDetailsActivity.class,
                new Intent(app, ResumeDetailsActivity.class)).setup();
        ResumeDetailsActivity details = controller.get();
        // The job intention text is filled only after the résumé arrives from the server, so the
        // taps wait for it.
        waitFor("the resume", () -> !text(details, R.id.job_intention).isEmpty());
        JobIntensionActivity intention = open(details, R.id.layout_job_intention, JobIntensionActivity.class);
        assertEquals("技术/产品", text(intention, R.id.job_position_content));

        ProfessionActivity trades = open(intention, R.id.job_position_layout, ProfessionActivity.class);
        PositionOptionsActivity options = pickRow(trades, R.id.list_view, "市场/销售", PositionOptionsActivity.class);
        SubCategoriesActivity jobs = pickRow(options, R.id.list_view, "销售", SubCategoriesActivity.class);
        // The last job pick finishes the chain and starts the intention editor again, which now
        // shows the chosen job.
        intention = pickRow(jobs, R.id.city_list, "大客户经理", JobIntensionActivity.class);
        assertEquals("大客户经理", text(intention, R.id.job_position_content));
        ProvinceActivity provinces = open(intention, R.id.work_place_layout, ProvinceActivity.class);
        CityActivity cities = pickRow(provinces, R.id.list_view, "河北", CityActivity.class);
        intention = pickRow(cities, R.id.cities_list_view, "保定", JobIntensionActivity.class);
        // The editor joins province and city with a comma after each, while the server keeps them
        // in separate fields.
        assertEquals("河北,保定,", text(intention, R.id.work_place_content));

        OldWeike.tapOld(intention, R.id.right_title_tv);
        Intent back = started(intention, ResumeDetailsActivity.class);
        // the résumé page is the task's one (singleTask): it comes back with the intent, showing the local résumé
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager()
                .getActivityInfo(new ComponentName(app, ResumeDetailsActivity.class), 0).launchMode);
        // As a single-task activity the résumé page receives the intent in its existing instance,
        // which this mirrors; the lifecycle cycle after it is when the page reads the local résumé
        // again.
        controller.newIntent(back);
        EducationTest.back(controller);
        OldWeike.tapOld(details, R.id.resume_submit);
        waitForToast("提交成功");
        JsonObject stored = server.store().find("old_resumes", "uid", "1");
        assertEquals("大客户经理", stored.get("job_category").getAsString());
        assertEquals("河北", stored.get("province").getAsString());
        assertEquals("保定", stored.get("city").getAsString());

        JobIntensionActivity shown = open(details, R.id.layout_job_intention, JobIntensionActivity.class);
        assertEquals("大客户经理", text(shown, R.id.job_position_content));
        // Read back from the server's fields, the place is shown with a space and no trailing
        // comma.
        assertEquals("河北 保定", text(shown, R.id.work_place_content));
    }

    /** Taps the view; the screen it starts opens. */
    static <T extends android.app.Activity> T open(android.app.Activity from, int view, Class<T> screen) {
        OldWeike.tapOld(from, view);
        return launch(started(from, screen));
    }

    /** Taps the row of the list showing the text; the screen it starts opens. */
    static <T extends android.app.Activity> T pickRow(android.app.Activity from, int list, String text, Class<T> screen) {
        OldWeike.tapRow((ListView) from.findViewById(list), text);
        return launch(started(from, screen));
    }

    private static ResumeBean mine(Context app) {
        ResumeBean mine = new ResumeBean();
        mine.setId(1);
        mine.setName("周明");
        ResumeDao.getResumeDao().alter(app, mine);
        return mine;
    }

    /** Taps the row showing the text; the picker closes. */
    private static void choose(android.app.Activity picker, int list, String text) {
        ListView rows = picker.findViewById(list);
        layout(rows);
        android.view.View row = child(rows, text);
        // The row's own position is passed, so the click matches the row that shows the text even
        // if the list scrolled.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        // A pick closes the picker at once, with no save button.
        assertTrue(picker.isFinishing());
    }
}
