package com.tordalia.tordalia.circle;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.circle.Circle.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** The "我说" topic talk: the topic screen opened from a shared topic in the circle, and its danmaku variant. */
@RunWith(RobolectricTestRunner.class)
public class TopicTalkTest {

    /** Job 8: the topic's header and speeches, likes on both screens, danmaku sent on the variant. */
    @Test
    public void topicShowsSpeechesAndTakesLikesAndDanmaku() {
        signIn("1");
        VoteCommentActivity2 talk = openTopic(openCircle());
        RecyclerView cards = talk.findViewById(R.id.swipe_recyclerview);
        waitFor("speeches", () -> card(cards, "林晓") != null && hasAll(talk.getWindow().getDecorView(), "你为什么选择做创意？", "说说你入行的故事。", "#我说#")
                && hasAll(card(cards, "陈思"), "想让好的想法被更多人看见。", "1人赞同") && hasAll(card(cards, "林晓"), "2人赞同"), 5000);
        card(cards, "陈思").findViewById(R.id.iv_zan).performClick();
        waitFor("like", () -> hasAll(card(cards, "陈思"), "2人赞同"), 5000);
        assertEquals(2, server().store().find("speeches", "id", "3").get("zan_num").getAsInt());

        VoteCommentActivity danmaku = launch(new Intent(RuntimeEnvironment.getApplication(), VoteCommentActivity.class).putExtra("topic_id", "1"));
        RecyclerView cards1 = danmaku.findViewById(R.id.swipe_recyclerview);
        waitFor("speeches", () -> card(cards1, "周明") != null && hasAll(card(cards1, "陈思"), "有2人觉得辣眼睛")
                && server().requests().contains("GET /woshuo/barrage/1"), 5000);
        card(cards1, "周明").findViewById(R.id.iv_zan).performClick();
        waitFor("like", () -> hasAll(card(cards1, "周明"), "有1人觉得辣眼睛"), 5000);

        long sent = hits("POST ");
        danmaku.findViewById(R.id.btn_send).performClick();
        assertEquals("an empty danmaku is not sent", sent, hits("POST "));
        EditText text = danmaku.findViewById(R.id.et_danmaku);
        text.setText("好话题");
        pastClickFilter();
        danmaku.findViewById(R.id.btn_send).performClick();
        waitFor("sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()) && text.getText().length() == 0, 5000);
        assertEquals("好话题", server().store().list("barrages").get(0).get("content").getAsString());
    }

    /** Job 9: a speech with text from the topic screen, one with a cropped photo from the danmaku variant. */
    @Test
    public void speakWithTextOrPhoto() throws Exception {
        signIn("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        VoteCommentActivity2 talk = openTopic(openCircle());
        RecyclerView cards = talk.findViewById(R.id.swipe_recyclerview);
        waitFor("speeches", () -> card(cards, "林晓") != null, 5000);
        card(cards, "测试用户").performClick();
        Intent request = shadowOf(talk).getNextStartedActivityForResult().intent;
        PublishVoteActivity speak = launch(request);
        clickTitle(speak, "发布");
        assertEquals("至少输入一段文字", ShadowToast.getTextOfLatestToast());
        ((EditText) speak.findViewById(R.id.edittext)).setText("因为热爱，所以坚持");
        clickTitle(speak, "发布");
        waitFor("spoken", speak::isFinishing, 5000);
        shadowOf(talk).receiveResult(request, shadowOf(speak).getResultCode(), shadowOf(speak).getResultIntent());
        waitFor("new speech", () -> card(cards, "因为热爱，所以坚持") != null, 5000);
        assertEquals("因为热爱，所以坚持", server().store().list("speeches").get(0).get("content").getAsString());

        VoteCommentActivity danmaku = launch(new Intent(RuntimeEnvironment.getApplication(), VoteCommentActivity.class).putExtra("topic_id", "1"));
        RecyclerView cards1 = danmaku.findViewById(R.id.swipe_recyclerview);
        waitFor("speeches", () -> card(cards1, "因为热爱，所以坚持") != null, 5000);
        card(cards1, "测试用户").findViewById(R.id.iv_image).performClick();
        request = shadowOf(danmaku).getNextStartedActivityForResult().intent;
        PublishVoteActivity photo = launch(request);
        clickTitle(photo, "发布");
        assertEquals("至少选择一张图片", ShadowToast.getTextOfLatestToast());
        photo.findViewById(R.id.imageview).performClick();
        List<String> picked = photos(0x8844ff);
        pick(photo, picked);
        ShadowActivity.IntentForResult crop = shadowOf(photo).getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(Paths.get(picked.get(0)), Paths.get(cropped.getPath()));
        shadowOf(photo).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        clickTitle(photo, "发布");
        waitFor("spoken", photo::isFinishing, 10000);
        JsonObject spoken = server().store().list("speeches").get(0);
        assertTrue(spoken.get("image").getAsString().startsWith(server().url() + "/files/1"));
        try (InputStream in = new URL(spoken.get("image").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(picked.get(0))), in.readAllBytes());
        }
        int shown = cards1.getAdapter().getItemCount();
        shadowOf(danmaku).receiveResult(request, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        assertEquals(shown + 1, cards1.getAdapter().getItemCount());
    }

    /** Taps the shared topic in the circle's list and opens the topic screen. */
    private static VoteCommentActivity2 openTopic(MainActivity main) {
        row(main, "102").findViewById(R.id.ll_share).performClick();
        return launch(shadowOf(main).getNextStartedActivity());
    }

    /** The card whose texts include this one, scrolled into view, or null. */
    private static View card(RecyclerView cards, String text) {
        for (int position = 0; position < cards.getAdapter().getItemCount(); position++) {
            cards.scrollToPosition(position);
            layout(cards);
            for (int i = 0; i < cards.getChildCount(); i++) {
                if (texts(cards.getChildAt(i)).contains(text)) {
                    return cards.getChildAt(i);
                }
            }
        }
        return null;
    }
}
