package com.tordalia.tordalia.recommend;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.tordalia.server.Refused;
import com.tordalia.server.StandInServer;
import com.tordalia.server.StartRoutes;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.LoginActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.PublishDynamicActivity;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.ui.fragment.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** 推荐 feed: banner, cards, the special strip, the poster, paging on scroll, pull to refresh, opening cards. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFeedTest {

    @Test
    public void feedShowsPagesRefreshesAndOpensCards() {
        MainActivity main = openTab(0);
        Fragment recommend = main.getSupportFragmentManager().findFragmentByTag(RecommendFragment.class.getSimpleName());
        waitFor("推荐 page", () -> !recommend.getChildFragmentManager().getFragments().isEmpty()
                && recommend.getChildFragmentManager().getFragments().get(0).getView() != null);
        View feed = recommend.getChildFragmentManager().getFragments().get(0).getView();
        ListView list = feed.findViewById(R.id.swipe_listview);
        // header + the first page of ten cards
        waitFor("feed", () -> list.getCount() == 11);
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("年度十佳广告案例揭晓", "品牌年轻化的五个关键动作", "36")));

        // a banner of kind "job<id>" opens the job, a card its web page
        tapText(list, "资深美术指导 高薪急聘");
        assertEquals("1", started(main, JobDetailsActivity.class).getStringExtra("jobId"));
        list.performItemClick(list, 3, 3);
        assertEquals(server().url() + "/page/case/3", started(main, WebViewActivity.class).getStringExtra("url"));

        // the poster card: sharing it asks for a sign-in; 圈子 publishes the poster image as a dynamic
        list.performItemClick(list, 1, 1);
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster.isShowing());
        poster.findViewById(R.id.iv_wxcircle).performClick();
        started(main, LoginActivity.class);
        signIn("1");
        poster.findViewById(R.id.iv_wxcircle).performClick();
        waitForToast("分享成功");
        poster.findViewById(R.id.iv_selfcircle).performClick();
        waitFor("publish", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(new File(started(main, PublishDynamicActivity.class).getStringExtra("image")).length() > 0);
        poster.dismiss();

        // the special strip loads more at its end
        list.setSelection(4);
        waitFor("strip", () -> find(list, RecyclerView.class, null) != null);
        RecyclerView strip = find(list, RecyclerView.class, null);
        assertEquals(4, strip.getAdapter().getItemCount());
        strip.smoothScrollBy(5000, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("specials", () -> strip.getAdapter().getItemCount() == 8);

        // scrolled to the end, a drag up loads page 2; at the last page it says there is no more
        list.setSelection(10);
        drag(feed.findViewById(R.id.swipeToLoadLayout), -300);
        waitFor("page 2", () -> list.getCount() == 16);
        list.setSelection(15);
        ShadowToast.reset();
        drag(feed.findViewById(R.id.swipeToLoadLayout), -300);
        assertEquals("已经到底了哦", ShadowToast.getTextOfLatestToast());

        // a drag down at the top reloads the first page
        list.setSelection(0);
        drag(feed.findViewById(R.id.swipeToLoadLayout), 300);
        waitFor("refresh", () -> list.getCount() == 11);
    }

    /** A refused banner (an answer without data) leaves the feed to load without it. */
    @Test
    public void feedLoadsWhenBannerIsRefused() {
        StandInServer server = server();
        server.get("/api/headlinea", req -> {
            throw new Refused("暂无轮播");
        });
        try {
            long asked = hits("GET /api/headlinea");
            Fragment recommend = openTab(0).getSupportFragmentManager().findFragmentByTag(RecommendFragment.class.getSimpleName());
            // every answer, the banner's refusal too, has come back to the app
            waitForAnswers();
            waitFor("feed", () -> !recommend.getChildFragmentManager().getFragments().isEmpty()
                    && recommend.getChildFragmentManager().getFragments().get(0).getView() != null
                    && ((ListView) recommend.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_listview)).getCount() == 11);
            assertEquals(asked + 1, hits("GET /api/headlinea"));
        } finally {
            new StartRoutes().register(server);
        }
    }
}
