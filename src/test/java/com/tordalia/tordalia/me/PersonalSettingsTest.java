/*
 * Signs in as user 3 and opens personal settings from the Me tab. The edit helper changes the
 * nickname, company and profile, and the test checks the store and the local uname value. It then
 * checks that invalid text disables confirmation, sets gender and birthday, and picks a head
 * photo, which it verifies by a pixel's color. user is the store's live record, so each later read
 * shows the server's writes. After handBack, the Me tab and a reopened settings screen must show
 * the new values, and logging out must send protected entries to LoginActivity.
 */
package com.tordalia.tordalia.me;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.Manifest;
import android.graphics.Color;
import android.widget.DatePicker;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.LoginActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.PersonalSettingsActivity;
import com.tordalia.tordalia.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Personal settings, opened from the Me tab: each field edited is saved and shown again; log out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalSettingsTest {

    @Test
    public void editedFieldsAreSavedAndShownAgainAndLogoutOffersLogin() throws Exception {
        signIn("3");
        JsonObject user = server().store().user("3");
        MainActivity main = openTab(4);
        main.findViewById(R.id.item_account).performClick();
        PersonalSettingsActivity settings = next(main);
        settle();
        // Once settle returns, the screen shows the stored nickname.
        assertEquals(user.get("nickname").getAsString(), text(settings, R.id.tv_nickname));

        edit(settings, R.id.tv_nickname, "阿明");
        edit(settings, R.id.tv_company, "蓝鲸创意");
        edit(settings, R.id.tv_profile, "喜欢画画的美术指导");
        assertEquals("阿明", user.get("nickname").getAsString());
        assertEquals("蓝鲸创意", user.get("company").getAsString());
        // Saving the nickname also writes it to the local uname preference.
        assertEquals("阿明", SPUtils.get(settings, "uname", ""));

        // an empty nickname and a twelve-digit mobile are refused by the dialog itself
        settings.findViewById(R.id.tv_nickname).performClick();
        dialog().getInputEditText().setText("");
        assertFalse(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        // Each invalid dialog is dismissed, not confirmed, so nothing is saved.
        dialog().dismiss();
        settings.findViewById(R.id.tv_mobile).performClick();
        dialog().getInputEditText().setText("138000000031");
        assertFalse(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog().dismiss();

        settings.findViewById(R.id.tv_gender).performClick();
        // Index 1 is stored as gender 1 and is shown later as 女.
        dialog().setSelectedIndex(1);
        press(DialogAction.POSITIVE);
        settle();
        settings.findViewById(R.id.tv_birthday).performClick();
        ((DatePicker) dialog().getCustomView().findViewById(R.id.date_picker)).updateDate(1990, 4, 6);
        press(DialogAction.POSITIVE);
        settle();
        assertEquals(1, user.get("gender").getAsInt());
        // The picker was given month 4, and DatePicker months start at 0. So May is stored as
        // 1990-5-6, with no zero padding.
        assertEquals("1990-5-6", user.get("birthday").getAsString());

        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        settings.findViewById(R.id.iv_header_photo).performClick();
        // The picked color is the one the pixel check below waits for.
        pick(settings, Color.MAGENTA);
        settle();
        // The stored URL is under the server's /files/ path, so the image was uploaded.
        assertTrue(user.get("headimg").getAsString().startsWith(server().url() + "/files/"));
        ImageView photo = settings.findViewById(R.id.iv_header_photo);
        // Samples pixel (5, 5) of the bitmap Glide set on the view. getCurrent() returns the
        // drawable actually shown when the view holds a container drawable.
        waitFor("the picked avatar shown", () -> photo.getDrawable() != null && photo.getDrawable().getCurrent() instanceof GlideBitmapDrawable
                && ((GlideBitmapDrawable) photo.getDrawable().getCurrent()).getBitmap().getPixel(5, 5) == Color.MAGENTA);

        // shown on the Me tab once it hears of the change, and again when the screen opens anew
        handBack(main, settings);
        // The Me tab learns of the edits only after handBack, so the check waits instead of
        // reading the text at once.
        waitFor("new nickname", () -> "阿明".equals(text(main, R.id.tv_name)));
        assertEquals("喜欢画画的美术指导", text(main, R.id.tv_desc));
        main.findViewById(R.id.item_account).performClick();
        PersonalSettingsActivity again = next(main);
        settle();
        assertEquals("阿明", text(again, R.id.tv_nickname));
        assertEquals("女", text(again, R.id.tv_gender));
        assertEquals("1990-5-6", text(again, R.id.tv_birthday));
        assertEquals("蓝鲸创意", text(again, R.id.tv_company));

        again.findViewById(R.id.btn_logout).performClick();
        press(DialogAction.POSITIVE);
        // Logging out removes the token preference.
        assertFalse(SPUtils.contains(again, "token"));
        handBack(main, again);
        // Signed out, the tab falls back to its prompt, and a protected entry starts LoginActivity
        // again.
        waitFor("logged out", () -> "请登录".equals(text(main, R.id.tv_name)));
        main.findViewById(R.id.item_private_message).performClick();
        started(main, LoginActivity.class);
    }

    /** Types the text into the field's dialog and confirms it; waits for the save. */
    private static void edit(PersonalSettingsActivity settings, int field, String text) {
        settings.findViewById(field).performClick();
        dialog().getInputEditText().setText(text);
        press(DialogAction.POSITIVE);
        settle();
        // The field must show the typed text after the save, so a save that did not update the
        // screen fails here.
        assertEquals(text, text(settings, field));
    }
}
