package com.tordalia.tordalia.me;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.me.MeScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;

import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.LoginActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/** The Me tab: logged out it offers login; logged in it shows the user from the server and opens each entry. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Test
    public void loggedOutOffersLoginAndLoggedInShowsTheUserAndOpensEachEntry() throws Exception {
        MainActivity main = openMeTab();
        assertEquals("请登录", text(main, R.id.tv_name));
        main.findViewById(R.id.item_my_collection).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.item_feedback).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("FeedbackActivity"));

        for (String uid : new String[]{"2", "1"}) {
            signIn(uid);
            main = openMeTab();
            String nickname = server().store().user(uid).get("nickname").getAsString();
            assertEquals(nickname, text(main, R.id.tv_name));
        }

        int[] items = {R.id.item_account, R.id.item_my_collection, R.id.item_my_resume, R.id.item_delivery_record,
                R.id.item_private_message, R.id.item_security_settings, R.id.item_system_settings, R.id.item_feedback};
        String[] screens = {"PersonalSettingsActivity", "MyCollectionActivity", "MyResumeActivity",
                "DeliveryRecordActivity", "PrivateMessageActivity", "SecuritySettingsActivity",
                "SystemSettingsActivity", "FeedbackActivity"};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i], started.getComponent().getShortClassName().replace(".ui.activity.", ""));
        }

        // a new banner and a new head photo, each picked in the image picker, are stored and shown
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        StandInServer server = server();
        JsonObject user = server.store().user("1");
        int[] views = {R.id.iv_banner, R.id.iv_header_photo};
        String[] fields = {"bigimg", "headimg"};
        int[] colors = {Color.BLUE, Color.GREEN};
        for (int i = 0; i < 2; i++) {
            String before = user.has(fields[i]) ? user.get(fields[i]).getAsString() : "";
            main.findViewById(views[i]).performClick();
            File picked = pickImage(main, colors[i]);
            String field = fields[i];
            waitFor(field, () -> user.has(field) && !user.get(field).getAsString().equals(before), 15000);
            settle(main);
            byte[] served = new URL(user.get(field).getAsString()).openStream().readAllBytes();
            assertTrue(Arrays.equals(Files.readAllBytes(picked.toPath()), served));
        }
        assertEquals(user.get("headimg").getAsString(), user.get("avatar").getAsString());
    }
}
