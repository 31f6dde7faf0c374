package com.tordalia.tordalia.cases;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.event.LoginEvent;
import com.tordalia.tordalia.model.ArticleCommentModel;
import com.tordalia.tordalia.model.ExampleListModel;
import com.tordalia.tordalia.ui.activity.ArticleCommentActivity;
import com.tordalia.tordalia.ui.activity.CompanyDetailsActivity;
import com.tordalia.tordalia.ui.activity.ExampleListActivity;
import com.tordalia.tordalia.ui.activity.ExampleSearchActivity;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.LoginActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.PollActivity;
import com.tordalia.tordalia.ui.activity.PollResultActivity;
import com.tordalia.tordalia.ui.activity.PublishShareActivity;
import com.tordalia.tordalia.ui.activity.ScoreActivity;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.ui.activity.WelcomeActivity;
import com.tordalia.tordalia.ui.fragment.ExampleFragment;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The 案例 tab, its class lists and search, the web detail page and its bridge, comments and scores. */
@RunWith(RobolectricTestRunner.class)
public class CaseLibraryTest {

    @Test
    public void caseTabShowsBannerAndClassesThatOpenTheirPages() {
        server();
        View tab = caseTab().getView();
        // the banner: a page link opens the web view, "job12" the job
        clickBanner(tab, 0, "本月最佳案例榜");
        Intent web = shadowOf((android.app.Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server().url() + "/page/example_grid/1", web.getStringExtra("url"));
        clickBanner(tab, 2, "招聘：创意总监");
        assertEquals("12", started((android.app.Activity) tab.getContext(), JobDetailsActivity.class).getStringExtra("jobId"));
        // a class opens its list
        ExampleListActivity list = openClass(tab, "2");
        assertEquals("影视广告", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("一分钟里讲好一个故事。", ((TextView) list.findViewById(R.id.tv_description)).getText().toString());
        waitFor("cases of 影视广告", () -> titles(list).size() == 3, 5000);
        assertEquals(List.of("三十秒的告白", "父亲的自行车", "深夜食堂快递员"), titles(list));
    }

    @Test
    public void caseListPagesAndOpensACase() {
        server();
        ExampleListActivity list = openClass(caseTab().getView(), "1");
        waitFor("first page", () -> titles(list).size() == 10, 5000);
        ExampleListModel first = (ExampleListModel) ((ListView) list.findViewById(R.id.swipe_listview)).getItemAtPosition(1);
        assertEquals("城市夜跑者海报", first.getTitle());
        CustomSwipeToLoadLayout swipe = list.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        waitFor("second page", () -> titles(list).size() == 12, 5000);
        assertEquals("冬日的第一场雪", titles(list).get(11));
        swipe.setLoadingMore(true);
        assertEquals("已经到底了哦", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isLoadingMore());
        // a case opens its web page
        ListView listView = list.findViewById(R.id.swipe_listview);
        listView.performItemClick(null, 2, 0);
        assertEquals(server().url() + "/app_2/case/102", next(list).getIntent().getStringExtra("url"));
    }

    @Test
    public void searchFindsCasesKeepsHistoryAndSaysWhenNothingMatches() {
        server();
        Fragment tab = caseTab();
        tab.getView().findViewById(R.id.iv_search).performClick();
        ExampleSearchActivity search = next(tab.getActivity());
        ListView results = search.findViewById(R.id.swipe_listview);
        search("自行车", search);
        waitFor("results", () -> search.findViewById(R.id.ll_result).isShown() && results.getCount() == 1, 5000);
        assertEquals("父亲的自行车", ((ExampleListModel) results.getItemAtPosition(0)).getTitle());
        search("平面", search);
        waitFor("平面 results", () -> results.getCount() == 10, 5000);
        ((CustomSwipeToLoadLayout) search.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        waitFor("平面 page 2", () -> results.getCount() == 12, 5000);
        search("火星", search);
        waitFor("no results", () -> results.getCount() == 0, 5000);
        assertTrue(search.findViewById(R.id.swipe_emptyview).isShown());
        assertEquals("暂无数据", ((TextView) search.findViewById(R.id.swipe_emptyview)).getText().toString());
        // the history keeps the keys, newest first; a key reruns its search
        ListView history = search.findViewById(R.id.lv_history_record);
        assertEquals("火星|平面|自行车", SPUtils.get(search, "example_history_record", ""));
        history.performItemClick(null, 2, 0);
        waitFor("history rerun", () -> results.getCount() == 1, 5000);
        results.performItemClick(null, 0, 0);
        assertEquals(server().url() + "/app_2/case/114", next(search).getIntent().getStringExtra("url"));
    }

    @Test
    public void webPageLoadsWithTheUserAndServesItsBridge() throws Exception {
        server();
        WebViewActivity web = openCase("1", 0);
        WebView webView = web.findViewById(R.id.web_view);
        String url = server().url() + "/app_2/case/101";
        assertEquals(url + "?uid=&fontsize=medium", shadowOf(webView).getLastLoadedUrl());
        String page = http("GET", url + "?uid=", null);
        assertTrue(page, page.contains("<title>城市夜跑者海报</title>") && page.contains("评分 4.0（2人） · 评论 2"));

        // signed out, the page has no uid and the share panel's 发布分享 asks for a sign-in
        WebViewActivity.JsObject js = (WebViewActivity.JsObject) shadowOf(webView).getJavascriptInterface("injectedObject");
        assertEquals("", js.getUid());
        js.jsShare("城市夜跑者海报", "平面广告", server().url() + "/img/case101.png", url);
        AdapterView<?> platforms = popup().getContentView().findViewById(R.id.gridview);
        platforms.performItemClick(null, 3, 0);
        started(web, LoginActivity.class);
        signIn("1");
        assertEquals("1", js.getUid());
        js.toJobActivity("12");
        assertEquals("12", started(web, JobDetailsActivity.class).getStringExtra("jobId"));
        js.toCompanyActivity("3");
        assertEquals("3", started(web, CompanyDetailsActivity.class).getStringExtra("companyId"));
        js.toPollActivity("7," + (System.currentTimeMillis() + 86400000L));
        assertEquals("7", started(web, PollActivity.class).getStringExtra("id"));
        js.toPollActivity("8,1000");
        assertEquals("1000", started(web, PollResultActivity.class).getStringExtra("endTime"));
        assertTrue(js.copyToShearPlate("城市夜跑者海报 " + url));
        ClipboardManager cm = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("城市夜跑者海报 " + url, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // a share made from the page is reported back to it
        js.jsShareToWeixinCircle("城市夜跑者海报", "平面广告", server().url() + "/img/case101.png", url);
        waitFor("share callback", () -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:shareCallback('1_"), 5000);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        platforms.performItemClick(null, 3, 0);
        Intent publish = started(web, PublishShareActivity.class);
        assertEquals("城市夜跑者海报", publish.getStringExtra("title"));
        assertEquals(url, publish.getStringExtra("targetUrl"));
        webView.loadUrl("about:blank");
        platforms.performItemClick(null, 2, 0);
        waitFor("share callback", () -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:shareCallback('1_"), 5000);

        js.toLogin();
        started(web, LoginActivity.class);
        EventBus.getDefault().post(new LoginEvent());
        assertEquals("javascript:colle(1)", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void articleCommentsListPostReplyAndDelete() {
        server();
        signIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleCommentActivity.class);
        ArticleCommentActivity page = launch(intent.putExtra("id", "101").putExtra("type", 2));
        ListView list = page.findViewById(R.id.swipe_listview);
        waitFor("comments", () -> list.getCount() == 2, 5000);
        assertEquals("林晓", comment(list, 0).getUname());
        assertEquals("周明", comment(list, 0).getSub_data().get(0).getUname());
        assertEquals("求设计师的联系方式！", comment(list, 1).getContent());

        // a blank comment is refused; a comment is added at the end
        page.findViewById(R.id.fl_send_comment).performClick();
        send(page, "   ");
        waitFor("refusal", () -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()), 5000);
        send(page, "很有启发");
        waitFor("comment", () -> list.getCount() == 3, 5000);
        assertEquals("测试用户", comment(list, 2).getUname());
        assertEquals("很有启发", comment(list, 2).getContent());

        // a reply to another user's comment, then to a reply in it
        list.performItemClick(list, 0, 0);
        assertEquals("回复 林晓", ((EditText) popup().getContentView().findViewById(R.id.edittext)).getHint().toString());
        send(page, "谢谢分享");
        waitFor("reply", () -> comment(list, 0).getSub_data().size() == 2, 5000);
        ListView replies = list.getAdapter().getView(0, null, list).findViewById(R.id.alv_reply);
        replies.performItemClick(list, 0, 0);
        send(page, "我也觉得");
        waitFor("reply to reply", () -> comment(list, 0).getSub_data().size() == 3, 5000);
        View reply = list.getAdapter().getView(0, null, list).<ListView>findViewById(R.id.alv_reply).getAdapter().getView(2, null, list);
        assertEquals("测试用户 回复 周明：我也觉得", ((TextView) reply.findViewById(R.id.tv_title)).getText().toString());

        // what was posted comes back to the next reader; the user's own comment can be deleted
        ArticleCommentActivity again = launch(intent);
        ListView list2 = again.findViewById(R.id.swipe_listview);
        waitFor("reloaded", () -> list2.getCount() == 3 && comment(list2, 0).getSub_data().size() == 3, 5000);
        assertEquals(2, comment(list2, 0).getSub_data().get(2).getType());
        list2.performItemClick(list2, 2, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("deleted", () -> list2.getCount() == 2, 5000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, server().store().list("article_comments").stream().filter(c -> c.get("aid").getAsString().equals("101")).count());
    }

    @Test
    public void scoreGoesBackToThePageAndToTheServer() throws Exception {
        StandInServer server = server();
        // signed out, the server refuses to answer the user's score
        launch(new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class).putExtra("aid", "113"));
        waitFor("refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000);

        signIn("4");
        WebViewActivity web = openCase("2", 0);
        WebView webView = web.findViewById(R.id.web_view);
        WebViewActivity.JsObject js = (WebViewActivity.JsObject) shadowOf(webView).getJavascriptInterface("injectedObject");
        String[] before = {"5.0", "看哭了。"};
        for (String[] input : new String[][]{{"3.5", "节奏很好"}, {"2.0", "后来再看，一般"}, null}) {
            js.toCaseScore("113");
            Intent asked = shadowOf(web).getNextStartedActivityForResult().intent;
            ScoreActivity score = launch(asked);
            RatingBar stars = score.findViewById(R.id.rating_bar);
            EditText text = score.findViewById(R.id.edit_text);
            // the screen shows the user's stored score
            String[] shown = before;
            waitFor("stored score", () -> text.getText().toString().equals(shown[1]), 5000);
            assertEquals(Float.parseFloat(before[0]), stars.getRating(), 0.01);
            if (input == null) {
                break;
            }
            stars.setRating(Float.parseFloat(input[0]));
            text.setText(input[1]);
            textView(score.findViewById(R.id.title_bar), "提交").performClick();
            assertEquals(1014, shadowOf(score).getResultCode());
            shadowOf(web).receiveResult(asked, 1014, shadowOf(score).getResultIntent());
            String call = shadowOf(webView).getLastLoadedUrl();
            assertEquals("javascript:commentText('" + input[0] + "fuck" + input[1] + "')", call);
            // the page's commentText posts what it was handed
            String[] arg = call.substring(call.indexOf('\'') + 1, call.lastIndexOf('\'')).split("fuck");
            String answer = http("POST", server.url() + "/api/user_comment", "uid=" + js.getUid() + "&aid=113&point="
                    + arg[0] + "&content=" + URLEncoder.encode(arg[1], "UTF-8"));
            assertEquals("评分成功", new JsonParser().parse(answer).getAsJsonObject().get("info").getAsString());
            before = input;
        }
        JsonObject listed = new JsonParser().parse(http("GET", server.url() + "/app_2/api/class_list/2", null))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("2.0", listed.get("score_decimal").getAsString());
    }

    /** The launcher's first run up to MainActivity, then the 案例 tab. */
    private static Fragment caseTab() {
        WelcomeActivity welcome = launch(launcherIntent());
        ((ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(4);
        welcome.findViewById(R.id.btn_experience).performClick();
        MainActivity main = next(welcome);
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
        waitFor("案例 tab", () -> main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof ExampleFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView() != null, 5000);
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** Taps the class whose id is given in the tab's grid (its cell shows the class image). */
    private static ExampleListActivity openClass(View tab, String id) {
        AdapterView<ListAdapter> grid = tab.findViewById(R.id.gridview);
        String thumb = server().store().find("example_classes", "id", id).get("thumb").getAsString();
        waitFor("class " + id, () -> position(grid, thumb) >= 0, 5000);
        grid.performItemClick(null, position(grid, thumb), 0);
        return next((android.app.Activity) tab.getContext());
    }

    private static int position(AdapterView<ListAdapter> grid, String item) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (item.equals(grid.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Swipes the banner to its page at index and taps it. */
    private static void clickBanner(View tab, int index, String title) {
        ((ViewPager) tab.<ViewGroup>findViewById(R.id.roll_pager_view).getChildAt(0)).setCurrentItem(index);
        waitFor("banner " + title, () -> textView(tab, title) != null, 5000);
        View page = textView(tab, title);
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        page.performClick();
    }

    private static List<String> titles(ExampleListActivity list) {
        ListView listView = list.findViewById(R.id.swipe_listview);
        List<String> titles = new ArrayList<>();
        for (int i = listView.getHeaderViewsCount(); i < listView.getCount(); i++) {
            titles.add(((ExampleListModel) listView.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    private static void search(String key, ExampleSearchActivity search) {
        EditText input = search.findViewById(R.id.et_search_bar_input);
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The web page of the case at index in the class's list, opened from the 案例 tab. */
    private static WebViewActivity openCase(String classId, int index) {
        ExampleListActivity list = openClass(caseTab().getView(), classId);
        waitFor("cases", () -> titles(list).size() > index, 5000);
        ((ListView) list.findViewById(R.id.swipe_listview)).performItemClick(null, index + 1, 0);
        return next(list);
    }

    private static Intent started(android.app.Activity from, Class<?> cls) {
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), it.getComponent().getClassName());
        return it;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types the text into the comment popup and taps send. */
    private static void send(ArticleCommentActivity page, String text) {
        ((EditText) popup().getContentView().findViewById(R.id.edittext)).setText(text);
        popup().getContentView().findViewById(R.id.iv_send).performClick();
    }

    private static ArticleCommentModel comment(ListView list, int i) {
        return (ArticleCommentModel) list.getItemAtPosition(i);
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the page's script (or a browser) gets from the server. */
    private static String http(String method, String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
