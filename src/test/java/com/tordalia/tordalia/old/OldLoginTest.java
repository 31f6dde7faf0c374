/*
 * Checks three sign-in entry points against the server, reading the saved token through token()
 * and looking the user up in the server's store by it. The login screen's qzone button finishes
 * signed in as qzone-user, and the chat library then accepts a nick update. LoadingActivity takes
 * a ThirdLoginBean extra. Without an auth token the server refuses it, the screen stays open and
 * the token stays empty. With a token, it signs in under the bean's username. After the token is
 * cleared, LoginAssistActivity in MicroblogLogin mode signs in as sinaweibo-user.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.LoadingActivity;
import com.tordalia.tordalia.activity.LoginActivity;
import com.tordalia.tordalia.activity.LoginAssistActivity;
import com.tordalia.tordalia.bean.ThirdLoginBean;
import com.tordalia.tordalia.manager.TokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older versions' sign-in: a platform account through ShareSDK ends signed in to the server and the chat server. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private String token() {
        return TokenManager.getInstance().getToken(app);
    }

    @Test
    public void signsInWithQQ() {
        StandInServer server = server();
        LoginActivity login = launch(new Intent(app, LoginActivity.class));
        tap(login, R.id.qzone_button);
        waitFor("signed in", login::isFinishing);
        waitForToast("登录成功");
        JsonObject user = server.store().userByToken(token());
        assertEquals("qzone-user", user.get("name").getAsString());
        // A true result from updateCurrentUserNick is taken as proof that the chat session is up.
        assertTrue("chat server signed in", EMChatManager.getInstance().updateCurrentUserNick("nick"));
    }

    @Test
    public void assistAndLoadingSignInAndRefuseAProfileWithoutToken() {
        StandInServer server = server();
        ThirdLoginBean bean = new ThirdLoginBean();
        bean.setPlatform("Wechat");
        bean.setUsid("wx-42");
        bean.setUsername("微信小王");
        bean.setHeadimg("");
        // The head image is empty and the expiration is "0"; the second launch changes only the
        // auth token, which alone turns the refusal into a sign-in.
        bean.setExpirationDate("0");
        LoadingActivity refused = launch(new Intent(app, LoadingActivity.class).putExtra("thirdLoginInfo", bean));
        waitForToast("缺少参数 authToken");
        assertFalse(refused.isFinishing());
        assertEquals("", token());

        bean.setAuthToken("wx-token");
        LoadingActivity loading = launch(new Intent(app, LoadingActivity.class).putExtra("thirdLoginInfo", bean));
        waitFor("signed in", loading::isFinishing);
        assertEquals("微信小王", server.store().userByToken(token()).get("name").getAsString());

        // Cleared first so the check below reads the token that the assist screen saved, not the
        // one from the Wechat sign-in.
        TokenManager.getInstance().clearToken(app);
        LoginAssistActivity assist = launch(new Intent(app, LoginAssistActivity.class).putExtra("login_mode", "MicroblogLogin"));
        waitFor("signed in", assist::isFinishing);
        assertEquals("sinaweibo-user", server.store().userByToken(token()).get("name").getAsString());
    }
}
