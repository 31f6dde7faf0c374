/*
 * Checks that the older web screens load their page or item, and that the loading text goes away
 * at the right signal. Robolectric runs no page, so the static helpers act as the web engine and
 * the page script. pageFinished fires the WebViewClient, and pageCalls and pageAsks call the
 * "_jsbridge" interface, the latter waiting for the script the app runs in reply. Some screens
 * need both signals before the loading text goes away.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.JsBridgeWebviewActivity;
import com.tordalia.tordalia.activity.NewsDetailWeb;
import com.tordalia.tordalia.activity.RecomGridDetailActivity;
import com.tordalia.tordalia.activity.RecomListDatailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** The older versions' web pages: each shows its page or item, and its loading layer goes once the page has loaded. */
@RunWith(RobolectricTestRunner.class)
public class OldWebPagesTest {

    /** The web engine finishes loading the page (Robolectric runs no page). */
    static void pageFinished(WebView web) {
        // Calls the screen's own WebViewClient with the last loaded URL, as the engine would at
        // the end of a load.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    /** The page calls the app's bridge handler, as its script would. */
    static void pageCalls(WebView web, String handler, String data) throws Exception {
        // An empty answer id asks for no reply; idling the looper lets the handler's work run
        // before the caller checks.
        send(web, handler, data, "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Finds the object registered as "_jsbridge" and calls its send(handler, data, answerId) by
     * reflection. setAccessible allows the call even when the class or method is not public.
     */
    private static void send(WebView web, String handler, String data, String answerId) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("_jsbridge");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, handler, data, answerId);
    }

    /** Waits for a toast the older versions show through ToastUtils among those shown since the last tap (not only the last one). */
    static void waitForAnyToast(String text) {
        // Searches every toast shown so far; toasts without a view are skipped, and the rest are
        // matched on their visible text.
        waitFor(text, () -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(t -> t.getView() != null && visibleTexts(t.getView()).contains(text)));
    }

    /** The page calls the app's bridge handler with an answer id; the app's answer is the page script it runs last. */
    static String pageAsks(WebView web, String handler, String data) throws Exception {
        // The answer id "js1" marks the reply; the wait ends once the last script run contains
        // _reply("js1", and that script is returned.
        send(web, handler, data, "js1");
        waitFor("answer to " + handler, () -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("_reply(\"js1\""));
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void showsPagesAndItems() throws Exception {
        StandInServer server = server();
        Context app = RuntimeEnvironment.getApplication();
        String url = server.url() + "/page/news/7";

        NewsDetailWeb news = launch(new Intent(app, NewsDetailWeb.class).putExtra("url", url));
        WebView web = news.findViewById(R.id.bridgeWebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The loading text shows until the page reports that it has finished.
        assertTrue(texts(news).contains("加载中…"));
        pageFinished(web);
        assertFalse(texts(news).contains("加载中…"));

        JsBridgeWebviewActivity bridge = launch(new Intent(app, JsBridgeWebviewActivity.class).putExtra("URL", url).putExtra("TITLE", "行业动态"));
        web = bridge.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(bridge).containsAll(java.util.List.of("行业动态", "加载中…")));
        pageFinished(web);
        // This screen also waits for the page's onPageLoaded bridge call before hiding its loading
        // text.
        pageCalls(web, "onPageLoaded", null);
        waitFor("page loaded", () -> !texts(bridge).contains("加载中…"));

        String image = server.url() + "/img/poster.png";
        RecomGridDetailActivity grid = launch(new Intent(app, RecomGridDetailActivity.class).putExtra("detail", image));
        web = grid.findViewById(R.id.web_view);
        // The image URL is wrapped in an img tag inside HTML loaded by data rather than by URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<img src=\"" + image + "\""));
        pageFinished(web);
        pageCalls(web, "onImageLoaded", null);
        waitFor("image loaded", () -> !texts(grid).contains("加载中…"));

        RecomListDatailActivity list = launch(new Intent(app, RecomListDatailActivity.class).putExtra("listId", 12));
        WebView people = list.findViewById(R.id.rec_web_view);
        // The list HTML is built only after the server's answer arrives, hence the wait before
        // reading it.
        waitFor("people", () -> shadowOf(people).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(people).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("周明 · 资深文案") && html.contains("八年品牌代理经验") && html.contains("林晓 · 文案策划"));
        assertFalse(texts(list).contains("加载中…"));

        // List 99 is not on the server, so the screen must show the missing-list message.
        Activity missing = launch(new Intent(app, RecomListDatailActivity.class).putExtra("listId", 99));
        waitFor("error", () -> texts(missing).contains("列表不存在"));
    }
}
