/*
 * Checks the talent-group screens as user 1. The talents tab of the recruiting pager is opened,
 * and one talent's details are checked, along with the chat intent they start. The
 * recommended-people fragment must open the list screen for its first issue. The search screen
 * shows its fixed data and answers the search tap with a toast. The last step removes a talent
 * from the store after the list has loaded, so the detail screen meets a missing user.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.tapOld;
import static com.tordalia.tordalia.old.QiuCPagerTest.*;
import static com.tordalia.tordalia.old.OldWeike.pastClickGuard;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.GroupDetail;
import com.tordalia.tordalia.activity.NewChatActivity;
import com.tordalia.tordalia.activity.SearchActivity;
import com.tordalia.tordalia.fragment.PersonSendFragment;
import com.tordalia.tordalia.fragment.QiuCPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Talent groups: the talents' list, one talent's résumé and a chat with them; the recommended people;
 * the search screen as its code stands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class OldTalentGroupsTest {

    @Test
    public void talentsRecommendedPeopleAndSearch() {
        StandInServer server = server();
        Context app = RuntimeEnvironment.getApplication();
        OldWeike.signInOld("1");
        QiuCPager qiuc = recruiting(1);
        Activity host = qiuc.getActivity();
        waitForTexts(host, "孙悦", "郭涛", "何琳");
        ListView talents = host.findViewById(R.id.list_view);
        // Row 0 is 孙悦, whose details are waited on next.
        talents.performItemClick(null, 0, 0);
        GroupDetail detail = launch(started(host, GroupDetail.class));
        waitForTexts(detail, "孙悦", "北京", "5,000-8,000", "热爱品牌故事的文案。", "蓝鲸创意 · 文案", "北京传媒学院 · 广告学");
        tapOld(detail.findViewById(R.id.qun_start_chat));
        Intent chat = started(detail, NewChatActivity.class);
        // The chat target id is the talent's id 101 with the "tordalia_" prefix.
        assertEquals("tordalia_101", chat.getStringExtra("userId"));
        assertEquals("孙悦", chat.getStringExtra("user_name"));

        PersonSendFragment people = OldWeike.shown(new PersonSendFragment());
        Activity peopleHost = people.getActivity();
        waitForTexts(peopleHost, "第12期：本月文案人才", "五位资深文案，均有品牌代理经验。", "第10期", "第9期");
        pastClickGuard();
        ((ListView) peopleHost.findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        Intent list = shadowOf(peopleHost).getNextStartedActivity();
        // The started screen is compared by its class name, built from the package name.
        assertEquals(app.getPackageName() + ".activity.RecomListDatailActivity", list.getComponent().getClassName());
        assertEquals(12, list.getIntExtra("listId", -1));

        SearchActivity search = launch(new Intent(app, SearchActivity.class));
        assertTrue(texts(search).containsAll(java.util.List.of("测试数据>0", "测试数据>9")));
        // The search button shows this fixed toast rather than starting a search.
        tapOld(search, R.id.bt_search);
        assertEquals("ce_shi", ShadowToast.getTextOfLatestToast());

        // a talent the server no longer has is reported
        server.store().list("talents").remove(server.store().find("talents", "userid", "102"));
        pastClickGuard();
        talents.performItemClick(null, 1, 1);
        GroupDetail gone = launch(started(host, GroupDetail.class));
        waitForToast("用户不存在");
        // Reporting the missing user must also hide the loading layer.
        assertEquals(View.GONE, gone.findViewById(R.id.load_state_loading).getVisibility());
    }
}
