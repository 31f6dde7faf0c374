package com.tordalia.tordalia.recommend;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.LoginActivity;
import com.tordalia.tordalia.ui.activity.PublishShareActivity;
import com.tordalia.tordalia.ui.activity.TopTenActivity;
import com.tordalia.tordalia.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** TopTenActivity, opened by its own Intent: the best-scored cases as cards, a card's detail, sharing the list. */
@RunWith(RobolectricTestRunner.class)
public class TopTenTest {

    @Test
    public void topTenShowsBestCasesOpensAndShares() {
        TopTenActivity top = open("1");
        String base = server().url();
        ViewPager pager = top.findViewById(R.id.viewpager);
        waitFor("cards", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 10);
        List<String> texts = texts(top);
        assertTrue(texts.toString(), texts.containsAll(List.of("2017年度十佳广告...", "一支没有台词的公益短片", "公益", "5.0分")));
        pager.setCurrentItem(1);
        waitFor("second card", () -> visibleTexts(pager).contains("外卖平台的深夜食堂故事"));

        // pulling the card far up opens its case
        drag(child(pager, "外卖平台的深夜食堂故事").findViewById(R.id.drag_layout), -600);
        assertEquals(base + "/page/case/17", started(top, WebViewActivity.class).getStringExtra("url"));

        // sharing: to a platform; to the circle only when signed in
        top.findViewById(R.id.iv_right).performClick();
        platforms().performItemClick(null, 0, 0);
        waitForToast("分享成功");
        top.findViewById(R.id.iv_right).performClick();
        platforms().performItemClick(null, 3, 3);
        started(top, LoginActivity.class);
        signIn("1");
        platforms().performItemClick(null, 3, 3);
        Intent circle = started(top, PublishShareActivity.class);
        assertEquals("2017年度十佳广告案例", circle.getStringExtra("title"));
        assertEquals("1", circle.getStringExtra("targetUrl"));

        // another list holds only its category; an unknown one is refused
        TopTenActivity publicGood = open("2");
        ViewPager cards = publicGood.findViewById(R.id.viewpager);
        waitFor("cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);
        assertTrue(texts(publicGood).contains("十佳公益广告"));
        TopTenActivity unknown = open("9");
        waitForToast("榜单不存在");
        // nothing was loaded, so the share icon does nothing
        unknown.findViewById(R.id.iv_right).performClick();
    }

    private static TopTenActivity open(String id) {
        server();
        return launch(new Intent(RuntimeEnvironment.getApplication(), TopTenActivity.class).putExtra("id", id));
    }
}
