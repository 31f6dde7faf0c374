/*
 * Opens user 102's page twice with the same intent. Signed out, it only raises a sign-in toast.
 * Once signInOld has set user 101, the page shows the name and that user's comments but not
 * another user's comment. Its chat button then starts the chat screen addressed to tordalia_102
 * with the user's name.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.tapOld;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;

import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.NewChatActivity;
import com.tordalia.tordalia.activity.OtherUserActivity;
import com.tordalia.tordalia.bean.OtherUserBean;
import com.tordalia.tordalia.manager.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user's page: signed out it asks to sign in; that user's comments from the server, and a chat with them. */
@RunWith(RobolectricTestRunner.class)
public class OldOtherUserTest {

    @Test
    public void showsTheUsersCommentsAndStartsAChat() {
        StandInServer server = server();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, OtherUserActivity.class)
                .putExtra(UserInfoManager.userKey, new OtherUserBean("102", "孙悦", ""));

        launch(intent);
        waitForToast("请登录"); // signed out

        OldWeike.signInOld("101");
        OtherUserActivity page = launch(intent);
        waitForTexts(page, "孙悦", "插画很有味道", "老字号的国潮新包装");
        assertFalse(texts(page).contains("第三点很受启发")); // another user's comment
        tapOld(page, R.id.chat_image);
        Intent chat = started(page, NewChatActivity.class);
        // The chat id is the user id prefixed with tordalia_, the same form OldChatTest signs in
        // with.
        assertEquals("tordalia_102", chat.getStringExtra("userId"));
        assertEquals("孙悦", chat.getStringExtra("user_name"));
    }
}
