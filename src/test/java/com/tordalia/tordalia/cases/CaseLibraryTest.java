/*
 * Drives the 案例 tab end to end under Robolectric against the test server. Each test opens screens
 * by tapping views and waits with waitFor until a server answer shows. It then checks the UI, the
 * Intents a screen started, the shadow WebView's last loaded URL, and sometimes rows in the
 * server's store. The private helpers at the end build on each other: openCase goes through
 * openClass, which finds a grid cell by its class's thumb, and score reopens ScoreActivity from
 * the page's bridge and waits for the stored score.
 */
package com.tordalia.tordalia.cases;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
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
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** The 案例 tab, its class lists and search, the web detail page and its bridge, comments and scores. */
@RunWith(RobolectricTestRunner.class)
public class CaseLibraryTest {

    @Test
    public void caseTabShowsBannerAndClassesThatOpenTheirPages() {
        // openTab(2) gives the main screen on the 案例 tab; its content sits in realtabcontent, and
        // that view's context is the activity whose started Intents are read below.
        View tab = openTab(2).findViewById(R.id.realtabcontent);
        // the banner: a page link opens the web view, "job12" the job
        clickBanner(tab, 0, "本月最佳案例榜");
        // Banner page 0 is a page link, so tapping it starts WebViewActivity with the server's
        // page URL as its url extra.
        Intent web = started((Activity) tab.getContext(), WebViewActivity.class);
        assertEquals(server().url() + "/page/example_grid/1", web.getStringExtra("url"));
        clickBanner(tab, 2, "招聘：创意总监");
        assertEquals("12", started((Activity) tab.getContext(), JobDetailsActivity.class).getStringExtra("jobId"));
        // a class opens its list
        ExampleListActivity list = openClass(tab, "2");
        // The class's list screen shows the class's title and description from the server before
        // its cases arrive.
        assertEquals("影视广告", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("一分钟里讲好一个故事。", ((TextView) list.findViewById(R.id.tv_description)).getText().toString());
        // titles skips header views, so a size of 3 means all three cases of class 2 are in, not
        // just the header.
        waitFor("cases of 影视广告", () -> titles(list).size() == 3);
        assertEquals(List.of("三十秒的告白", "父亲的自行车", "深夜食堂快递员"), titles(list));
    }

    @Test
    public void caseListPagesAndOpensACase() {
        ExampleListActivity list = openClass(openTab(2).findViewById(R.id.realtabcontent), "1");
        // Class 1 holds more than one page of cases; the first load fills 10 titles.
        waitFor("first page", () -> titles(list).size() == 10);
        // Position 1, one past the list's header view, holds the first case.
        ExampleListModel first = (ExampleListModel) ((ListView) list.findViewById(R.id.swipe_listview)).getItemAtPosition(1);
        assertEquals("城市夜跑者海报", first.getTitle());
        CustomSwipeToLoadLayout swipe = list.findViewById(R.id.swipeToLoadLayout);
        // Loading more fetches page two, which takes the list from 10 to 12 titles, so that page
        // holds two cases.
        swipe.setLoadingMore(true);
        waitFor("second page", () -> titles(list).size() == 12);
        assertEquals("冬日的第一场雪", titles(list).get(11));
        // A third request finds nothing more: the end-of-list toast shows and loading is turned
        // off at once, so both are checked without waiting.
        swipe.setLoadingMore(true);
        assertEquals("已经到底了哦", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isLoadingMore());
        // a case opens its web page
        ListView listView = list.findViewById(R.id.swipe_listview);
        // Positions count the header, so position 2 is the second case, whose page is case 102.
        listView.performItemClick(null, 2, 0);
        assertEquals(server().url() + "/app_2/case/102", next(list).getIntent().getStringExtra("url"));
    }

    @Test
    public void searchFindsCasesKeepsHistoryAndSaysWhenNothingMatches() {
        MainActivity main = openTab(2);
        // The search button sits on the main screen, and next(main) gives the search screen it
        // started.
        main.findViewById(R.id.iv_search).performClick();
        ExampleSearchActivity search = next(main);
        ListView results = search.findViewById(R.id.swipe_listview);
        search(search, "自行车");
        // Results arrive after the request, so the wait needs both the result panel shown and the
        // single match in the list.
        waitFor("results", () -> search.findViewById(R.id.ll_result).isShown() && results.getCount() == 1);
        assertEquals("父亲的自行车", ((ExampleListModel) results.getItemAtPosition(0)).getTitle());
        search(search, "平面");
        // 平面 matches more than a page: 10 results first, then 12 after loading more.
        waitFor("平面 results", () -> results.getCount() == 10);
        ((CustomSwipeToLoadLayout) search.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        waitFor("平面 page 2", () -> results.getCount() == 12);
        search(search, "火星");
        // 火星 matches nothing, so the list empties and the empty view shows instead.
        waitFor("no results", () -> results.getCount() == 0);
        assertTrue(search.findViewById(R.id.swipe_emptyview).isShown());
        assertEquals("暂无数据", ((TextView) search.findViewById(R.id.swipe_emptyview)).getText().toString());
        // the history keeps the keys, newest first; a key reruns its search
        ListView history = search.findViewById(R.id.lv_history_record);
        // The history is one stored string under example_history_record, its keys joined by |.
        assertEquals("火星|平面|自行车", SPUtils.get(search, "example_history_record", ""));
        // Position 2 is the oldest key, 自行车, so its rerun gives back the single case.
        history.performItemClick(null, 2, 0);
        waitFor("history rerun", () -> results.getCount() == 1);
        // The results list has no header, so position 0 is the one case found, whose page is case
        // 114.
        results.performItemClick(null, 0, 0);
        assertEquals(server().url() + "/app_2/case/114", next(search).getIntent().getStringExtra("url"));
    }

    @Test
    public void webPageLoadsWithTheUserAndServesItsBridge() throws Exception {
        // The first case of class 1 is case 101, whose page URL is built below.
        WebViewActivity web = openCase("1");
        WebView webView = web.findViewById(R.id.web_view);
        String url = server().url() + "/app_2/case/101";
        // Signed out, the uid parameter is empty; the font size parameter follows it on the same
        // URL.
        assertEquals(url + "?uid=&fontsize=medium", shadowOf(webView).getLastLoadedUrl());

        // signed out, the page has no uid and the share panel's 发布分享 asks for a sign-in
        WebViewActivity.JsObject js = (WebViewActivity.JsObject) shadowOf(webView).getJavascriptInterface("injectedObject");
        // The bridge is read from the shadow WebView by the name it was registered under, so its
        // methods are called directly, as the page's script would.
        assertEquals("", js.getUid());
        js.jsShare("城市夜跑者海报", "平面广告", server().url() + "/img/case101.png", url);
        // The share panel opened by jsShare is kept and reused for the later shares from the same
        // page.
        AdapterView<?> platforms = platforms();
        platforms.performItemClick(null, 3, 0);
        started(web, LoginActivity.class);
        signIn("1");
        // The same bridge object now answers the signed-in user, so getUid reads the user at call
        // time, not when the page loaded.
        assertEquals("1", js.getUid());
        js.toJobActivity("12");
        assertEquals("12", started(web, JobDetailsActivity.class).getStringExtra("jobId"));
        js.toCompanyActivity("3");
        assertEquals("3", started(web, CompanyDetailsActivity.class).getStringExtra("companyId"));
        // The argument is "id,endTime"; an end time a day ahead keeps the poll open, so
        // PollActivity starts with the id.
        js.toPollActivity("7," + (System.currentTimeMillis() + 86400000L));
        assertEquals("7", started(web, PollActivity.class).getStringExtra("id"));
        // An end time of 1000 ms after the epoch is long past, so the result screen starts
        // instead, carrying that end time.
        js.toPollActivity("8,1000");
        assertEquals("1000", started(web, PollResultActivity.class).getStringExtra("endTime"));
        // copyToShearPlate returns true and puts the text on the system clipboard, which is read
        // back below.
        assertTrue(js.copyToShearPlate("城市夜跑者海报 " + url));
        ClipboardManager cm = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("城市夜跑者海报 " + url, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // a share made from the page is reported back to it
        js.jsShareToWeixinCircle("城市夜跑者海报", "平面广告", server().url() + "/img/case101.png", url);
        // The callback begins with the signed-in uid, 1, then an underscore; only that prefix is
        // checked.
        waitFor("share callback", () -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:shareCallback('1_"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // With a user now signed in, the same panel's 发布分享 starts PublishShareActivity with the
        // page's title and URL.
        platforms.performItemClick(null, 3, 0);
        Intent publish = started(web, PublishShareActivity.class);
        assertEquals("城市夜跑者海报", publish.getStringExtra("title"));
        assertEquals(url, publish.getStringExtra("targetUrl"));
        // Loading about:blank replaces the last URL, so the next wait cannot pass on the earlier
        // shareCallback.
        webView.loadUrl("about:blank");
        // Platform 2 is another share target whose success is also reported back to the page.
        platforms.performItemClick(null, 2, 0);
        waitFor("share callback", () -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:shareCallback('1_"));

        js.toLogin();
        started(web, LoginActivity.class);
        EventBus.getDefault().post(new LoginEvent());
        // The LoginEvent reaches the web activity through EventBus, which then calls the page's
        // colle with 1.
        assertEquals("javascript:colle(1)", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void articleCommentsListPostReplyAndDelete() {
        // User 1 is the one shown as 测试用户 on the comments posted below.
        signIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleCommentActivity.class);
        // Article 101 with type 2; the same Intent is launched again further down to reload the
        // comments.
        ArticleCommentActivity page = launch(intent.putExtra("id", "101").putExtra("type", 2));
        ListView list = page.findViewById(R.id.swipe_listview);
        // Two top-level comments, the first of which carries one reply in sub_data.
        waitFor("comments", () -> list.getCount() == 2);
        assertEquals("林晓", comment(list, 0).getUname());
        assertEquals("周明", comment(list, 0).getSub_data().get(0).getUname());
        assertEquals("求设计师的联系方式！", comment(list, 1).getContent());

        // a blank comment is refused by the server; a comment is added at the end
        page.findViewById(R.id.fl_send_comment).performClick();
        send("   ");
        waitForToast("评论内容不能为空");
        page.findViewById(R.id.fl_send_comment).performClick();
        send("很有启发");
        // A new comment is appended, so it shows at index 2.
        waitFor("comment", () -> list.getCount() == 3);
        assertEquals("测试用户", comment(list, 2).getUname());
        assertEquals("很有启发", comment(list, 2).getContent());

        // a reply to another user's comment, then to a reply in it
        list.performItemClick(list, 0, 0);
        // Tapping another user's comment opens the input popup, its hint naming that user.
        assertEquals("回复 林晓", ((EditText) popup().getContentView().findViewById(R.id.edittext)).getHint().toString());
        send("谢谢分享");
        // The reply joins the first comment's sub_data, taking it from 1 to 2 replies.
        waitFor("reply", () -> comment(list, 0).getSub_data().size() == 2);
        // The reply list lives inside the row view, so a fresh row is built from the adapter to
        // reach it.
        ListView replies = list.getAdapter().getView(0, null, list).findViewById(R.id.alv_reply);
        // Reply 0 is 周明's; tapping it answers him, taking the replies from 2 to 3.
        replies.performItemClick(list, 0, 0);
        send("我也觉得");
        waitFor("reply to reply", () -> comment(list, 0).getSub_data().size() == 3);
        // The third reply's row, newly bound, shows who answered whom.
        View reply = list.getAdapter().getView(0, null, list).<ListView>findViewById(R.id.alv_reply).getAdapter().getView(2, null, list);
        assertEquals("测试用户 回复 周明：我也觉得", ((TextView) reply.findViewById(R.id.tv_title)).getText().toString());

        // what was posted comes back to the next reader; the user's own comment can be deleted
        ArticleCommentActivity again = launch(intent);
        ListView list2 = again.findViewById(R.id.swipe_listview);
        // After reloading from the server, both the three comments and all three replies of the
        // first are back.
        waitFor("reloaded", () -> list2.getCount() == 3 && comment(list2, 0).getSub_data().size() == 3);
        // The reply to a reply is stored with type 2.
        assertEquals(2, comment(list2, 0).getSub_data().get(2).getType());
        // Position 2 is the user's own comment, 很有启发; tapping it asks to delete rather than to
        // reply.
        list2.performItemClick(list2, 2, 0);
        press(DialogAction.POSITIVE);
        waitFor("deleted", () -> list2.getCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Counts stored rows for article 101, replies included: the three shown at first plus
        // three posted, less the deleted one, gives 5.
        assertEquals(5, server().store().list("article_comments").stream().filter(c -> c.get("aid").getAsString().equals("101")).count());
    }

    @Test
    public void scoreGoesBackToThePageAndToTheServer() throws Exception {
        server();
        // signed out, the server refuses to answer the user's score
        launch(new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class).putExtra("aid", "113"));
        // Signed out, the request for the stored score is refused and its message shows as a
        // toast.
        waitForToast("请先登录");

        signIn("4");
        WebViewActivity web = openCase("2");
        WebView webView = web.findViewById(R.id.web_view);
        WebViewActivity.JsObject js = (WebViewActivity.JsObject) shadowOf(webView).getJavascriptInterface("injectedObject");
        // User 4 already has a stored score for case 113: 5.0 stars and 看哭了。.
        ScoreActivity score = score(js, web, "5.0", "看哭了。");
        ((RatingBar) score.findViewById(R.id.rating_bar)).setRating(3.5f);
        type(score, R.id.edit_text, "节奏很好");
        // 提交 in the title bar finishes the score screen with result code 1014, checked next.
        tapText(score.findViewById(R.id.title_bar), "提交");
        assertEquals(1014, shadowOf(score).getResultCode());
        // handBack passes the result to the web activity, which hands the page's commentText the
        // rating and the text in one string, joined by a fixed separator.
        handBack(web, score);
        assertEquals("javascript:commentText('3.5fuck节奏很好')", shadowOf(webView).getLastLoadedUrl());
        // the page's commentText posts what it was handed; the screen then shows it as the user's score
        post(server().url() + "/api/user_comment", "uid=4&aid=113&point=3.5&content=" + URLEncoder.encode("节奏很好", "UTF-8"));
        // Reopening the score screen now shows 3.5 and the new text.
        score(js, web, "3.5", "节奏很好");
    }

    /** The score screen the page opens for case 113, once it shows the user's stored score. */
    private static ScoreActivity score(WebViewActivity.JsObject js, WebViewActivity web, String stars, String comment) {
        // toCaseScore starts ScoreActivity for a result, and the screen is launched from that
        // started Intent.
        js.toCaseScore("113");
        ScoreActivity score = launch(shadowOf(web).getNextStartedActivityForResult().intent);
        // The comment text shows only once the stored score has arrived, so the rating is checked
        // after it.
        waitFor("stored score", () -> text(score, R.id.edit_text).equals(comment));
        // Ratings are floats, so they are compared within 0.01.
        assertEquals(Float.parseFloat(stars), ((RatingBar) score.findViewById(R.id.rating_bar)).getRating(), 0.01);
        return score;
    }

    /** Taps the class whose id is given in the tab's grid (its cell shows the class image). */
    private static ExampleListActivity openClass(View tab, String id) {
        // Each grid item is a class's thumb string, so a class is found by matching the thumb
        // stored for its id.
        AdapterView<ListAdapter> grid = tab.findViewById(R.id.gridview);
        String thumb = server().store().find("example_classes", "id", id).get("thumb").getAsString();
        // The grid fills after the server answers; the cell must exist before it is tapped.
        waitFor("class " + id, () -> position(grid, thumb) >= 0);
        grid.performItemClick(null, position(grid, thumb), 0);
        return next((Activity) tab.getContext());
    }

    /**
     * Index of the first grid item equal to item, or -1 when absent; openClass waits until this is
     * no longer -1.
     */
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
        // The page's title may appear only after the pager moves, so it is waited for before being
        // tapped by its text.
        waitFor("banner " + title, () -> withText(tab, title) != null);
        tapText(tab, title);
    }

    /**
     * Case titles only: starting past the header views makes the size equal the number of cases.
     */
    private static List<String> titles(ExampleListActivity list) {
        ListView listView = list.findViewById(R.id.swipe_listview);
        List<String> titles = new ArrayList<>();
        for (int i = listView.getHeaderViewsCount(); i < listView.getCount(); i++) {
            titles.add(((ExampleListModel) listView.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    /** The web page of the first case in the class's list, opened from the 案例 tab. */
    private static WebViewActivity openCase(String classId) {
        ExampleListActivity list = openClass(openTab(2).findViewById(R.id.realtabcontent), classId);
        // At least one case must be in before position 1, the first past the header, is tapped.
        waitFor("cases", () -> titles(list).size() > 0);
        ((ListView) list.findViewById(R.id.swipe_listview)).performItemClick(null, 1, 0);
        return next(list);
    }

    /**
     * Positions passed here count any header views of the list.
     */
    private static ArticleCommentModel comment(ListView list, int i) {
        return (ArticleCommentModel) list.getItemAtPosition(i);
    }
}
