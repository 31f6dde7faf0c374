/*
 * Checks the older résumé pages for the signed-in user 1. ResumeDetailsActivity loads the résumé
 * from the server and marks each of its five parts complete. Tapping each part's row must open
 * that part's editor with the résumé. The personal editor's Intent is then used to rename the
 * user, and after returning to the details page a submit must reach the server. ResumeOldActivity
 * is then checked the same way, and exactly two résumé updates must have been posted.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.EducationTest.back;
import static com.tordalia.tordalia.old.OldWeike.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.EducationActivity;
import com.tordalia.tordalia.activity.JobIntensionActivity;
import com.tordalia.tordalia.activity.PersonalDetailsActivity;
import com.tordalia.tordalia.activity.ResumeDetailsActivity;
import com.tordalia.tordalia.activity.ResumeOldActivity;
import com.tordalia.tordalia.activity.SelfAssessmentActivity;
import com.tordalia.tordalia.activity.WorkExpericeActivity;
import com.tordalia.tordalia.bean.ResumeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older versions' résumé pages: the signed-in user's résumé from the server, each part's editor, the submit. */
@RunWith(RobolectricTestRunner.class)
public class ResumeDetailsTest {
    /**
     * Each row's index matches its editor's index in EDITORS; the two arrays must keep the same
     * length and order, since walk pairs them by index.
     */
    private static final int[] ROWS = {R.id.layout_personal_info, R.id.layout_job_intention, R.id.layout_self_evaluate,
            R.id.layout_edu_experience, R.id.layout_work_experience};
    private static final Class<?>[] EDITORS = {PersonalDetailsActivity.class, JobIntensionActivity.class,
            SelfAssessmentActivity.class, EducationActivity.class, WorkExpericeActivity.class};
    /**
     * Fetched once per test instance.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheResumeOpensEachPartsEditorAndSubmits() {
        StandInServer server = server();
        signInOld("1");
        // The controller is kept so that back() can bring the details page back after the editor
        // closes.
        ActivityController<ResumeDetailsActivity> controller = Robolectric.buildActivity(ResumeDetailsActivity.class,
                new Intent(app, ResumeDetailsActivity.class)).setup();
        ResumeDetailsActivity details = controller.get();
        // Waits for the résumé to arrive, judged by the work part's status no longer being empty.
        waitFor("the resume", () -> !text(details, R.id.work_info).isEmpty());
        for (int status : new int[]{R.id.personal_info, R.id.job_intention, R.id.self_evaluate, R.id.edu_back_info, R.id.work_info}) {
            assertEquals("完整", text(details, status));
        }
        // The editors open in row order, so the personal details' Intent is kept while the others
        // are only checked.
        Intent personal = walk(details, "测试用户");

        // Launching from the Intent walk returned means the editor works on the résumé the details
        // page passed it.
        PersonalDetailsActivity editor = launch(personal);
        type(editor, R.id.name_edit, "测试用户二");
        tapOld(editor, R.id.save_text);
        back(controller);
        // tapOld lets this tap pass the guard even though the editor's save was tapped just
        // before.
        tapOld(details, R.id.resume_submit);
        waitForToast("提交成功");
        // The submit must send the renamed résumé; the server's stored name for uid 1 proves the
        // editor's change was carried over.
        assertEquals("测试用户二", server.store().find("old_resumes", "uid", "1").get("name").getAsString());

        ResumeOldActivity old = launch(new Intent(app, ResumeOldActivity.class));
        ListView list = old.findViewById(R.id.lv_personal);
        waitFor("the resume list", () -> list.getCount() == 1);
        layout(list);
        assertNotNull(child(list, "我的简历"));
        assertEquals("完整", text(old, R.id.self_evaluate));
        // ResumeOldActivity has the same row ids, so the same walk applies and the new name must
        // show in each editor.
        walk(old, "测试用户二");
        tapOld(old, R.id.resume_submit);
        waitForToast("提交成功");
        // One update is posted per submit, from the details page and from the old résumé page.
        assertEquals(2, hits("POST /api/updateResume"));
    }

    /** Taps each part's row: its editor opens with the résumé shown; answers the personal details' Intent. */
    private static Intent walk(Activity page, String name) {
        Intent personal = null;
        for (int i = 0; i < ROWS.length; i++) {
            tapOld(page, ROWS[i]);
            // Expects the tap to have started the editor at the same index and returns its Intent.
            Intent it = started(page, EDITORS[i]);
            assertEquals(name, it.<ResumeBean>getParcelableExtra("resume_bean").getName());
            // Keeps only the first Intent, which is the personal details' because ROWS starts with
            // its row.
            personal = personal == null ? it : personal;
        }
        return personal;
    }
}
