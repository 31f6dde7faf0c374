/*
 * Tests 我的简历 (MyResumeActivity) and its editors by tapping through MainActivity's Me tab as a
 * signed-in user, then checking the screen and the server's stored records. Each test calls
 * start(), which signs in and sets mMain. openResume() taps 我的简历 from mMain and returns a
 * controller once the basic-info list has its seven rows. Education, projects, skills and work
 * share listJob, which adds, refuses, edits and deletes entries through fill, save, refused,
 * delete and editRow. rows() and row() turn a list into one string per row, so entries can be
 * found by their values.
 */
package com.tordalia.tordalia.resume;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.MyResumeActivity;
import com.tordalia.tordalia.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** 我的简历 and its seven editors, opened from the Me tab as a user would, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumeTest {
    /**
     * The toast editors show when a required field is missing; refused() waits for it.
     */
    private static final String INCOMPLETE = "请填写完整后再保存";
    /**
     * Set by start() and used by openResume(), so every test must call start() first.
     */
    private MainActivity mMain;

    @Test
    public void overviewShowsResumeAndUploadsHeadImage() throws Exception {
        start("1");
        MyResumeActivity resume = openResume().get();
        // stored is the server's record for uid 1 and is read again after each upload, so it sees
        // the new headimg.
        JsonObject stored = server().store().find("resumes", "uid", "1");
        assertEquals(stored.get("title").getAsString(), text(resume, R.id.tv_name));
        assertTrue(rows(resume, R.id.alv_basicinfo).contains("联系电话：" + stored.get("mobile").getAsString()));

        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(resume, R.id.iv_headimg);
        // The head-image tap must have started MultiImageSelectorActivity; a RESULT_CANCELED
        // answer must then start no crop.
        shadowOf(resume).receiveResult(started(resume, MultiImageSelectorActivity.class), Activity.RESULT_CANCELED, null);
        assertNull("a cancelled pick starts no crop", shadowOf(resume).getNextStartedActivity());

        // Red first, then blue, so the second upload must replace the first; the final pixel check
        // expects BLUE.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            tap(resume, R.id.iv_headimg);
            String picked = pick(resume, color).get(0);
            // Read before the crop, so the wait can tell the new headimg value from the old one.
            String before = stored.get("headimg").getAsString();
            crop(resume, picked);
            waitFor("upload", () -> !before.equals(stored.get("headimg").getAsString()));
            // The bytes downloaded from the new headimg must equal the picked file.
            assertArrayEquals(Files.readAllBytes(Paths.get(picked)), download(stored.get("headimg").getAsString()));
        }
        // A newly opened 我的简历 must load the last upload: pixel (5, 5) of the bitmap Glide sets
        // must be BLUE.
        ImageView head = openResume().get().findViewById(R.id.iv_headimg);
        waitFor("the last head image", () -> head.getDrawable() != null && head.getDrawable().getCurrent() instanceof GlideBitmapDrawable
                && ((GlideBitmapDrawable) head.getDrawable().getCurrent()).getBitmap().getPixel(5, 5) == Color.BLUE);
    }

    @Test
    public void basicInfoIsSavedAndShown() throws Exception {
        start("1");
        // Each row holds name, gender, education, work years, a province index, the city text that
        // index gives, mobile and email. Index 19 gives 广东 广州.
        String[][] inputs = {{"李雷", "女", "硕士", "5-10年", "19", "广东 广州", "13900000011", "lilei@mail.example"},
                {"韩梅梅", "男", "大专", "应届毕业生", "2", "上海 上海", "13900000022", "hmm@mail.example"}};
        for (String[] in : inputs) {
            Activity editor = edit(openResume().get(), R.id.tv_basicinfo_edit);
            type(editor, R.id.et_fullname, in[0]);
            choose(editor, R.id.et_gender, R.array.gender_values, in[1]);
            choose(editor, R.id.et_education, R.array.education_values, in[2]);
            choose(editor, R.id.et_work_life, R.array.worklife_values, in[3]);
            pickCity(editor, R.id.et_location_city, Integer.parseInt(in[4]));
            assertEquals(in[5], text(editor, R.id.et_location_city));
            type(editor, R.id.et_mobile, in[6]);
            // An address without @ is refused first; the valid one is typed in its place.
            type(editor, R.id.et_email, "lilei.mail.example");
            refused(editor, "请填写正确的邮箱账号");
            type(editor, R.id.et_email, in[7]);
            save(editor);
            MyResumeActivity resume = openResume().get();
            assertEquals(in[0], text(resume, R.id.tv_name));
            assertEquals(Arrays.asList("姓        名：" + in[0], "性        别：" + in[1], "最高学历：" + in[2], "工作年限：" + in[3],
                    "所在城市：" + in[5], "联系电话：" + in[6], "联系邮箱：" + in[7]), rows(resume, R.id.alv_basicinfo));
        }
    }

    @Test
    public void educationIsAddedEditedAndDeleted() throws Exception {
        listJob("1", R.id.tv_education_edit, R.id.alv_education,
                new int[]{R.id.et_school_name, R.id.et_specialities, R.id.et_end_time, R.id.et_highest_education},
                new String[]{"南方大学", "电子信息", "2012.06", "本科"}, new String[]{"东方学院", "会计", "2009.07", "大专"},
                new String[]{"南方大学", "通信工程", "2015.06", "硕士"});
    }

    @Test
    public void expectationIsSavedAndShown() throws Exception {
        start("1");
        // Columns: job, salary, province index, expected city and description. The second row
        // leaves the description empty.
        String[][] inputs = {{"测试工程师", "5000-8000", "11", "浙江 杭州", "自动化测试方向"}, {"产品助理", "面议", "0", "北京 北京", ""}};
        for (String[] in : inputs) {
            Activity editor = edit(openResume().get(), R.id.tv_expect_edit);
            // A job of one space counts as missing.
            type(editor, R.id.et_job, " ");
            refused(editor, INCOMPLETE);
            type(editor, R.id.et_job, in[0]);
            choose(editor, R.id.et_salary, R.array.salary_values, in[1]);
            pickCity(editor, R.id.et_city, Integer.parseInt(in[2]));
            type(editor, R.id.et_description, in[4]);
            save(editor);
            MyResumeActivity resume = openResume().get();
            assertEquals(in[0], text(resume, R.id.tv_job));
            // The line reads city, then salary: 浙江 杭州 / 5000-8000.
            assertEquals(in[3] + " / " + in[1], text(resume, R.id.tv_salary));
            // the rows of the lists hold views with the same id: read the one beside the salary
            View description = ((View) resume.findViewById(R.id.tv_salary).getParent()).findViewById(R.id.tv_description);
            assertEquals(in[4], ((TextView) description).getText().toString());
        }
    }

    @Test
    public void introductionIsSavedAndShown() throws Exception {
        start("1");
        for (String in : new String[]{"三年安卓开发经验，喜欢钻研。", ""}) {
            Activity editor = edit(openResume().get(), R.id.tv_introduce_edit);
            type(editor, R.id.et_introduce, in);
            // The counter shows the typed length over 800; an empty text shows 0/800.
            assertEquals(in.length() + "/800", text(editor, R.id.tv_maxlength));
            save(editor);
            // An empty introduction is shown as 无.
            assertEquals(in.isEmpty() ? "无" : in, text(openResume().get(), R.id.tv_introduce));
        }
    }

    @Test
    public void projectIsAddedEditedAndDeleted() throws Exception {
        listJob("1", R.id.tv_project_edit, R.id.alv_project,
                new int[]{R.id.et_title, R.id.et_start_time, R.id.et_end_time, R.id.et_description},
                new String[]{"门店管理系统", "2016.02", "2016.11", "负责库存模块。"}, new String[]{"论坛客户端", "2017.01", "2017.05", "独立完成发帖功能。"},
                new String[]{"门店管理平台", "2016.03", "2017.01", "负责库存与报表模块。"});
    }

    /** A new user's resume, empty at first. */
    @Test
    public void skillIsAddedEditedAndDeleted() throws Exception {
        // a and c share the title Kotlin, so row() tells them apart only by the description.
        listJob("4", R.id.tv_skill_edit, R.id.alv_skill, new int[]{R.id.et_title, R.id.et_description},
                new String[]{"Kotlin", "写过两个小项目。"}, new String[]{"SQL", "会写多表查询。"}, new String[]{"Kotlin", "熟悉协程。"});
    }

    /** Work experience; once the resume is complete, leaving 我的简历 marks the user as having a resume. */
    @Test
    public void workIsAddedEditedAndDeletedAndCompletesTheResume() throws Exception {
        listJob("3", R.id.tv_work_edit, R.id.alv_work,
                new int[]{R.id.et_where_company, R.id.et_company_job, R.id.et_start_year, R.id.et_end_year, R.id.et_work_content},
                new String[]{"星河科技", "产品专员", "2013.07", "2015.10", "负责需求整理。"},
                new String[]{"远航网络", "产品经理", "2015.11", "2019.03", "负责会员体系。"},
                new String[]{"星河科技", "高级产品专员", "2013.07", "2015.12", "负责需求整理与验收。"});
        // Before 我的简历 is left, the flag is still 0.
        assertEquals(0, (int) (Integer) SPUtils.get(mMain, "has_resume_app", 0));
        // Pausing and stopping a freshly loaded 我的简历 must set the flag, both in SPUtils and in the
        // server's user record.
        openResume().pause().stop();
        waitFor("has_resume_app", () -> (int) (Integer) SPUtils.get(mMain, "has_resume_app", 0) == 1);
        assertEquals(1, server().store().user("3").get("has_resume_app").getAsInt());
    }

    /** When the server refuses the stored token, 我的简历 stays empty and its edit buttons open nothing. */
    @Test
    public void refusedResumeOpensNoEditor() {
        start("1");
        SPUtils.put(mMain, "token", "expired");
        tap(mMain, R.id.item_my_resume);
        MyResumeActivity resume = next(mMain);
        waitForToast("请先登录");
        for (int edit : new int[]{R.id.tv_basicinfo_edit, R.id.tv_expect_edit, R.id.tv_introduce_edit}) {
            tap(resume, edit);
        }
        // One check after all three taps: none of them started an activity.
        assertNull(shadowOf(resume).getNextStartedActivity());
    }

    /**
     * Adds entries a and b through the editor (an empty form is refused first), edits a into c and
     * deletes b, which an editor of b opened before can then no longer save; 我的简历, opened again
     * after each step, shows the list as stored.
     */
    private void listJob(String uid, int addId, int listId, int[] fields, String[] a, String[] b, String[] c) throws Exception {
        start(uid);
        // count is what the list already holds, so the checks work whether the résumé starts empty
        // or not.
        int count = rows(openResume().get(), listId).size();
        for (String[] in : new String[][]{a, b}) {
            Activity editor = edit(openResume().get(), addId);
            // Each new editor is first saved empty and must refuse.
            refused(editor, INCOMPLETE);
            fill(editor, fields, in);
            save(editor);
        }
        MyResumeActivity resume = openResume().get();
        assertEquals(count + 2, rows(resume, listId).size());
        // The editor for a must show a's first field. After c is saved over it, no row matches all
        // of a's values.
        Activity editor = editRow(resume, listId, row(resume, listId, a));
        assertEquals(a[0], text(editor, fields[0]));
        fill(editor, fields, c);
        save(editor);
        resume = openResume().get();
        assertEquals(-1, row(resume, listId, a));
        // stale is an editor for b opened before b is deleted through a second editor; saving
        // stale must then fail with 该经历不存在.
        Activity stale = editRow(resume, listId, row(resume, listId, b));
        delete(editRow(resume, listId, row(resume, listId, b)));
        refused(stale, "该经历不存在");
        resume = openResume().get();
        assertEquals(-1, row(resume, listId, b));
        assertTrue(row(resume, listId, c) >= 0);
        // One more row than at the start: a became c and b is gone.
        assertEquals(count + 1, rows(resume, listId).size());
    }

    /** Signs the user in, starts the app from its launcher and shows the Me tab. */
    private void start(String uid) {
        signIn(uid);
        mMain = openTab(4);
    }

    /** Taps 我的简历 on the Me tab and waits until the resume has loaded. */
    private ActivityController<MyResumeActivity> openResume() {
        tap(mMain, R.id.item_my_resume);
        // getNextStartedActivity takes the Intent off the queue, so later next() calls see only
        // newer starts.
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        // setup() runs the activity through create, start and resume, so a caller can later pause
        // and stop it.
        ActivityController<MyResumeActivity> resume = Robolectric.buildActivity(MyResumeActivity.class, intent).setup();
        // Seven rows means the basic info has loaded.
        waitFor("resume", () -> rows(resume.get(), R.id.alv_basicinfo).size() == 7);
        return resume;
    }

    private Activity edit(Activity resume, int viewId) {
        tap(resume, viewId);
        return next(resume);
    }

    private Activity editRow(Activity resume, int listId, int position) {
        ListView list = resume.findViewById(listId);
        // The click passes a newly built row view for the position, since that row may not be laid
        // out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next(resume);
    }

    /** Types each value, or picks it: a "yyyy.MM" month in the date dialog, a degree from its list. */
    private void fill(Activity editor, int[] fields, String[] values) {
        for (int i = 0; i < fields.length; i++) {
            // A value such as 2012.06 is a month: year 2012 and month 6 go to the picker as month
            // index 5, day 1.
            if (values[i].matches("\\d{4}\\.\\d{2}")) {
                tap(editor, fields[i]);
                DatePicker picker = dialog().getCustomView().findViewById(R.id.date_picker);
                picker.updateDate(Integer.parseInt(values[i].substring(0, 4)), Integer.parseInt(values[i].substring(5)) - 1, 1);
                press(DialogAction.POSITIVE);
            } else if (fields[i] == R.id.et_highest_education) {
                choose(editor, fields[i], R.array.education_values, values[i]);
            } else {
                type(editor, fields[i], values[i]);
            }
        }
    }

    private void choose(Activity editor, int field, int array, String item) {
        tap(editor, field);
        // The item is selected by its index in the resource array, so it must be one of that
        // array's values.
        dialog().setSelectedIndex(Arrays.asList(editor.getResources().getStringArray(array)).indexOf(item));
        press(DialogAction.POSITIVE);
        // The field must then show the chosen text.
        assertEquals(item, text(editor, field));
    }

    /** Picks the province (and its first city) in the region picker, once province.json is read. */
    private void pickCity(Activity editor, int field, int province) {
        // The tap is repeated inside the wait until a showing dialog has 确定, since the picker
        // opens only after province.json is read.
        waitFor("region picker", () -> {
            tap(editor, field);
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), "确定") != null;
        });
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first NumberPicker found is set to the province index.
        find(root, NumberPicker.class, null).setValue(province);
        withText(root, "确定").performClick();
    }

    /** Taps 删除 in the title bar and confirms. */
    private void delete(Activity editor) {
        tapTitle(editor, "删除");
        press(DialogAction.POSITIVE);
        // The editor finishing is the sign that the delete went through.
        waitFor("delete", editor::isFinishing);
    }

    private void save(Activity editor) {
        tap(editor, R.id.btn_save);
        // Finishing is the sign of a successful save; refused() checks the opposite.
        waitFor("save", editor::isFinishing);
    }

    /** Saving is refused with the message, and the editor stays open. */
    private void refused(Activity editor, String message) {
        tap(editor, R.id.btn_save);
        waitForToast(message);
        // Checked after the toast, so the editor is still open once the refusal is shown.
        assertFalse(editor.isFinishing());
    }

    /** The position of the first row showing every value, or -1. */
    private static int row(Activity resume, int listId, String[] values) {
        List<String> rows = rows(resume, listId);
        for (int i = 0; i < rows.size(); i++) {
            String row = rows.get(i);
            // A row matches when it contains every value as a substring.
            if (Arrays.stream(values).allMatch(row::contains)) {
                return i;
            }
        }
        return -1;
    }

    /** The texts of each row of a list on the screen, one string a row. */
    private static List<String> rows(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds each row even when it is off screen, and its
            // visible texts are joined with spaces.
            rows.add(String.join(" ", visibleTexts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }
}
