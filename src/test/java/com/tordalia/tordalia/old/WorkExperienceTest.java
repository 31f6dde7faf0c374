/*
 * Exercises the older résumé's work-experience list for a user with an empty résumé. The list is
 * opened from ResumeDetailsActivity. A save without a company is refused, two entries are added,
 * and then one is edited and the other deleted. Each step is checked on the ListView and on the
 * workExperience array of the server's old_resumes record for uid 3. That JsonArray is fetched
 * once, and the assertions expect the server to update it in place. The list is held by an
 * ActivityController so back(controller) can return to it after each detail screen; add() fills
 * and saves one detail form.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.tapOld;
import static com.tordalia.tordalia.old.OldWeike.tapRow;
import static com.tordalia.tordalia.old.EducationTest.*;
import static com.tordalia.tordalia.old.PersonalDetailsTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ResumeDetailsActivity;
import com.tordalia.tordalia.activity.WorkExperienceDetailActivity;
import com.tordalia.tordalia.activity.WorkExpericeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older versions' work experience, opened from the résumé: two entries added on the server, listed, one edited, one deleted; an empty company refused. */
@RunWith(RobolectricTestRunner.class)
public class WorkExperienceTest {

    @Test
    public void addsListsEditsAndDeletesWork() {
        StandInServer server = server();
        signInWithEmptyResume();
        ResumeDetailsActivity resume = launch(new Intent(RuntimeEnvironment.getApplication(), ResumeDetailsActivity.class));
        // Waiting for work_info to hold text makes sure the résumé has loaded before its work row
        // is tapped.
        waitFor("the resume", () -> !text(resume, R.id.work_info).isEmpty());
        tapOld(resume, R.id.layout_work_experience); // the screen opens at once after this tap
        // Built from the Intent the résumé started, rather than launched, so the test keeps the
        // controller that back() needs.
        ActivityController<WorkExpericeActivity> controller = Robolectric.buildActivity(WorkExpericeActivity.class,
                started(resume, WorkExpericeActivity.class)).setup();
        WorkExpericeActivity list = controller.get();
        ListView rows = list.findViewById(R.id.work_list_view);

        tap(list, R.id.add_work_button);
        WorkExperienceDetailActivity empty = next(list);
        // Saving a blank form must give the toast and no POST. A hit count of zero shows the
        // refusal happened before any request.
        tapOld(empty, R.id.right_txt);
        assertEquals("名字为空", toastText());
        assertEquals(0, hits("POST /api/updateWorkexp"));

        // Both entries use month 6 of their years, which is why the first stored startTime reads
        // 2016-06.
        add(list, "星河科技", "Android工程师", "8000-15000元/月", 2016, 2019);
        back(controller);
        add(list, "云帆网络", "技术经理", "面议", 2019, 2023);
        back(controller);
        assertEquals(2, rows.getCount());
        JsonArray stored = server.store().find("old_resumes", "uid", "3").getAsJsonArray("workExperience");
        assertEquals(2, stored.size());
        JsonObject first = stored.get(0).getAsJsonObject();
        assertEquals("Android工程师", first.get("job").getAsString());
        // The salary picked as 8000-15000元/月 is stored as "3", not as its text, while the editor
        // still shows the text, as the 面议 check below does.
        assertEquals("3", first.get("salary").getAsString());
        assertEquals("2016-06", first.get("startTime").getAsString());
        layout(rows);
        assertNotNull(child(rows, "云帆网络"));

        // 云帆网络 is the second stored entry. Editing it keeps the size at two and changes the job at
        // index 1.
        tapRow(rows, "云帆网络");
        WorkExperienceDetailActivity edit = next(list);
        assertEquals("云帆网络", text(edit, R.id.et_company));
        assertEquals("面议", text(edit, R.id.salary));
        type(edit, R.id.et_job, "技术总监");
        save(edit, R.id.right_txt);
        back(controller);
        assertEquals(2, stored.size());
        assertEquals("技术总监", stored.get(1).getAsJsonObject().get("job").getAsString());
        layout(rows);
        assertNotNull(child(rows, "技术总监"));

        // In edit mode each row shows 删除. Deleting 星河科技, the first entry, leaves 云帆网络 at index 0.
        tap(list, R.id.edit_text_view);
        layout(rows);
        tapText(child(rows, "星河科技"), "删除");
        // The row count is awaited first; the stored array is read only after the row has gone.
        waitFor("deleted", () -> rows.getCount() == 1);
        assertEquals("云帆网络", stored.get(0).getAsJsonObject().get("company").getAsString());
        assertEquals(1, stored.size());
    }

    /**
     * Opens a new detail screen from the add button. It fills company and job, sets both months to
     * June of from and to, picks the salary by its text and saves. The caller must call back()
     * afterwards to return to the list.
     */
    private static void add(WorkExpericeActivity list, String company, String job, String salary, int from, int to) {
        tap(list, R.id.add_work_button);
        WorkExperienceDetailActivity detail = next(list);
        type(detail, R.id.et_company, company);
        type(detail, R.id.et_job, job);
        month(detail, R.id.start_time_layout, from, 6);
        month(detail, R.id.end_time_layout, to, 6);
        tap(detail, R.id.salary_layout);
        pick(salary);
        save(detail, R.id.right_txt);
    }
}
