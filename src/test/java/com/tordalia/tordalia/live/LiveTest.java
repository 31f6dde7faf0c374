/*
 * Drives the live room screen, opened by Intent with a room id, and the details screen that its
 * posts open. Both are checked against the server store's lives and liveContents records. Likes,
 * comments, replies and deletions made on either screen must appear in the room's list and in the
 * stored post's comments, so several steps read both. room waits until the list holds more than
 * its header row and the state label is filled. row and texts first idle the main looper for 100
 * ms so late list updates land.
 */
package com.tordalia.tordalia.live;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tordalia.server.Store;
import com.tordalia.tordalia.AppTestSupport;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.LiveActivity;
import com.tordalia.tordalia.ui.activity.LiveDetailsActivity;
import com.tordalia.tordalia.ui.activity.LoginActivity;
import com.tordalia.tordalia.ui.activity.PublishShareActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Live rooms: the room's feed, a post's details kept in step with it, sharing, and the share callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class LiveTest {
    /**
     * Texts of two posts in room 1, used to find their rows.
     */
    private static final String ASK = "宣讲会即将开始，欢迎提问！";
    private static final String EXAM = "笔试安排已公布";
    /**
     * The server's store, read to compare what the screens show with what was stored.
     */
    private final Store mStore = server().store();

    /**
     * Room 1's feed shows its posts and comments. A like needs sign-in and then counts once.
     * Comments, replies and deletions reach the store, reopening shows the stored state, room 2
     * shows only its own content, and an unknown id ends in a toast.
     */
    @Test
    public void roomFeedTakesLikesAndComments() {
        LiveActivity live = room("1");
        assertTrue(texts(live).containsAll(List.of("秋季校园招聘宣讲会直播", "直播中", audience("1"), "宣讲会日程与岗位一览",
                "往届校招生经验分享", "宣讲会视频回放", "现场座无虚席", "林晓：请问需要带简历吗？", "周明 回复 林晓：需要，带纸质版")));
        JCVideoPlayerStandard player = row(live, "宣讲会视频回放").findViewById(R.id.videoplayer);
        // The video row's player carries the stored video_url of post 3.
        assertEquals(post("3").get("video_url").getAsString(), player.url);

        // Liking while logged out starts the login screen instead.
        row(live, ASK).findViewById(R.id.tv_zan).performClick();
        started(live, LoginActivity.class);

        signIn("1");
        row(live, ASK).findViewById(R.id.tv_zan).performClick();
        // The like raises the count from 3 to 4 and disables the button, so a user can like a post
        // only once.
        waitFor("liked", () -> zan(row(live, ASK)).getText().toString().equals("4") && !zan(row(live, ASK)).isEnabled());
        assertEquals(4, post("1").get("support").getAsInt());

        row(live, ASK).findViewById(R.id.tv_comment).performClick();
        long sent = hits("POST /live_app_comments_post");
        // The empty comment is not sent; only the next one raises the count, by one.
        send("");
        send("几点开始？");
        waitFor("comment", () -> texts(live).contains("测试用户：几点开始？"));
        assertEquals("an empty comment is not sent", sent + 1, hits("POST /live_app_comments_post"));
        // Tapping 林晓's comment at row 0 opens the input popup with a reply hint naming that
        // author.
        tapComment(live, ASK, 0);
        assertEquals("回复 林晓", ((TextView) popup().getContentView().findViewById(R.id.edittext)).getHint().toString());
        send("谢谢");
        waitFor("reply", () -> texts(live).contains("测试用户 回复 林晓：谢谢"));
        // The stored comment titles keep their posting order, with the new comment and the reply
        // appended.
        assertEquals(List.of("请问需要带简历吗？", "需要，带纸质版", "几点开始？", "谢谢"), titles(post("1")));

        // Row 2 is the user's own comment, so tapping it asks for deletion. Confirming removes the
        // comment from the screen and from the store.
        tapComment(live, ASK, 2);
        press(DialogAction.POSITIVE);
        waitFor("deleted", () -> !texts(live).contains("测试用户：几点开始？"));
        assertEquals(List.of("请问需要带简历吗？", "需要，带纸质版", "谢谢"), titles(post("1")));

        // what was stored comes back when the room opens again; another room shows its own
        LiveActivity again = room("1");
        assertFalse(zan(row(again, ASK)).isEnabled());
        assertTrue(texts(again).containsAll(List.of("4", "测试用户 回复 林晓：谢谢", audience("1"))));
        assertFalse(texts(again).contains("测试用户：几点开始？"));
        List<String> other = texts(room("2"));
        assertTrue(other.containsAll(List.of("设计师作品集点评直播", "已结束", audience("2"), "作品集排版的五个要点", "今天点评三份作品集", "陈思：期待！")));
        assertFalse(other.contains("秋季校园招聘宣讲会直播"));

        // An id with no room ends in a toast.
        launch(new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("id", "9"));
        waitForToast("直播不存在");
    }

    /**
     * A post's details stay in step with the room. Likes and comments made there show in the
     * room's list at once, and deletions vanish from both. Video and image posts show their media,
     * and an unknown id ends in a toast.
     */
    @Test
    public void detailsKeepTheRoomInStep() {
        signIn("1");
        LiveActivity live = room("1");
        // the room's header row opens nothing
        ListView list = live.findViewById(R.id.swipe_listview);
        // Position 0 is the room's header row, and clicking it starts nothing.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(live).getNextStartedActivity());
        LiveDetailsActivity details = open(live, EXAM);
        assertEquals("招聘小助手", text(details, R.id.tv_username));
        assertEquals("2个评论", text(details, R.id.tv_comment_num));

        details.findViewById(R.id.tv_zan).performClick();
        // Liking in the details raises the count from 1 to 2. It also updates and disables the
        // like on the room's row.
        waitFor("post liked", () -> text(details, R.id.tv_zan).equals("2"));
        assertEquals("2", zan(row(live, EXAM)).getText().toString());
        assertFalse(zan(row(live, EXAM)).isEnabled());
        // Liking the 官网公告 comment appends the signed-in uid 1 to zan_uids after 2 and 4, so the
        // shown count becomes 3.
        zan(comment(details, "官网公告")).performClick();
        waitFor("comment liked", () -> zan(comment(details, "官网公告")).getText().toString().equals("3"));
        assertEquals("[\"2\",\"4\",\"1\"]", post("5").getAsJsonArray("comments").get(1).getAsJsonObject().get("zan_uids").toString());

        details.findViewById(R.id.fl_send_comment).performClick();
        send("笔试考什么？");
        waitFor("commented", () -> text(details, R.id.tv_comment_num).equals("3个评论"));
        assertTrue(texts(live).contains("测试用户：笔试考什么？"));
        ListView comments = details.findViewById(R.id.alv_comment);
        // Clicking the comment at position 1 replies to its author, so the reply shows in the room
        // as 回复 周明.
        comments.performItemClick(comment(details, "官网公告"), 1, 1);
        send("收到");
        waitFor("replied", () -> text(details, R.id.tv_comment_num).equals("4个评论"));
        assertTrue(texts(live).contains("测试用户 回复 周明：收到"));

        // Position 2 is the user's own comment, so clicking it asks for deletion instead of a
        // reply.
        comments.performItemClick(comment(details, "笔试考什么？"), 2, 2);
        press(DialogAction.POSITIVE);
        waitFor("deleted", () -> text(details, R.id.tv_comment_num).equals("3个评论"));
        assertFalse(texts(live).contains("测试用户：笔试考什么？"));
        assertEquals(List.of("在哪里看？", "官网公告", "收到"), titles(post("5")));

        LiveDetailsActivity video = open(live, "宣讲会视频回放");
        JCVideoPlayerStandard player = video.findViewById(R.id.videoplayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(post("3").get("video_url").getAsString(), player.url);
        // The image post's grid holds four images.
        assertEquals(4, ((AdapterView<?>) open(live, "现场座无虚席").findViewById(R.id.agv_img)).getAdapter().getCount());

        launch(new Intent(live, LiveDetailsActivity.class).putExtra("id", "99"));
        waitForToast("内容不存在");
    }

    @Test
    public void roomIsSharedToEachPlatform() {
        LiveActivity live = room("1");
        // Positions 0, 1, 2, 4 and 5 share straight away and show a toast. The toast is reset
        // before each click so each wait sees its own toast. Position 3 needs sign-in.
        live.findViewById(R.id.iv_right).performClick();
        AdapterView<?> grid = platforms();
        for (int position : new int[]{0, 1, 2, 4, 5}) {
            ShadowToast.reset();
            grid.performItemClick(null, position, position);
            waitForToast("分享成功");
        }
        grid.performItemClick(null, 3, 3);
        started(live, LoginActivity.class);

        // Signed in, position 3 starts PublishShareActivity for each of the two rooms. It passes
        // the room's desc, share_img and id as extras, with type 12.
        signIn("2");
        for (String id : new String[]{"1", "2"}) {
            LiveActivity shown = room(id);
            shown.findViewById(R.id.iv_right).performClick();
            platforms().performItemClick(null, 3, 3);
            Intent publish = started(shown, PublishShareActivity.class);
            JsonObject header = mStore.find("lives", "id", id);
            assertEquals(header.get("desc").getAsString(), publish.getStringExtra("title"));
            assertEquals(header.get("share_img").getAsString(), publish.getStringExtra("imageUrl"));
            assertEquals(id, publish.getStringExtra("targetUrl"));
            assertEquals(12, publish.getIntExtra("type", 0));
        }
    }

    @Test
    public void shareCallbacksOpenAndReturn() {
        // Each share callback must resolve to an exported activity in the app's package and must
        // be finishing right after launch. The Weibo callback is found by its action, and the
        // resolved class name is then set so launch starts that exact activity.
        android.content.Context app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        Intent[] returns = {new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity"),
                new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY").setPackage(pkg)};
        for (Intent back : returns) {
            android.content.pm.ActivityInfo info = app.getPackageManager().resolveActivity(back, 0).activityInfo;
            assertTrue(info.exported);
            Activity callback = launch(back.setClassName(pkg, info.name));
            assertTrue(info.name, callback.isFinishing());
        }
    }

    /** Opens the room by its own Intent (nothing in the app opens it) and waits for its posts. */
    private static LiveActivity room(String id) {
        LiveActivity live = launch(new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("id", id));
        ListView list = live.findViewById(R.id.swipe_listview);
        // The count must exceed 1 because the first item is the header row. The state label is
        // filled once the room's header data has arrived.
        waitFor("room " + id, () -> list.getAdapter().getCount() > 1 && !text(live, R.id.tv_state).isEmpty());
        return live;
    }

    /** Taps the room's post and waits for its details. */
    private static LiveDetailsActivity open(LiveActivity live, String content) {
        ListView list = live.findViewById(R.id.swipe_listview);
        View row = row(live, content);
        // Passes the row's adapter position from getPositionForView, so the click selects that
        // post.
        list.performItemClick(row, list.getPositionForView(row), 0);
        LiveDetailsActivity details = next(live);
        // The details load asynchronously; a title equal to the content confirms that the right
        // post is shown.
        waitFor("details", () -> text(details, R.id.tv_title).equals(content));
        return details;
    }

    /** The shown row of the list that shows the text. */
    private static View row(Activity a, int list, String text) {
        // Idles the main looper for 100 ms so pending list updates show. A missing row fails with
        // an AssertionError naming the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = child(a.findViewById(list), text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        return row;
    }

    private static View row(LiveActivity live, String content) {
        return row(live, R.id.swipe_listview, content);
    }

    private static View comment(LiveDetailsActivity details, String title) {
        return row(details, R.id.alv_comment, title);
    }

    private static void tapComment(LiveActivity live, String content, int position) {
        ListView comments = row(live, content).findViewById(R.id.alv_comment);
        comments.performItemClick(comments.getChildAt(position), position, position);
    }

    private static TextView zan(View row) {
        return row.findViewById(R.id.tv_zan);
    }

    private JsonObject post(String id) {
        return mStore.find("liveContents", "id", id);
    }

    private String audience(String room) {
        // The stored audience with 人围观 appended, matching the label the room shows.
        return mStore.find("lives", "id", room).get("audience").getAsString() + "人围观";
    }

    /**
     * Titles of the stored comments, in stored order.
     */
    private static List<String> titles(JsonObject post) {
        List<String> titles = new ArrayList<>();
        for (JsonElement c : post.getAsJsonArray("comments")) {
            titles.add(c.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    /** The texts the screen shows once its lists are laid out. */
    private static List<String> texts(Activity a) {
        // Idles 100 ms of main looper time before reading, as row does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return AppTestSupport.texts(a);
    }
}
