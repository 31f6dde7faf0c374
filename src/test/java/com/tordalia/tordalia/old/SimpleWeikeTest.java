/*
 * Walks the older weike tab for a signed-out and then a signed-in user. Signed out, asking to
 * publish or apply must lead to LoginActivity. After signing in as user 1, the apply form must
 * refuse an empty name and a bad email before anything is posted, and then store the application.
 * Publishing a weike comes next. Between steps the xUtils GET cache is emptied, so new lists come
 * from the server rather than from the minute-long cache.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.*;
import static org.junit.Assert.*;

import android.support.v4.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ApplySimpleWeike;
import com.tordalia.tordalia.activity.LoginActivity;
import com.tordalia.tordalia.activity.PublishSimpleWeike;
import com.tordalia.tordalia.activity.SimpleWeikeDetails;
import com.tordalia.tordalia.fragment.SimpleWeikeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older weike tab: the list, a weike's details, applying and publishing (stored and shown), login when signed out. */
@RunWith(RobolectricTestRunner.class)
public class SimpleWeikeTest {

    @Test
    public void listsAppliesAndPublishes() {
        StandInServer server = server();
        FragmentActivity list = shown(new SimpleWeikeFragment()).getActivity();
        waitForTexts(list, "品牌海报设计", "公众号文章撰写", "年会视频剪辑", "进行中  截止：2099-12-31  已申请：1");
        // Signed out, publishing is expected to open LoginActivity instead of the publish screen.
        tapOld(list, R.id.ask_issue_button);
        started(list, LoginActivity.class);

        tapRow(list.findViewById(R.id.pullRefreshList), "品牌海报设计");
        SimpleWeikeDetails details = launch(started(list, SimpleWeikeDetails.class));
        waitForTexts(details, "任务详情", "品牌海报设计", "进行中", "1");
        // The row opened weike 3, whose details are asked for once.
        assertEquals(1, hits("GET /api/minidetail/3"));
        tapOld(details, R.id.apply_button);
        // Confirms the dialog shown to a signed-out user, which must lead to LoginActivity.
        press(DialogAction.POSITIVE);
        started(details, LoginActivity.class);

        signInOld("1");
        tapOld(details, R.id.apply_button);
        ApplySimpleWeike apply = launch(started(details, ApplySimpleWeike.class));
        // With every field empty, the name is the one reported.
        tapOld(apply, R.id.apply_simple_weike_submit);
        waitForToast("姓名为空");
        // The email "test@example" has no dot after the @, which the form refuses; it is corrected
        // below.
        String[][] form = {{"name", "测试用户"}, {"company", "某某广告"}, {"address", "北京"}, {"position", "设计师"},
                {"email", "test@example"}, {"phone", "13800000000"}};
        for (String[] field : form) {
            // Each field's id is built from its key, as apply_simple_weike_name for "name", and
            // looked up by name in the app's resources.
            type(apply, apply.getResources().getIdentifier("apply_simple_weike_" + field[0], "id", apply.getPackageName()), field[1]);
        }
        tapOld(apply, R.id.apply_simple_weike_submit);
        waitForToast("email格式不正确");
        // Both refusals happen before sending, so no application has been posted yet.
        assertEquals(0, hits("POST /api/regiest"));
        type(apply, R.id.apply_simple_weike_email, "test@example.com");
        tapOld(apply, R.id.apply_simple_weike_submit);
        waitFor("apply answer", apply::isFinishing);
        waitForToast("申请成功");
        JsonObject stored = server.store().find("weike_applies", "missionid", "3");
        assertEquals("1", stored.get("uid").getAsString());
        assertEquals("设计师", stored.get("title").getAsString());

        // Without emptying the cache, the new list would be served from the cached answer and
        // still show 已申请：1.
        aMinuteLater();
        FragmentActivity again = shown(new SimpleWeikeFragment()).getActivity();
        waitForTexts(again, "进行中  截止：2099-12-31  已申请：2");
        // Signed in now, the same button opens the publish screen.
        tapOld(again, R.id.ask_issue_button);
        PublishSimpleWeike publish = launch(started(again, PublishSimpleWeike.class));
        // Each field is filled with the value at the same index in values.
        int[] fields = {R.id.brief_mission_name, R.id.brief_name, R.id.brief_company, R.id.brief_company_addr,
                R.id.brief_title, R.id.brief_email, R.id.brief_tel};
        String[] values = {"节日促销H5", "测试用户", "某某广告", "北京", "设计师", "test@example.com", "13800000000"};
        for (int i = 0; i < fields.length; i++) {
            type(publish, fields[i], values[i]);
        }
        tapOld(publish, R.id.submit_button);
        waitFor("publish answer", publish::isFinishing);
        // Empties the cache again so the pull to refresh asks the server and shows the new weike.
        aMinuteLater();
        drag(layout(again.findViewById(R.id.pullRefreshLayout)), 400);
        waitForTexts(again, "节日促销H5", "品牌海报设计");
    }
}
