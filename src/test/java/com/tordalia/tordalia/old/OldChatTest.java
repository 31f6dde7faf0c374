/*
 * Exercises one-to-one chat through the Easemob chat library. The app session is set for user 1,
 * the library signs in as tordalia_1, and any earlier conversation with tordalia_2 is deleted.
 * From user 2's profile the chat screen opens, refuses an empty send, sends two texts and deletes
 * the first through the long-press menu. That deletion is checked both in the list and in the
 * library's stored conversation. The conversation list then shows the remaining message, and a
 * send after the library's logout is refused with a toast.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.tapOld;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.MessageActivity;
import com.tordalia.tordalia.activity.NewChatActivity;
import com.tordalia.tordalia.activity.OtherUserActivity;
import com.tordalia.tordalia.bean.OtherUserBean;
import com.tordalia.tordalia.controller.activity.ContextMenu;
import com.tordalia.tordalia.manager.UserInfoManager;
import com.tordalia.tordalia.utils.RingLetterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The older versions' chat: messages sent through the chat server show in the chat and in the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class OldChatTest {

    @Test
    public void sendsTwoMessagesDeletesOneAndListsTheConversation() {
        StandInServer server = server();
        Context app = RuntimeEnvironment.getApplication();
        OldWeike.signInOld("1");
        RingLetterUtils.login(app, "tordalia_1", "secret");
        // The login call is not waited on by itself; this wait uses a nick update returning true
        // as the sign that the chat session is ready before anything is sent.
        waitFor("chat server sign-in", () -> EMChatManager.getInstance().updateCurrentUserNick("测试用户"));
        // Removes any earlier conversation with tordalia_2 so the counts below, two and then one,
        // and the kept message at index 0 hold.
        EMChatManager.getInstance().deleteConversation("tordalia_2", false, true);

        OtherUserActivity user = launch(new Intent(app, OtherUserActivity.class)
                .putExtra(UserInfoManager.userKey, new OtherUserBean("2", "林晓", "")));
        tapOld(user, R.id.chat_image);
        NewChatActivity chat = next(user);
        assertEquals("林晓", text(chat, R.id.new_chat_title));
        tap(chat, R.id.new_chat_send);
        waitForToast("内容不能为空");
        for (String message : new String[]{"你好，想了解一下职位", "明天方便通话吗"}) {
            type(chat, R.id.new_chat_input, message);
            tap(chat, R.id.new_chat_send);
            // Each send is confirmed by the input box emptying before the next text is typed, so
            // the two messages go out in order.
            waitFor("sent", () -> text(chat, R.id.new_chat_input).isEmpty());
        }
        ListView list = chat.findViewById(R.id.new_chat_list);
        waitFor("both messages", () -> list.getCount() == 2);
        assertEquals("你好，想了解一下职位", list.getItemAtPosition(0));

        // long press → the text menu → delete
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Intent menuIntent = started(chat, ContextMenu.class);
        assertEquals(EMMessage.Type.TXT.ordinal(), menuIntent.getIntExtra("type", -1));
        ContextMenu menu = launch(menuIntent);
        tap(menu, R.id.context_menu_delete);
        assertTrue(menu.isFinishing());
        // The row count drops to one only after handBack passes the finished menu back to the chat
        // screen.
        handBack(chat, menu);
        assertEquals(1, list.getCount());
        List<EMMessage> kept = EMChatManager.getInstance().getConversation("tordalia_2").getAllMessages();
        assertEquals("明天方便通话吗", kept.get(0).getBody().getMessage());

        MessageActivity messages = launch(new Intent(app, MessageActivity.class));
        waitForTexts(messages, "林晓", "明天方便通话吗");
        ListView conversations = messages.findViewById(R.id.list);
        conversations.performItemClick(null, 0, 0);
        assertEquals("tordalia_2", started(messages, NewChatActivity.class).getStringExtra("userId"));

        // signed out of the chat server, a send is refused with its reason
        EMChatManager.getInstance().logout(true, null);
        type(chat, R.id.new_chat_input, "还在吗");
        tap(chat, R.id.new_chat_send);
        waitForToast("发送失败：未登录");
    }
}
