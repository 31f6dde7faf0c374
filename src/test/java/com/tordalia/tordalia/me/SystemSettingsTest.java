/*
 * Writes a 3000-byte file into the cache dir so the cache size is not 0B, then opens system
 * settings from the Me tab. It checks the version and the default font size, and checks that
 * cancelling the clear keeps the file. Each of two font choices must be shown, stored and passed
 * to the about page URL. Confirming the clear must delete the file and show 0B.
 */
package com.tordalia.tordalia.me;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.SystemSettingsActivity;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** System settings, opened from the Me tab: the font size the web pages are opened with, clear cache, about page. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingsTest {

    @Test
    public void fontSizeReachesTheWebPagesAndClearCacheEmptiesTheCache() throws Exception {
        MainActivity main = openTab(4);
        File cached = new File(main.getCacheDir(), "page.tmp");
        // 3000 bytes ensures that the cache size text is something other than 0B.
        Files.write(cached.toPath(), new byte[3000]);
        main.findViewById(R.id.item_system_settings).performClick();
        SystemSettingsActivity settings = next(main);
        assertEquals("2.1.2", text(settings, R.id.tv_current_version));
        assertEquals("中", text(settings, R.id.tv_font_size));
        String size = text(settings, R.id.tv_clear_cache);
        assertNotEquals("0B", size);

        // cancelling the confirmation keeps the cache
        settings.findViewById(R.id.tv_clear_cache).performClick();
        press(DialogAction.NEGATIVE);
        assertTrue(cached.exists());

        // Each choice is the dialog index, the label shown, and the value stored under fontsize.
        String[][] choices = {{"0", "大", "big"}, {"2", "小", "small"}};
        for (String[] choice : choices) {
            settings.findViewById(R.id.tv_font_size).performClick();
            dialog().setSelectedIndex(Integer.parseInt(choice[0]));
            press(DialogAction.POSITIVE);
            assertEquals(choice[1], text(settings, R.id.tv_font_size));
            assertEquals(choice[2], SPUtils.get(settings, "fontsize", ""));

            settings.findViewById(R.id.tv_about_us).performClick();
            WebViewActivity about = next(settings);
            String url = shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl();
            // No signIn runs in this test, so the uid parameter is expected to be empty. fontsize
            // carries the value just stored.
            assertTrue(url, url.endsWith("/static/about.html?uid=&fontsize=" + choice[2]));
        }

        settings.findViewById(R.id.tv_clear_cache).performClick();
        press(DialogAction.POSITIVE);
        // Confirming the clear deletes the file and resets the shown size to 0B.
        assertFalse(cached.exists());
        assertEquals("0B", text(settings, R.id.tv_clear_cache));
    }
}
