package com.tordalia.tordalia.me;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.me.MeScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.tordalia.server.Store;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.MyCollectionActivity;
import com.tordalia.tordalia.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My collections, opened from the Me tab: the jobs, articles and cases favourited elsewhere (posted
 * to /api/favourite as the job details and web pages do) are listed on their pages; a long press
 * removes one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {
    private static final String[][] ITEMS = {{"information", "b7-info-1", "长文案写作的五个习惯"},
            {"information", "b7-info-2", "品牌命名的方法"}, {"cases", "b7-case-1", "一次老字号的品牌焕新"}};

    @Test
    public void favouritesAreListedAndRemoved() throws Exception {
        Store store = server().store();
        for (String[] item : ITEMS) {
            JsonObject o = new JsonObject();
            o.addProperty("id", item[1]);
            o.addProperty("title", item[2]);
            o.addProperty("category", "品牌");
            o.addProperty("score", 4.5);
            o.addProperty("thumb", server().url() + "/img/" + item[1] + ".png");
            o.addProperty("url", server().url() + "/page/" + item[1]);
            store.insert(item[0], o);
        }
        signIn("4");
        String[][] favourites = {{"3", "1"}, {"3", "2"}, {"1", "b7-info-1"}, {"1", "b7-info-2"}, {"2", "b7-case-1"}};
        for (String[] f : favourites) {
            favourite(f[0], f[1]);
        }

        MainActivity main = openMeTab();
        main.findViewById(R.id.item_my_collection).performClick();
        MyCollectionActivity collection = next(main);
        ViewPager pager = collection.findViewById(R.id.viewpager);
        String job1 = store.find("jobs", "jobId", "1").get("jobName").getAsString();
        String job2 = store.find("jobs", "jobId", "2").get("jobName").getAsString();
        int[] textIds = {R.id.tv_job_name, R.id.tv_title, R.id.tv_title};
        String[][] listed = {{job2, job1}, {"品牌命名的方法", "长文案写作的五个习惯"}, {"一次老字号的品牌焕新"}};
        String[] opens = {"JobDetailsActivity", "WebViewActivity", "WebViewActivity"};
        for (int page = 0; page < 3; page++) {
            ((SmartTabLayout) collection.findViewById(R.id.viewpagertab)).getTabAt(page).performClick();
            ListView list = list(pager, page);
            int count = listed[page].length;
            waitFor("page " + page, () -> list.getAdapter() != null && list.getAdapter().getCount() == count, 15000);
            settle(collection);
            assertEquals(Arrays.asList(listed[page]), texts(list, textIds[page]));

            list.performItemClick(null, 0, 0);
            Intent opened = shadowOf(collection).getNextStartedActivity();
            assertTrue(opened.getComponent().getClassName().endsWith(opens[page]));

            // a long press asks first: cancelled, nothing goes; confirmed, the first row goes
            list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
            press(DialogAction.NEGATIVE);
            list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
            press(DialogAction.POSITIVE);
            waitFor("removed", () -> list.getAdapter().getCount() == count - 1, 15000);
            settle(collection);
            assertEquals(Arrays.asList(listed[page]).subList(1, count), texts(list, textIds[page]));
        }
        assertEquals(2, store.list("favourites").stream().filter(f -> f.get("uid").getAsString().equals("4")).count());
        assertEquals("暂无数据", ((TextView) list(pager, 2).getEmptyView()).getText().toString());
        assertTrue(list(pager, 2).getEmptyView().isShown());
    }

    @After
    public void removeItems() {
        Store store = server().store();
        for (String[] item : ITEMS) {
            store.remove(item[0], "id", item[1]);
        }
        store.remove("favourites", "uid", "4");
    }

    /** Posts a favourite as the job details and web pages do. */
    private static void favourite(String type, String id) throws Exception {
        String token = (String) SPUtils.get(org.robolectric.RuntimeEnvironment.getApplication(), "token", "");
        HttpURLConnection c = (HttpURLConnection) new URL(server().url() + "/api/favourite").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("token=" + URLEncoder.encode(token, "UTF-8") + "&type=" + type + "&id=" + id + "&action=1")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":0"));
    }

    private static ListView list(ViewPager pager, int page) {
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page).getView().findViewById(R.id.swipe_listview);
    }

    private static List<String> texts(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
