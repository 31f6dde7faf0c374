/*
 * Publishes from the 圈子 tab in three ways: text with photos, a link, and a poll shared from its
 * own screen. Each is checked against the server's stored dynamics. start chooses between a tap
 * and a long press on the publish icon. publish fills the form, picks photos of given colours,
 * waits for the screen to finish and compares each stored image's download with the picked file.
 * refreshed then hands the screen's result to the main activity and waits for the new post at the
 * top of the list.
 */
package com.tordalia.tordalia.circle;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.circle.Circle.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.PollActivity;
import com.tordalia.tordalia.ui.activity.PublishDynamicActivity;
import com.tordalia.tordalia.ui.activity.PublishShareActivity;
import com.tordalia.tordalia.ui.activity.PublishUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Publishing from the 圈子 tab: text and photos, a link, and a share from another screen. */
@RunWith(RobolectricTestRunner.class)
public class PublishDynamicTest {

    /** Text and photos go up through the qiniu stand-in and come back as the post's image URLs. */
    @Test
    public void publishTextAndPhotos() throws Exception {
        signIn("1");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = openCircle();

        // The count is taken before 发布 is tapped on the empty form. Only the later, filled publish
        // may add a request.
        PublishDynamicActivity publish = start(main, false);
        long sent = hits("POST /api/dynamics");
        tapTitle(publish, "发布");
        // Text plus two photos is stored with type 5; a photo without text, below, is stored with
        // type 2.
        JsonObject post = publish(main, publish, "新作品：夏日海报", 0xff3300, 0x0066ff);
        assertEquals("nothing to publish is not sent", sent + 1, hits("POST /api/dynamics"));
        assertEquals(5, post.get("type").getAsInt());

        // An empty text is accepted when a photo is present, and refreshed then looks for the
        // author's name instead of the text.
        post = publish(main, start(main, false), "", 0x22aa22);
        assertEquals(2, post.get("type").getAsInt());
    }

    /** A link from the publish icon's long press, and a poll shared to the circle from its screen. */
    @Test
    public void publishLinkAndShare() {
        signIn("1");
        MainActivity main = openCircle();
        PublishUrlActivity link = start(main, true);
        // An address without a scheme is rejected with a toast, and the form stays open.
        type(link, R.id.et_content, "值得一读");
        type(link, R.id.et_url, "www.example.org");
        tapTitle(link, "发布");
        waitForToast("链接地址不正确");
        assertFalse(link.isFinishing());
        type(link, R.id.et_url, "http://www.example.org/long-copy");
        tapTitle(link, "发布");
        waitFor("published", () -> link.isFinishing() && "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 0 of the stored dynamics is taken as the post just published.
        JsonObject post = server().store().list("dynamics").get(0);
        assertEquals(9, post.get("type").getAsInt());
        assertEquals("http://www.example.org/long-copy", post.get("transmit").getAsString());
        refreshed(main, link, post, "值得一读");

        PollActivity poll = openPoll(main, 1);
        waitFor("poll", () -> hasAll(poll, "你希望圈子多办哪些活动？"));
        // The share button opens a platform grid. Position 3 is the entry that leads to the in-app
        // share screen, which the next line expects as a PublishShareActivity.
        poll.findViewById(R.id.iv_right).performClick();
        platforms().performItemClick(null, 3, 3);
        PublishShareActivity share = next(poll);
        assertTrue(hasAll(share, "你希望圈子多办哪些活动？"));
        type(share, R.id.et_content, "一起来投票");
        tapTitle(share, "发布");
        waitFor("shared", () -> share.isFinishing() && "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        post = server().store().list("dynamics").get(0);
        assertEquals(11, post.get("type").getAsInt());
        // The transmit value is compared as one fixed string, exactly as the poll screen sent it.
        assertEquals("2,4102444800000", post.get("transmit").getAsString());
        assertEquals("你希望圈子多办哪些活动？", post.get("shareTitle").getAsString());
        // The shared post's image is the poll's picture, served under the test server's URL.
        assertEquals(server().url() + "/img/poll2.png", post.getAsJsonArray("images").get(0).getAsString());
    }

    /** Taps the publish icon (or long-presses it for a link) and opens the screen it starts. */
    private static <T extends Activity> T start(MainActivity main, boolean link) {
        // A long press opens the link form and a tap opens the text-and-photo form. The caller's
        // target type must match the screen, or the cast inside next fails at the call site.
        if (link) {
            main.findViewById(R.id.iv_publish).performLongClick();
        } else {
            tap(main, R.id.iv_publish);
        }
        return next(main);
    }

    /** Types the text, picks photos of the colours, publishes, and checks the stored post and its uploaded images. */
    private static JsonObject publish(MainActivity main, PublishDynamicActivity publish, String text, int... colours) throws Exception {
        type(publish, R.id.edittext, text);
        GridView grid = publish.findViewById(R.id.gridview);
        // Item 0 of the grid opens the photo picker, which pick answers with one photo per colour.
        grid.performItemClick(null, 0, 0);
        List<String> photos = pick(publish, colours);
        // The grid shows each picked photo plus one more cell, hence its count is the photo count
        // plus one.
        assertEquals(photos.size() + 1, grid.getAdapter().getCount());
        tapTitle(publish, "发布");
        waitFor("published", publish::isFinishing);
        JsonObject post = server().store().list("dynamics").get(0);
        assertEquals(text, post.get("title").getAsString());
        assertEquals(photos.size(), post.getAsJsonArray("images").size());
        for (int i = 0; i < photos.size(); i++) {
            String url = post.getAsJsonArray("images").get(i).getAsString();
            // Each image URL must lie under the server's /files/1 path, and its downloaded bytes
            // must equal the picked file's bytes.
            assertTrue(url, url.startsWith(server().url() + "/files/1"));
            assertArrayEquals(Files.readAllBytes(Paths.get(photos.get(i))), download(url));
        }
        // A post without text is found by the author's name instead.
        refreshed(main, publish, post, text.isEmpty() ? "测试用户" : text);
        return post;
    }

    /** Hands the publish screen's result back to the 圈子 tab, whose list then starts with the new post. */
    private static void refreshed(MainActivity main, Activity publish, JsonObject post, String text) {
        // The publish screen must finish with result code 106 before handBack delivers that result
        // to the main activity.
        assertEquals(106, shadowOf(publish).getResultCode());
        handBack(main, publish);
        String id = post.get("_id").getAsString();
        // The list may change while it refreshes, so it is looked up again on each check. It must
        // be non-null and non-empty before the post's position is asked for.
        waitFor("new post listed", () -> list(main) != null && list(main).getCount() > 0 && position(list(main), id) == 0
                && hasAll(row(main, id), text));
    }
}
