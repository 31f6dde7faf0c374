package com.tordalia.tordalia.recommend;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 推荐 feed: banner, cards, special strip, paging on scroll, pull to refresh, opening cards. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFeedTest {

    @Test
    public void feedShowsPagesRefreshesAndOpensCards() {
        String base = server().url();
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View feed = recommendPage(main);
        ListView list = feed.findViewById(R.id.swipe_listview);
        // header + the first page of ten cards
        waitFor("feed", () -> list.getCount() == 11, 5000);
        assertTrue(visibleTexts(list).containsAll(java.util.Arrays.asList("年度十佳广告案例揭晓", "品牌年轻化的五个关键动作", "36")));

        // a banner of kind "job<id>" opens the job, a card its web page
        clickText(list, "资深美术指导 高薪急聘");
        Intent job = shadowOf(main).getNextStartedActivity();
        assertEquals(JobDetailsActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("1", job.getStringExtra("jobId"));
        list.performItemClick(list, 3, 3);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base + "/page/case/3", web.getStringExtra("url"));

        // scrolled to the end, a drag up loads page 2; at the last page it says there is no more
        list.setSelection(10);
        drag(feed.findViewById(R.id.swipeToLoadLayout), -300);
        waitFor("page 2", () -> list.getCount() == 16, 5000);
        list.setSelection(15);
        drag(feed.findViewById(R.id.swipeToLoadLayout), -300);
        assertEquals("已经到底了哦", ShadowToast.getTextOfLatestToast());

        // a drag down at the top reloads the first page
        list.setSelection(0);
        drag(feed.findViewById(R.id.swipeToLoadLayout), 300);
        waitFor("refresh", () -> list.getCount() == 11, 5000);
    }

    @Test
    public void xiaoheishuPosterSharesOnlyWhenSignedIn() {
        server();
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View feed = recommendPage(main);
        ListView list = feed.findViewById(R.id.swipe_listview);
        waitFor("feed", () -> list.getCount() == 11, 5000);
        list.performItemClick(list, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_wxcircle).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        signIn("1");
        dialog.findViewById(R.id.iv_wxcircle).performClick();
        waitFor("share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // 圈子 publishes the poster image as a dynamic
        dialog.findViewById(R.id.iv_selfcircle).performClick();
        waitFor("publish", () -> shadowOf(main).peekNextStartedActivity() != null, 5000);
        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishDynamicActivity.class.getName(), publish.getComponent().getClassName());
        assertTrue(new java.io.File(publish.getStringExtra("image")).length() > 0);
    }

    @Test
    public void specialStripLoadsMoreAtItsEnd() {
        server();
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View feed = recommendPage(main);
        ListView list = feed.findViewById(R.id.swipe_listview);
        waitFor("feed", () -> list.getCount() == 11, 5000);
        list.setSelection(4);
        waitFor("strip", () -> find(list, RecyclerView.class) != null, 5000);
        RecyclerView strip = find(list, RecyclerView.class);
        assertEquals(4, strip.getAdapter().getItemCount());
        strip.smoothScrollBy(5000, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("specials", () -> strip.getAdapter().getItemCount() == 8, 5000);
    }

    /** The 推荐 page of the Recommend tab, once its view exists. */
    static View recommendPage(MainActivity main) {
        Fragment recommend = main.getSupportFragmentManager().findFragmentByTag(RecommendFragment.class.getSimpleName());
        waitFor("recommend", () -> recommend.getView() != null && !recommend.getChildFragmentManager().getFragments().isEmpty()
                && recommend.getChildFragmentManager().getFragments().get(0).getView() != null, 5000);
        return recommend.getChildFragmentManager().getFragments().get(0).getView();
    }

    /** Clicks the first clickable view that holds a TextView with the text. */
    static void clickText(View root, String text) {
        View v = find(root, TextView.class, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, null);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger drag over the view by dy pixels (negative: up). */
    static void drag(View v, float dy) {
        waitFor("layout", () -> true, 0);
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
