/*
 * Covers the older "replies to me" flow from sign-in to sending a reply. A signed-out reply screen
 * must ask for sign-in and clear its loading layer. After signing in as user 3, the replies list,
 * the comment thread and the article's web page are opened in turn by tapping rows. Replies are
 * then sent from that page through its writeReply bridge. The test server's stored comments are
 * checked for the reply's target and for an empty reply that stores nothing.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.ArticlePagesTest.loaded;
import static com.tordalia.tordalia.old.OldWebPagesTest.*;
import static com.tordalia.tordalia.old.OldWeike.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.NewsDetailActivity;
import com.tordalia.tordalia.activity.ReplyActivity;
import com.tordalia.tordalia.fragment.ReplyMeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Replies to me: the list fills from the server, a row shows my comment with its replies, a reply is sent and an empty one refused. */
@RunWith(RobolectricTestRunner.class)
public class ReplyTest {

    @Test
    public void repliesToMeAndAnswering() throws Exception {
        StandInServer server = server();
        // signed out: asked to sign in, with no loading layer left over the page
        ReplyActivity signedOut = launch(new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class).putExtra("pid", "4"));
        waitForToast("请登录");
        // The loading layer must be hidden after the refusal, not left covering the page.
        assertEquals(View.GONE, signedOut.findViewById(R.id.load_state_loading).getVisibility());
        signInOld("3");
        FragmentActivity host = host(new ReplyMeFragment()); // a page that nothing in the code hosts
        ListView list = host.findViewById(R.id.content_view);
        waitFor("replies", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The list's rows exist as children only after layout, so getChildAt(0) needs this call.
        layout(list);
        assertEquals(List.of("林晓", "同意，尤其是渠道那部分", "拆解得很清楚", "品牌年轻化的五个关键动作"), visibleTexts(list.getChildAt(0)));
        assertFalse(texts(host).contains("加载中…"));

        tapRow(list, "同意，尤其是渠道那部分");
        ReplyActivity detail = next(host);
        waitForTexts(detail, "品牌年轻化的五个关键动作", "周明", "拆解得很清楚", "同意，尤其是渠道那部分");

        tapRow(detail.findViewById(R.id.listview_swipe_container), "同意，尤其是渠道那部分");
        NewsDetailActivity page = next(detail);
        // Waits until the article page's WebView has loaded the article with this title, then
        // returns that WebView.
        WebView web = loaded(page, R.id.id_viewpage, "品牌年轻化的五个关键动作");

        // Acts as the page's script asking to reply to comment 4 by 林晓; the stored reply's rid
        // below must therefore be "4".
        pageCalls(web, "writeReply", "{\"commentId\":\"4\",\"userName\":\"林晓\"}");
        type(page, R.id.comment_input, "谢谢，一起交流");
        tapOld(page, R.id.ib_detail_send_comment);
        waitForToast("评论成功");
        assertEquals("4", server.store().find("old_article_comments", "comment", "谢谢，一起交流").get("rid").getAsString());

        // Counts the stored comments before the empty attempt, so the refused send can be shown to
        // add none.
        int comments = server.store().list("old_article_comments").size();
        // Asks to reply to comment 4 again, so the only difference from the successful send is the
        // empty text.
        pageCalls(web, "writeReply", "{\"commentId\":\"4\",\"userName\":\"林晓\"}");
        type(page, R.id.comment_input, "");
        tapOld(page, R.id.ib_detail_send_comment);
        waitForToast("评论失败");
        assertEquals(comments, server.store().list("old_article_comments").size());
    }
}
