/*
 * Rates case 8 from its web page as user 2. The page's gradeArticle call opens StarActivity, where
 * four stars and a comment are submitted. The test expects the points and the comment stored on
 * the server under the right user and case. It also expects the page to be told by script to
 * refresh its comments.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.ArticlePagesTest.loaded;
import static com.tordalia.tordalia.old.OldWebPagesTest.*;
import static com.tordalia.tordalia.old.OldWeike.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RatingBar;

import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.CaseDetailActivity;
import com.tordalia.tordalia.activity.StarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rating a case from its page: the stars and the comment are stored, and the page's comments refresh. */
@RunWith(RobolectricTestRunner.class)
public class StarActivityTest {

    @Test
    public void storesStarsAndComment() throws Exception {
        StandInServer server = server();
        signInOld("2");
        CaseDetailActivity page = launch(new Intent(RuntimeEnvironment.getApplication(), CaseDetailActivity.class).putExtra("case_detail_id", 8));
        WebView web = loaded(page, R.id.case_webview, "老字号的国潮新包装");
        // Acts as the page's script calling gradeArticle with no argument, which is expected to
        // start the rating screen.
        pageCalls(web, "gradeArticle", null);
        StarActivity star = next(page);
        assertEquals("评星", text(star, R.id.title_text));

        ((RatingBar) star.findViewById(R.id.ratingbar)).setRating(4);
        type(star, R.id.comment_edit, "包装很用心，四星");
        tapOld(star, R.id.submit_comment);
        waitFor("star page closes", star::isFinishing);
        // Waits for a toast with this text among all toasts shown, not only the latest.
        waitForAnyToast("评分成功");
        assertEquals(4, server.store().find("old_points", "uid", "2").get("point").getAsInt());
        // The comment is stored against the case id 8 that the page was launched with.
        assertEquals("8", server.store().find("old_article_comments", "comment", "包装很用心，四星").get("aid").getAsString());
        // The last script run in the WebView must call _handle with "refreshComment", so the page
        // reloads its comments after the rating.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("_handle(\"refreshComment\""));
    }
}
