/*
 * Checks the older résumé's education screens: the list, the detail editor and the degree picker,
 * with the server store and the local résumé table as the places results are read back. User 3
 * signs in with an empty local résumé, two entries are added through the editor, and each return
 * to the list is made by cycling the list activity, which is when its rows refresh. One entry is
 * edited and one deleted, and each step is checked against both the list rows and the server's
 * copy. The static helpers are shared with other tests in the package.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.tapOld;
import static com.tordalia.tordalia.old.PersonalDetailsTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.DegreeSelectActivity;
import com.tordalia.tordalia.activity.EducationActivity;
import com.tordalia.tordalia.activity.EducationDetailActivity;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.dao.ResumeDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The older versions' education: two entries added on the server, listed, one edited, one deleted; an empty school refused. */
@RunWith(RobolectricTestRunner.class)
public class EducationTest {

    @Test
    public void addsListsEditsAndDeletesEducation() {
        StandInServer server = server();
        ResumeBean mine = signInWithEmptyResume();
        ActivityController<EducationActivity> controller = Robolectric.buildActivity(EducationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EducationActivity.class).putExtra("resume_bean", mine)).setup();
        EducationActivity list = controller.get();
        ListView rows = list.findViewById(R.id.education_lv);
        // A new résumé has no entries, so the list starts with no rows.
        assertEquals(0, rows.getCount());

        tapOld(list, R.id.education_add_btn);
        EducationDetailActivity empty = next(list);
        tapOld(empty, R.id.layer_tool_save);
        assertEquals("学校为空", toastText());
        // The empty entry is refused in the app, so no update reaches the server.
        assertEquals(0, hits("POST /api/updateEducation"));

        add(list, "北京理工学院", "软件工程", "本科", 2012, 2016);
        // Without this lifecycle cycle the list keeps its old rows, since it refreshes on coming
        // back.
        back(controller);
        add(list, "清华大学", "计算机科学", "硕士", 2016, 2019);
        back(controller);
        assertEquals(2, rows.getCount());
        assertEquals(List.of("北京理工学院", "清华大学"), schools(server));
        layout(rows);
        assertNotNull(child(rows, "北京理工学院"));
        // Start and end were picked as September of 2016 and 2019; the row shows them padded as
        // "2016-09 - 2019-09".
        assertNotNull(child(rows, "2016-09 - 2019-09"));

        // Row 0 is the first school added, so the editor opens filled with its school and degree.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        EducationDetailActivity edit = next(list);
        assertEquals("北京理工学院", text(edit, R.id.school_editText));
        assertEquals("本科", text(edit, R.id.degree_text));
        type(edit, R.id.major_editText, "信息安全");
        save(edit, R.id.layer_tool_save);
        back(controller);
        layout(rows);
        assertNotNull(child(rows, "信息安全"));
        // The server's entry 0 has the new major, so an edit changes the entry in place rather
        // than adding another.
        assertEquals("信息安全", server.store().find("old_resumes", "uid", "3").getAsJsonArray("educationalExperience")
                .get(0).getAsJsonObject().get("major").getAsString());

        // This toggles the list into its edit mode, where each row shows a delete button.
        tap(list, R.id.eidt_lv_tv);
        layout(rows);
        tapText(child(rows, "北京理工学院"), "删除");
        waitFor("deleted", () -> rows.getCount() == 1);
        assertEquals(List.of("清华大学"), schools(server));
        // The local résumé holds the education as JSON text; splitting on "school" and taking one
        // off counts the entries left, 1 here.
        assertEquals(1, ResumeDao.getResumeDao().getResumeBean(list, 1).getEducationalExperience().split("school").length - 1);
    }

    @Test
    public void degreeSelectListsTheDegreesAndGoesBackToTheEducationList() {
        ResumeBean mine = signInWithEmptyResume();
        // A résumé that already has one entry, so the education list opened afterwards has a row
        // to show.
        mine.setEducationalExperience("[{\"id\":\"1\",\"school\":\"北京理工学院\",\"major\":\"软件工程\",\"degree\":\"2\"}]");
        DegreeSelectActivity degrees = launch(new Intent(RuntimeEnvironment.getApplication(), DegreeSelectActivity.class)
                .putExtra("resume_bean", mine));
        ListView rows = degrees.findViewById(R.id.degree_lv);
        // The degree picker always lists six rows, whatever the résumé holds.
        assertEquals(6, rows.getCount());
        OldWeike.tapRow(rows, "硕士");
        EducationActivity list = launch(started(degrees, EducationActivity.class));
        ListView schools = list.findViewById(R.id.education_lv);
        layout(schools);
        assertNotNull(child(schools, "北京理工学院"));
    }

    /** Signs user 3 (no resume of the older versions yet) in the old way and keeps an empty resume as the app's. */
    static ResumeBean signInWithEmptyResume() {
        Context app = RuntimeEnvironment.getApplication();
        OldWeike.signInOld("3");
        ResumeBean mine = new ResumeBean();
        mine.setId(1);
        // The bean is stored locally under id 1 before any screen opens, because the screens look
        // the résumé up by that id.
        ResumeDao.getResumeDao().alter(app, mine);
        return mine;
    }

    /** Comes back to the list screen from the editor, as the system does. */
    static void back(ActivityController<?> controller) {
        controller.pause().stop().restart().start().resume();
    }

    /** Saves in the editor a while after the last tap and waits till it closes. */
    static void save(Activity editor, int button) {
        tapOld(editor, button);
        // Saving goes to the server, so the editor closes only once the answer has come back.
        waitFor("saved", editor::isFinishing);
    }

    /** Picks year and month in the month wheel the field opens. */
    static void month(Activity editor, int field, int year, int month) {
        tap(editor, field);
        PopupWindow wheel = popup();
        // The first NumberPicker in the popup is the year wheel.
        find(wheel.getContentView(), NumberPicker.class, null).setValue(year);
        ((NumberPicker) ((android.view.ViewGroup) find(wheel.getContentView(), NumberPicker.class, null).getParent()).getChildAt(1)).setValue(month);
        withText(wheel.getContentView(), "确定").performClick();
    }

    private static void add(EducationActivity list, String school, String major, String degree, int from, int to) {
        tapOld(list, R.id.education_add_btn);
        EducationDetailActivity detail = next(list);
        type(detail, R.id.school_editText, school);
        type(detail, R.id.major_editText, major);
        // Both dates use month 9, which is why rows show "-09".
        month(detail, R.id.start_time_holder, from, 9);
        month(detail, R.id.end_time_holder, to, 9);
        tapOld(detail, R.id.degree_holder);
        pick(degree);
        save(detail, R.id.layer_tool_save);
    }

    private static List<String> schools(StandInServer server) {
        List<String> schools = new ArrayList<>();
        // Reads the schools in the order the server keeps them, so callers can compare the order
        // in which entries were added.
        for (Object e : server.store().find("old_resumes", "uid", "3").getAsJsonArray("educationalExperience")) {
            schools.add(((JsonObject) e).get("school").getAsString());
        }
        return schools;
    }
}
