/*
 * Drives the Me tab, which openTab(4) opens, through three phases that all read the server's user
 * store. Signed out, it checks that a protected entry starts LoginActivity and that feedback opens
 * directly. It then signs in as users 2 and 1 in turn and checks each nickname. Still signed in as
 * user 1, it clicks every entry and picks a new banner and head photo. The order matters because
 * the last phase reads user 1's record, and only the final sign-in of the loop leaves that user
 * active.
 */
package com.tordalia.tordalia.me;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.Manifest;
import android.graphics.Color;

import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.DeliveryRecordActivity;
import com.tordalia.tordalia.ui.activity.FeedbackActivity;
import com.tordalia.tordalia.ui.activity.LoginActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.MyCollectionActivity;
import com.tordalia.tordalia.ui.activity.MyResumeActivity;
import com.tordalia.tordalia.ui.activity.PersonalSettingsActivity;
import com.tordalia.tordalia.ui.activity.PrivateMessageActivity;
import com.tordalia.tordalia.ui.activity.SecuritySettingsActivity;
import com.tordalia.tordalia.ui.activity.SystemSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The Me tab: logged out it offers login; logged in it shows the user from the server and opens each entry. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Test
    public void loggedOutOffersLoginAndLoggedInShowsTheUserAndOpensEachEntry() throws Exception {
        // No signIn has run yet in this test, so the name field shows the signed-out prompt.
        MainActivity main = openTab(4);
        assertEquals("请登录", text(main, R.id.tv_name));
        main.findViewById(R.id.item_my_collection).performClick();
        started(main, LoginActivity.class);
        main.findViewById(R.id.item_feedback).performClick();
        started(main, FeedbackActivity.class);

        // User 2 goes first so that user 1 stays signed in for the rest of the test. The tab is
        // reopened each time so it loads the user who just signed in.
        for (String uid : new String[]{"2", "1"}) {
            signIn(uid);
            main = openTab(4);
            String nickname = server().store().user(uid).get("nickname").getAsString();
            assertEquals(nickname, text(main, R.id.tv_name));
        }

        // items and screens are parallel arrays: clicking items[i] must start screens[i]. A new
        // entry needs adding to both arrays at the same index.
        int[] items = {R.id.item_account, R.id.item_my_collection, R.id.item_my_resume, R.id.item_delivery_record,
                R.id.item_private_message, R.id.item_security_settings, R.id.item_system_settings, R.id.item_feedback};
        Class<?>[] screens = {PersonalSettingsActivity.class, MyCollectionActivity.class, MyResumeActivity.class,
                DeliveryRecordActivity.class, PrivateMessageActivity.class, SecuritySettingsActivity.class,
                SystemSettingsActivity.class, FeedbackActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            started(main, screens[i]);
        }

        // a new banner and a new head photo, each picked in the image picker, are stored and shown
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        StandInServer server = server();
        JsonObject user = server.store().user("1");
        int[] views = {R.id.iv_banner, R.id.iv_header_photo};
        String[] fields = {"bigimg", "headimg"};
        int[] colors = {Color.BLUE, Color.GREEN};
        for (int i = 0; i < 2; i++) {
            // before holds the field's current value, so the wait below passes only once the
            // server stores a different one. A missing field is treated as the empty string.
            String before = user.has(fields[i]) ? user.get(fields[i]).getAsString() : "";
            main.findViewById(views[i]).performClick();
            String picked = pick(main, colors[i]).get(0);
            String field = fields[i];
            // field is copied into a local because the lambda needs an effectively final value,
            // and i changes on each pass.
            waitFor(field, () -> user.has(field) && !user.get(field).getAsString().equals(before));
            settle();
            // The picked file's bytes must equal the bytes downloaded from the URL now stored.
            // This checks the upload from the picker all the way to the server.
            assertArrayEquals(Files.readAllBytes(Paths.get(picked)), download(user.get(field).getAsString()));
        }
        // After both picks, avatar must equal headimg, so picking a head photo also sets the
        // avatar.
        assertEquals(user.get("headimg").getAsString(), user.get("avatar").getAsString());
    }
}
