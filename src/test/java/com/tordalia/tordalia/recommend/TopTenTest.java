package com.tordalia.tordalia.recommend;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.recommend.RecommendFeedTest.drag;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.LoginActivity;
import com.tordalia.tordalia.ui.activity.PublishShareActivity;
import com.tordalia.tordalia.ui.activity.TopTenActivity;
import com.tordalia.tordalia.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** TopTenActivity, opened by its own Intent: the best-scored cases as cards, a card's detail, sharing the list. */
@RunWith(RobolectricTestRunner.class)
public class TopTenTest {

    @Test
    public void topTenShowsBestCasesOpensAndShares() {
        String base = server().url();
        TopTenActivity top = open("1");
        ViewPager pager = top.findViewById(R.id.viewpager);
        waitFor("cards", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 10, 5000);
        List<String> texts = visibleTexts(top.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("2017年度十佳广告...", "一支没有台词的公益短片", "公益", "5.0分")));
        pager.setCurrentItem(1);
        waitFor("second card", () -> visibleTexts(pager).contains("外卖平台的深夜食堂故事"), 5000);

        // pulling the card far up opens its case
        drag(card(pager, "外卖平台的深夜食堂故事"), -600);
        Intent detail = shadowOf(top).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(base + "/page/case/17", detail.getStringExtra("url"));

        // sharing: to a platform; to the circle only when signed in
        top.findViewById(R.id.iv_right).performClick();
        shareTarget(0);
        waitFor("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        top.findViewById(R.id.iv_right).performClick();
        shareTarget(3);
        assertEquals(LoginActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        signIn("1");
        shareTarget(3);
        Intent circle = shadowOf(top).getNextStartedActivity();
        assertEquals(PublishShareActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("2017年度十佳广告案例", circle.getStringExtra("title"));
        assertEquals("1", circle.getStringExtra("targetUrl"));

        // another list holds only its category; an unknown one is refused
        TopTenActivity publicGood = open("2");
        ViewPager cards = publicGood.findViewById(R.id.viewpager);
        waitFor("cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3, 5000);
        assertTrue(visibleTexts(publicGood.getWindow().getDecorView()).contains("十佳公益广告"));
        open("9");
        waitFor("refused", () -> "榜单不存在".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private static TopTenActivity open(String id) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), TopTenActivity.class).putExtra("id", id));
    }

    /** The card of the pager that shows the title. */
    private static View card(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (visibleTexts(pager.getChildAt(i)).contains(title)) {
                return pager.getChildAt(i).findViewById(R.id.drag_layout);
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** Taps the target at this position in the share panel that is showing. */
    private static void shareTarget(int position) {
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        GridView grid = panel.getContentView().findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }
}
