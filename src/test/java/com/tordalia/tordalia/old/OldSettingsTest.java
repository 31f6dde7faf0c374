/*
 * Checks the older personal centre, personal settings and app settings screens against the test
 * server. The signIn helper stores the token, uid and name that the older screens read, before a
 * screen is launched. The personal-settings test changes the avatar through a faked gallery pick,
 * then gender and birthday, and checks the saved user record and a reopened screen. The
 * app-settings test covers text size, cache size and clearing, the update download and the help
 * page.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.tapOld;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.HelpActivity;
import com.tordalia.tordalia.activity.HtmlActivity;
import com.tordalia.tordalia.activity.SetActivity;
import com.tordalia.tordalia.activity.SetAppActivity;
import com.tordalia.tordalia.activity.UserInfoActivity;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.SizeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The older versions' personal centre, personal settings and app settings (with help). */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsTest {
    /**
     * Each test gets its own instance, so each starts with a fresh server from server().
     */
    private final StandInServer mServer = server();
    private final Context mApp = RuntimeEnvironment.getApplication();

    /** Signs the user in as the older versions keep it: the token, uid and name. */
    private void signIn(String uid) {
        OldWeike.signInOld(uid);
        SharePreferenceUtils.setUid(mApp, uid);
        // The name shown by the older screens is taken from the stored user record for that uid.
        SharePreferenceUtils.setUserName(mApp, mServer.store().user(uid).get("name").getAsString());
    }

    @Test
    public void personalCentreShowsTheUsersCommentsAndOpensSettings() {
        signIn("101");
        UserInfoActivity centre = launch(new Intent(mApp, UserInfoActivity.class).putExtra("loginType", "normalLogin"));
        waitForTexts(centre, "个人中心", "赵磊", "文案写得真好，看哭了", "城市地铁里的温情长信", "第三点很受启发");
        assertFalse(texts(centre).contains("插画很有味道")); // another user's
        tapOld(centre, R.id.action_more);
        // The more action must start the settings screen in user_info mode and close the centre.
        assertEquals("user_info", started(centre, SetActivity.class).getStringExtra("set_type_state"));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void personalSettingsStoreAvatarGenderAndBirthday() throws Exception {
        signIn("201");
        SetActivity set = launch(new Intent(mApp, SetActivity.class).putExtra("set_type_state", "user_info"));
        // Waits for the user info to load before reading the phone and company rows.
        waitFor("user info", () -> text(set, R.id.nickname_text).equals("钱程"));
        assertEquals("13800000201", text(set, R.id.phone_text));
        assertEquals("星火互动", text(set, R.id.company_text));

        tapOld(set, R.id.avatar_row);
        // The avatar row asks for an image with ACTION_PICK and expects a result.
        Intent pick = shadowOf(set).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The path returned by png is later read back as a file, so the picture the screen uploads
        // is a real file.
        String picture = png(set, 0xFF3366CC);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        Uri chosen = Uri.parse("content://gallery.test/images/7");
        // The shadow cursor answers every column with index 0 and returns the picture's path, so
        // resolving the chosen content Uri gives the PNG file; close does nothing.
        shadowOf(set.getContentResolver()).setCursor(chosen, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return picture;
            }

            @Override
            public void close() {
            }
        });
        shadowOf(set).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        settle();
        // After the upload, the screen reloads the user info, so the nickname is waited on again
        // before the next change.
        waitFor("user info again", () -> text(set, R.id.nickname_text).equals("钱程"));

        tapOld(set, R.id.gender_row);
        PersonalDetailsTest.pick("女");
        assertEquals("女", text(set, R.id.gender_text));
        tapOld(set, R.id.birthday_row);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 4 is May; the screen shows month + 1 without
        // padding, giving 1990-5-6.
        date.updateDate(1990, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1990-5-6", text(set, R.id.birthday_text));
        tapOld(set, R.id.toolbar_right_text);
        waitForToast("保存成功");
        assertEquals("女", text(set, R.id.gender_text));

        JsonObject user = mServer.store().user("201");
        // The gender 女 is saved as 1 in the user record.
        assertEquals(1, user.get("gender").getAsInt());
        assertEquals("1990-5-6", user.get("birthday").getAsString());
        String avatar = user.get("headimg").getAsString();
        assertTrue(avatar, avatar.startsWith(mServer.url() + "/files/"));
        // The uploaded avatar is served under /files/, and its downloaded bytes must equal the
        // picked file's bytes.
        assertArrayEquals(Files.readAllBytes(new File(picture).toPath()), download(avatar));

        OldWeike.aMinuteLater();
        SetActivity again = launch(new Intent(mApp, SetActivity.class).putExtra("set_type_state", "user_info"));
        waitFor("user info", () -> text(again, R.id.birthday_text).equals("1990-5-6"));
        assertEquals("女", text(again, R.id.gender_text));
    }

    @Test
    public void appSettingsTextSizeCacheUpdateAndHelp() throws Exception {
        File cached = new File(mApp.getCacheDir(), "page.cache");
        // 1536 bytes is 1536 / 1024 = 1.5 KB, which the cache row must show as 1.5KB.
        Files.write(cached.toPath(), new byte[1536]);
        SetAppActivity settings = launch(new Intent(mApp, SetAppActivity.class));
        assertEquals("中", text(settings, R.id.text_size_text));
        assertEquals("1.5KB", text(settings, R.id.cache_size_text));

        tapOld(settings, R.id.text_size_row);
        PersonalDetailsTest.pick("大");
        assertEquals("大", text(settings, R.id.text_size_text));
        assertEquals(SizeUtils.BIG_SIZE, SharePreferenceUtils.getTextSize(mApp));

        tapOld(settings, R.id.app_cache_row);
        press(DialogAction.POSITIVE);
        // After clearing is confirmed, the row shows 0.0KB and the cached file is deleted.
        assertEquals("0.0KB", text(settings, R.id.cache_size_text));
        assertFalse(cached.exists());

        tapOld(settings, R.id.app_update_row);
        waitFor("update offer", () -> "新版本：更快的职位搜索，修复若干问题".contentEquals(dialog().getContentView().getText()));
        press(DialogAction.POSITIVE);
        // A one-slot array lets the wait's lambda keep the started intent.
        Intent[] install = new Intent[1];
        waitFor("downloaded package", () -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null);
        // The install intent must carry the Android package MIME type and point to the downloaded
        // file, whose content is checked next.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("stand-in package tordalia-2.2.0.apk", new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), "UTF-8"));

        HelpActivity help = launch(new Intent(mApp, HelpActivity.class));
        WebView page = help.findViewById(R.id.help_web_view);
        // Robolectric runs no page, so the help text is checked in the data given to
        // loadDataWithBaseURL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("使用帮助与用户协议"));
        // HtmlActivity is only launched, so the test fails only if launching it fails.
        launch(new Intent(mApp, HtmlActivity.class));
    }
}
