/*
 * Exercises the topic talk reached from a shared topic row in the circle list. It covers the topic
 * screen VoteCommentActivity2 and the danmaku screen VoteCommentActivity, which is launched
 * directly with topic_id 1. Both show speeches as RecyclerView cards, found by card, which scrolls
 * through every position because only laid-out cards can be searched. Likes, danmaku and new
 * speeches are checked on screen and in the server store. New speeches come back through handBack
 * from PublishVoteActivity.
 */
package com.tordalia.tordalia.circle;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.circle.Circle.*;
import static org.junit.Assert.*;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.PublishVoteActivity;
import com.tordalia.tordalia.ui.activity.VoteCommentActivity;
import com.tordalia.tordalia.ui.activity.VoteCommentActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The "我说" topic talk: the topic screen opened from a shared topic in the circle, and its danmaku variant. */
@RunWith(RobolectricTestRunner.class)
public class TopicTalkTest {

    /** The topic's header and speeches, likes on both screens, danmaku sent on the variant. */
    @Test
    public void topicShowsSpeechesAndTakesLikesAndDanmaku() {
        signIn("1");
        VoteCommentActivity2 talk = openTopic(openCircle());
        RecyclerView cards = talk.findViewById(R.id.swipe_recyclerview);
        // The wait covers both the header texts and two cards' like counts, since the speech cards
        // can appear after the header.
        waitFor("speeches", () -> card(cards, "林晓") != null && hasAll(talk, "你为什么选择做创意？", "说说你入行的故事。", "#我说#")
                && hasAll(card(cards, "陈思"), "想让好的想法被更多人看见。", "1人赞同") && hasAll(card(cards, "林晓"), "2人赞同"));
        // One like on 陈思's speech raises its count from 1 to 2 on screen and sets zan_num to 2 on
        // the stored speech with id 3.
        card(cards, "陈思").findViewById(R.id.iv_zan).performClick();
        waitFor("like", () -> hasAll(card(cards, "陈思"), "2人赞同"));
        assertEquals(2, server().store().find("speeches", "id", "3").get("zan_num").getAsInt());

        // The danmaku screen is launched by its own Intent for the same topic.
        VoteCommentActivity danmaku = launch(new Intent(RuntimeEnvironment.getApplication(), VoteCommentActivity.class).putExtra("topic_id", "1"));
        RecyclerView cards1 = danmaku.findViewById(R.id.swipe_recyclerview);
        // The same speeches show their like counts in other words here. At least one barrage
        // request must have been made before the test goes on.
        waitFor("speeches", () -> card(cards1, "周明") != null && hasAll(card(cards1, "陈思"), "有2人觉得辣眼睛")
                && hits("GET /woshuo/barrage/1") > 0);
        card(cards1, "周明").findViewById(R.id.iv_zan).performClick();
        waitFor("like", () -> hasAll(card(cards1, "周明"), "有1人觉得辣眼睛"));

        // Send is tapped first with an empty field; the count taken beforehand shows that this tap
        // sends nothing.
        long sent = hits("POST /woshuo/send");
        tap(danmaku, R.id.btn_send);
        type(danmaku, R.id.et_danmaku, "好话题");
        tap(danmaku, R.id.btn_send);
        // After a successful send, the input field is cleared.
        waitFor("sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()) && text(danmaku, R.id.et_danmaku).isEmpty());
        assertEquals("an empty danmaku is not sent", sent + 1, hits("POST /woshuo/send"));
        assertEquals("好话题", server().store().list("barrages").get(0).get("content").getAsString());
    }

    /** A speech with text from the topic screen, one with a cropped photo from the danmaku variant. */
    @Test
    public void speakWithTextOrPhoto() throws Exception {
        signIn("1");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        VoteCommentActivity2 talk = openTopic(openCircle());
        RecyclerView cards = talk.findViewById(R.id.swipe_recyclerview);
        waitFor("speeches", () -> card(cards, "林晓") != null);
        // The signed-in user's own card opens the speech form.
        card(cards, "测试用户").performClick();
        PublishVoteActivity speak = next(talk);
        // An empty speech is refused at once with a toast, so it is checked without waiting.
        tapTitle(speak, "发布");
        assertEquals("至少输入一段文字", ShadowToast.getTextOfLatestToast());
        type(speak, R.id.edittext, "因为热爱，所以坚持");
        tapTitle(speak, "发布");
        waitFor("spoken", speak::isFinishing);
        // handBack passes the finished form's result to the topic screen, which then shows the new
        // speech.
        handBack(talk, speak);
        waitFor("new speech", () -> card(cards, "因为热爱，所以坚持") != null);
        assertEquals("因为热爱，所以坚持", server().store().list("speeches").get(0).get("content").getAsString());

        VoteCommentActivity danmaku = launch(new Intent(RuntimeEnvironment.getApplication(), VoteCommentActivity.class).putExtra("topic_id", "1"));
        RecyclerView cards1 = danmaku.findViewById(R.id.swipe_recyclerview);
        waitFor("speeches", () -> card(cards1, "因为热爱，所以坚持") != null);
        // On the danmaku screen, the own card's image opens the photo form, which needs a picture
        // rather than text.
        card(cards1, "测试用户").findViewById(R.id.iv_image).performClick();
        PublishVoteActivity photo = next(danmaku);
        tapTitle(photo, "发布");
        assertEquals("至少选择一张图片", ShadowToast.getTextOfLatestToast());
        photo.findViewById(R.id.imageview).performClick();
        // One photo of this colour is picked and passed through crop. The uploaded bytes are later
        // compared with the picked file.
        String picked = pick(photo, 0x8844ff).get(0);
        crop(photo, picked);
        tapTitle(photo, "发布");
        waitFor("spoken", photo::isFinishing);
        JsonObject spoken = server().store().list("speeches").get(0);
        assertTrue(spoken.get("image").getAsString().startsWith(server().url() + "/files/1"));
        assertArrayEquals(Files.readAllBytes(Paths.get(picked)), download(spoken.get("image").getAsString()));
        // The card count is read before handBack; the returned result must add exactly one card.
        int shown = cards1.getAdapter().getItemCount();
        handBack(danmaku, photo);
        assertEquals(shown + 1, cards1.getAdapter().getItemCount());
    }

    /** Taps the shared topic in the circle's list and opens the topic screen. */
    private static VoteCommentActivity2 openTopic(MainActivity main) {
        // The row keyed 102 in the circle's list holds the shared topic, and its share area opens
        // the topic screen.
        row(main, "102").findViewById(R.id.ll_share).performClick();
        return next(main);
    }

    /** The card whose texts include this one, scrolled into view, or null. */
    private static View card(RecyclerView cards, String text) {
        // Scrolls to each position in turn and lays the list out again, since a RecyclerView has
        // child views only for cards near the scroll position.
        for (int position = 0; position < cards.getAdapter().getItemCount(); position++) {
            cards.scrollToPosition(position);
            layout(cards);
            if (child(cards, text) != null) {
                return child(cards, text);
            }
        }
        return null;
    }
}
