/*
 * Reaches the headhunter list through recruiting(2) and narrows it step by step, reading the list
 * through names, which maps each adapter item to its HRBean name. choose taps a filter and picks a
 * cell in the grid of the choice screen that opens. The position filter is answered instead by
 * calling the web page's onJobSelected. Each step asserts the exact names left: region index 2
 * leaves two, the chosen position leaves one, salary index 4 keeps that one, and index 0 leaves
 * none. Then a headhunter's details are favourited, hitting the sign-in prompt first, and the join
 * screen opens.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.tapOld;
import static com.tordalia.tordalia.old.QiuCPagerTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.tordalia.server.FavouriteRoutes;
import com.tordalia.server.Store;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.DetailsHRActivity;
import com.tordalia.tordalia.activity.HRDetails;
import com.tordalia.tordalia.activity.HRPayChoice;
import com.tordalia.tordalia.activity.HRPositionChoice;
import com.tordalia.tordalia.activity.HRRegionChoice;
import com.tordalia.tordalia.activity.HRWebActivity;
import com.tordalia.tordalia.activity.JoinHR;
import com.tordalia.tordalia.activity.LoginActivity;
import com.tordalia.tordalia.fragment.QiuCPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The headhunters' page: the list narrowed by region, position (a web page's choice) and salary,
 * the cover's page; a headhunter's details, favourited (signed out: login), and joining.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class OldHeadhuntersTest {

    /**
     * Returns an empty list while the list view has no adapter yet, so the waits below can poll it
     * before loading ends; String.valueOf turns a null name into "null" instead of failing.
     */
    private static List<String> names(Activity host) {
        ListView list = host.findViewById(R.id.content_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(String.valueOf(((com.tordalia.tordalia.bean.HRBean) list.getAdapter().getItem(i)).name));
        }
        return names;
    }

    /** Taps the filter, then the choice at index in the grid of the choice screen it opens. */
    private static void choose(Activity host, int filter, Class<? extends Activity> screen, int index) {
        tapOld(host.findViewById(filter));
        // The screen is launched from the intent the filter started; the pay screen's grid has its
        // own id, and any other screen is looked up by the region grid's id.
        Activity choice = launch(started(host, screen));
        ((AdapterView<?>) choice.findViewById(screen == HRPayChoice.class ? R.id.hr_pay_choice_grid_view
                : R.id.hr_region_choice_grid_view)).performItemClick(null, index, index);
        assertTrue(choice.isFinishing());
    }

    @Test
    public void filterTheListAndJoin() throws Exception {
        Store store = server().store();
        QiuCPager qiuc = recruiting(2);
        Activity host = qiuc.getActivity();
        // Five headhunters with no filter; each later wait compares the exact names, in order.
        waitFor("headhunters", () -> names(host).size() == 5);

        choose(host, R.id.region_layout, HRRegionChoice.class, 2);
        waitFor("上海", () -> names(host).equals(List.of("李航", "王磊")));
        assertEquals("上海", text(host, R.id.region_text));

        // the position page lists the jobs; its script hands the choice back
        tapOld(host.findViewById(R.id.position_layout));
        HRPositionChoice positions = launch(started(host, HRPositionChoice.class));
        WebView page = positions.findViewById(R.id.hr_position_choice_web_view);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(">创意总监</a>"));
        // pageCalls invokes the page's onJobSelected with the job title; the choice screen must
        // then finish on its own and the list keep a single name.
        OldWebPagesTest.pageCalls(page, "onJobSelected", "创意总监");
        waitFor("position chosen", positions::isFinishing);
        waitFor("创意总监", () -> names(host).equals(List.of("王磊")));

        // Index 4 selects 30K以上; the filters stack, so the list keeps the one name that the region
        // and position left.
        choose(host, R.id.salary_layout, HRPayChoice.class, 4);
        waitFor("the list, uncovered", () -> !texts(host).contains("加载中…"));
        assertEquals("30K以上", text(host, R.id.salary_text));
        assertEquals(List.of("王磊"), names(host));
        // Index 0, 10K-15K, leaves no one, and the page shows its empty-content text instead of
        // rows.
        choose(host, R.id.salary_layout, HRPayChoice.class, 0);
        waitForTexts(host, "10K-15K", "对不起,内容为空");

        // the cover opens the page the list names
        tapOld(host.findViewById(R.id.cover_img));
        HRWebActivity web = launch(started(host, HRWebActivity.class));
        assertEquals(server().url() + "/page/hr", shadowOf((WebView) web.findViewById(R.id.hr_web_web_view)).getLastLoadedUrl());

        // a headhunter's details; favourite (signed out: login first); join
        Context app = RuntimeEnvironment.getApplication();
        HRDetails details = launch(new Intent(app, HRDetails.class).putExtra("hr_id", "2"));
        waitForTexts(details, "简历详情", "李航", "美术指导", "星火互动", "15K-20K", "上海", "本科");
        // Signed out, the favourite button raises a dialog whose positive button starts sign-in;
        // after signInOld the same button saves the favourite, which is checked through
        // FavouriteRoutes against the same store.
        tapOld(details.findViewById(R.id.hr_favorite_button));
        press(DialogAction.POSITIVE);
        started(details, LoginActivity.class);
        OldWeike.signInOld("1");
        tapOld(details.findViewById(R.id.hr_favorite_button));
        waitForToast("收藏成功");
        assertTrue(FavouriteRoutes.isFavourite(store, "1", "4", "2"));
        tapOld(details.findViewById(R.id.apply_job));
        JoinHR join = launch(started(details, JoinHR.class));
        assertTrue(text(join, R.id.join_hr_text).startsWith("加入猎头推荐:把你的简历交给我们的猎头顾问,"));
        // DetailsHRActivity is only launched, with no extras, and nothing on it is checked.
        launch(new Intent(app, DetailsHRActivity.class));
    }
}
