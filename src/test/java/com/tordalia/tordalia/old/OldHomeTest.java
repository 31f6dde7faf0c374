/*
 * Walks the home screen's pager tab by tab. page reaches a tab's fragment view through the tag the
 * pager's fragment adapter gives it, tab taps a tab and checks that the pager moved to the
 * matching index, and find submits a query through the keyboard's search action. News and cases
 * each load ten rows and narrow to one on a search, and cancelling the news search restores all
 * ten. The third tab hides the search button, and the fourth shows positions. A jump extra of 100
 * opens the home screen straight on the fourth tab.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.tapOld;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older versions' home screen: its four tabs show their pages, the first two search, "jump" picks a tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class OldHomeTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The page of the home screen's pager at position i. */
    private static View page(MainActivity home, int i) {
        // The tag has the form android:switcher:<pager id>:<position>, so the fragment must
        // already have been added by the pager; a position that was never added yields a null
        // fragment, and this call then fails.
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + i).getView();
    }

    private static void tab(MainActivity home, int id, int i) {
        tapOld(home, id);
        assertEquals(i, ((ViewPager) home.findViewById(R.id.main_pager)).getCurrentItem());
    }

    /** Opens the search panel, types the query and presses the keyboard's search key. */
    private static void find(MainActivity home, String query) {
        tapOld(home, R.id.search_button);
        EditText input = home.findViewById(R.id.search_input);
        assertTrue(input.isShown());
        input.setText(query);
        // Calling onEditorAction with IME_ACTION_SEARCH fires the field's editor action listener
        // just as the keyboard key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void tabsShowTheirPagesAndTheFirstTwoSearch() {
        server();
        MainActivity home = launch(new Intent(app, MainActivity.class));
        ListView news = page(home, 0).findViewById(R.id.list_view);
        waitFor("news", () -> news.getAdapter() != null && news.getAdapter().getCount() == 10);
        assertTrue(visibleTexts(layout(news)).contains("品牌年轻化的五个关键动作"));
        // The two-word query leaves a single article, the one whose title the next line checks.
        find(home, "文案 书");
        waitFor("found news", () -> news.getAdapter().getCount() == 1);
        assertTrue(visibleTexts(layout(news)).contains("文案新人必读的十本书"));
        tapOld(home, R.id.cancel_button); // back to all the news
        waitFor("all news", () -> news.getAdapter().getCount() == 10);

        tab(home, R.id.receiepes_tab, 1);
        ListView cases = page(home, 1).findViewById(R.id.pull_to_refresh_list_fragment_classicpager);
        waitFor("cases", () -> cases.getAdapter() != null && cases.getAdapter().getCount() == 10);
        assertEquals("经典案例", text(home, R.id.title));
        find(home, "地铁");
        waitFor("found cases", () -> cases.getAdapter().getCount() == 1);
        assertTrue(visibleTexts(layout(cases)).contains("城市地铁里的温情长信"));

        tab(home, R.id.simple_weike_tab, 2);
        assertEquals(View.GONE, home.findViewById(R.id.search_button).getVisibility());
        waitFor("weike", () -> visibleTexts(layout(page(home, 2))).contains("品牌海报设计"));
        tab(home, R.id.qiuc_tab, 3);
        waitFor("positions", () -> visibleTexts(layout(page(home, 3))).contains("资深美术指导\n蓝鲸创意"));

        // A fresh home screen launched with jump set to 100 starts on index 3, the positions tab,
        // without any tap.
        MainActivity jumped = launch(new Intent(app, MainActivity.class).putExtra("jump", 100));
        assertEquals(3, ((ViewPager) jumped.findViewById(R.id.main_pager)).getCurrentItem());
        waitFor("its positions", () -> visibleTexts(layout(page(jumped, 3))).contains("资深美术指导\n蓝鲸创意"));
    }
}
