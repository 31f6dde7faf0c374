/*
 * Covers the older private-message and push handling in one ordered test. It signs in as user 1,
 * checks that a registration broadcast stores the push id, opens a chat from the chats list and
 * sends a message, which must land in the store. It then sends push broadcasts of several types
 * and checks the new-message, new-activity and reply flags in AppPreferences, the notifications
 * posted and the screen an opened notification starts. The flags are shared state, so each
 * assertion depends on the broadcasts before it.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.tapOld;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ActionDetailActivity;
import com.tordalia.tordalia.activity.ChatActivity;
import com.tordalia.tordalia.activity.MessageActivity;
import com.tordalia.tordalia.prefs.AppPreferences;
import com.tordalia.tordalia.receiver.GCMPushBroadCast;
import com.tordalia.tordalia.receiver.JpushBroadcast;
import com.tordalia.tordalia.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Private messages and push: the chats list fills from the server, a message sent in a chat is
 * stored, and each broadcast the push services send does what the receivers do with it.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPushTest {

    /**
     * The application context sends the broadcasts and reads the flags and preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Sends a broadcast limited to this app's package, with the JPush message and a fixed title.
     * It then idles the main looper so the receivers and any work they post run before the caller
     * asserts.
     */
    private void push(String action, String message) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_TITLE, "通知"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privateChatAndPushes() {
        StandInServer server = server();
        OldWeike.signInOld("1");
        SharePreferenceUtils.setUid(app, "1");
        // Clears any earlier push callback, so the receivers take their default paths.
        JpushBroadcast.setPushCallback(null);

        // A registration broadcast carries no message; afterwards the stored registration id must
        // equal JPush's own.
        push(JPushInterface.ACTION_REGISTRATION_ID, null);
        assertEquals(JPushInterface.getRegistrationID(app), SharePreferenceUtils.getRegId(app));

        MessageActivity messages = launch(new Intent(app, MessageActivity.class));
        ((ViewPager) messages.findViewById(R.id.message_pager)).setCurrentItem(1);
        waitForTexts(messages, "林晓", "周五下午来面试吧", "周明");
        ListView chats = messages.findViewById(R.id.load_all_frag_home);
        chats.performItemClick(null, 1, 1); // the first row under the list's refresh header
        ChatActivity chat = next(messages);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(messages); // behind the chat
        assertEquals("林晓", text(chat, R.id.title_text));
        type(chat, R.id.chat_input, "好的，准时到");
        tapOld(chat, R.id.send);
        // The input emptying marks the send as done; the next wait also requires the loading text
        // to have gone, so the list has reloaded with the message.
        waitFor("sent", () -> text(chat, R.id.chat_input).isEmpty());
        waitFor("the sent message, loaded", () -> texts(chat).contains("好的，准时到")
                && !texts(chat).contains(chat.getString(R.string.load_state_loading)));
        // Entry 0 of old_messages is the message just sent, recorded as coming from user 1.
        JsonObject sent = server.store().list("old_messages").get(0);
        assertEquals("1", sent.get("from").getAsString());
        assertEquals("好的，准时到", sent.get("content").getAsString());

        // a chat message of the open chat shows there; one of another chat only raises the flag
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":3,\"data\":{\"chatid\":7,\"content\":\"收到，周五见\"}}");
        waitForTexts(chat, "收到，周五见");
        assertFalse(AppPreferences.hasNewMessage(app));
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":3,\"data\":{\"chatid\":9,\"content\":\"你好\"}}");
        assertTrue(AppPreferences.hasNewMessage(app));
        // A type 2 message with empty data still sets the new-activity flag.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":2,\"data\":\"\"}");
        assertTrue(AppPreferences.hasNewActivity(app));

        // a reply notification is shown at its time; an opened event notification opens the event
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":4,\"data\":\"有人回复了你\"}");
        assertTrue(AppPreferences.hasNewReply(app));
        // The reply notification appears only after the looper has run 11 minutes of delayed work;
        // it is read back by id 1234567.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("有人回复了你", shadowOf(shadowOf(notifications).getNotification(1234567)).getContentText());
        // Opening a type 2 notification must start ActionDetailActivity with its detail_url as the
        // "url" extra and clear the new-activity flag.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":2,\"data\":{\"detail_url\":\"" + server.url() + "/page/event/1\"}}");
        Intent event = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActionDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(server.url() + "/page/event/1", event.getStringExtra("url"));
        assertFalse(AppPreferences.hasNewActivity(app));

        // a new chat-server message: the callback hears of it and a notification shows
        AtomicInteger heard = new AtomicInteger();
        GCMPushBroadCast.setCallback(heard::incrementAndGet);
        // The flag is reset first, so that the check after the broadcast proves this broadcast set
        // it.
        AppPreferences.setHasNewMessage(app, false);
        // An ordered broadcast with this action reaches GCMPushBroadCast, which is expected to
        // call the callback once and post notification 341.
        app.sendOrderedBroadcast(new Intent("com.easemob.chat.NEW_MESSAGE").setPackage(app.getPackageName()), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.get());
        assertTrue(AppPreferences.hasNewMessage(app));
        assertEquals("收到信息", shadowOf(shadowOf(notifications).getNotification(341)).getContentText());
    }
}
