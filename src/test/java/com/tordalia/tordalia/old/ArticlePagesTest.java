/*
 * loaded waits until the HTML last passed to loadDataWithBaseURL has the given title as an h1,
 * then calls pageFinished. Signed out, favouring news 2 and confirming must start LoginActivity.
 * After signInOld("1"), news 2 is checked for comment order, the font-size script, and calls from
 * the page: loading, image downloads, favourite, upvote and loadUrl. A comment is then posted and
 * must be stored and returned by getComments. Relaunching and favouring takes the favourite back.
 * Case 3 is checked for its comments, the jump script and grading.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWebPagesTest.*;
import static com.tordalia.tordalia.old.OldWeike.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.CaseDetailActivity;
import com.tordalia.tordalia.activity.LoginActivity;
import com.tordalia.tordalia.activity.NewsDetailActivity;
import com.tordalia.tordalia.activity.NewsDetailWeb;
import com.tordalia.tordalia.activity.StarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The older versions' news and case pages: the template filled from the server in the bridge page, the
 * page's calls and the app's calls into it; a favourite and a comment are stored and show again;
 * signed out, favouring asks to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePagesTest {

    /**
     * Shared by the news and case checks. It returns the WebView once its filled template is
     * loaded and pageFinished has been called.
     */
    static WebView loaded(android.app.Activity page, int webId, String title) {
        WebView web = page.findViewById(webId);
        waitFor("article", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h1>" + title + "</h1>"));
        pageFinished(web);
        return web;
    }

    @Test
    public void newsAndCasePages() throws Exception {
        StandInServer server = server();
        Context app = RuntimeEnvironment.getApplication();
        // The same intent is launched three times: signed out, signed in, and again after the
        // favourite.
        Intent news = new Intent(app, NewsDetailActivity.class).putExtra("news_detail_id", 2);

        NewsDetailActivity out = launch(news);
        loaded(out, R.id.id_viewpage, "品牌年轻化的五个关键动作");
        tapOld(out, R.id.iv_detail_favor);
        // Signed out, confirming the prompt starts LoginActivity.
        press(DialogAction.POSITIVE);
        started(out, LoginActivity.class);

        signInOld("1");
        NewsDetailActivity page = launch(news);
        WebView web = loaded(page, R.id.id_viewpage, "品牌年轻化的五个关键动作");
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // In the filled template, the comment 拆解得很清楚 must come before 第三点很有启发.
        assertTrue(html.indexOf("拆解得很清楚") < html.indexOf("第三点很有启发"));
        // The app must call setFontSize with font-mid into the page.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("_handle(\"setFontSize\",\"font-mid\""));
        pageCalls(web, "onPageLoaded", null);
        // The loading text goes away once onPageLoaded reaches the app.
        waitFor("loaded", () -> !texts(page).contains("加载中…"));
        pageCalls(web, "imagesNeedDownload", "[\"" + server.url() + "/img/a.png\",\"" + server.url() + "/img/b.png\"]");
        // Two URLs were passed, so two "files downloaded" log lines mean both downloads finished.
        // Each result is reported back through onImageDownloaded.
        waitFor("both pictures", () -> ShadowLog.getLogsForTag("ImageDownloaderUtil").stream()
                .filter(l -> l.msg.startsWith("files downloaded")).count() == 2);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("_handle(\"onImageDownloaded\",\"{\\\"index\\\":"));

        pageCalls(web, "favorArticle", null);
        waitForAnyToast("文章收藏成功");
        // The stored favourite has type 1 and id 2, the news id.
        assertTrue(server.store().list("favourites").stream().anyMatch(f -> f.get("uid").getAsString().equals("1")
                && f.get("type").getAsString().equals("1") && f.get("id").getAsString().equals("2")));

        tapOld(page, R.id.ib_detail_publish_comment);
        type(page, R.id.comment_input, "收藏了，慢慢看");
        tapOld(page, R.id.ib_detail_send_comment);
        waitForToast("评论成功");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("_handle(\"refreshComment\""));
        // The comment must be stored with uid 1 and aid 2, and getComments with an empty cursor
        // must return it.
        JsonObject stored = server.store().find("old_article_comments", "comment", "收藏了，慢慢看");
        assertEquals("1", stored.get("uid").getAsString());
        assertEquals("2", stored.get("aid").getAsString());
        assertTrue(pageAsks(web, "getComments", "{\"aid\":2,\"cursor\":\"\"}").contains("收藏了，慢慢看"));

        pageCalls(web, "upvoteArticle", null);
        waitForAnyToast("点赞成功");
        pageCalls(web, "loadUrl", server.url() + "/page/x");
        // The page's loadUrl call must open NewsDetailWeb with the URL as the url extra.
        assertEquals(server.url() + "/page/x", started(page, NewsDetailWeb.class).getStringExtra("url"));

        NewsDetailActivity again = launch(news);
        tapOld(again, R.id.iv_detail_favor); // favoured already: this one takes it back
        waitForAnyToast("取消收藏成功");

        CaseDetailActivity cases = launch(new Intent(app, CaseDetailActivity.class).putExtra("case_detail_id", 3));
        WebView caseWeb = loaded(cases, R.id.case_webview, "城市地铁里的温情长信");
        assertTrue(shadowOf(caseWeb).getLastLoadDataWithBaseURL().data.contains("信写得太动人了"));
        tapOld(cases, R.id.jump_button);
        assertTrue(shadowOf(caseWeb).getLastEvaluatedJavascript().contains("_handle(\"jumpToComments\""));
        pageCalls(caseWeb, "gradeArticle", null);
        // The case id reaches StarActivity under the news_detail_id extra.
        assertEquals(3, started(cases, StarActivity.class).getIntExtra("news_detail_id", 0));
    }
}
