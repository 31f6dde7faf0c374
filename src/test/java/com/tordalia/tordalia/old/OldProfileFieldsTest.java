/*
 * Checks four profile-edit screens with one helper. Each screen is launched with an old value and
 * must refuse an empty save with a toast while staying open. A real value must go into
 * SharePreferenceUtils and finish the screen, and a relaunch with the stored value must show it
 * again.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.tapOld;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ChangeName;
import com.tordalia.tordalia.activity.EmailActivity;
import com.tordalia.tordalia.activity.JobActivity;
import com.tordalia.tordalia.activity.PhoneActivity;
import com.tordalia.tordalia.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Function;

/** The older versions' phone, email, name and job title screens: each value is kept and shown again, an empty one refused. */
@RunWith(RobolectricTestRunner.class)
public class OldProfileFieldsTest {
    /**
     * The application context builds every intent and is passed to the preference getters.
     */
    private final Context mApp = RuntimeEnvironment.getApplication();

    @Test
    public void keepsEachFieldAndRefusesAnEmptyOne() {
        // Each call gives the screen, its extra key, the field and save-button ids, the exact
        // refusal toast, a new value and the getter that reads the kept value.
        edit(PhoneActivity.class, "phone", R.id.phone_edit, R.id.confirm_img, "电话不能为空", "13912345678", SharePreferenceUtils::getMobile);
        edit(EmailActivity.class, "email", R.id.email_editText, R.id.layer_tool_image, "邮箱本能为空", "new.mail@tordalia.example", SharePreferenceUtils::getEmail);
        edit(ChangeName.class, "name", R.id.name, R.id.title_right_image, "名字不能为空", "林小北", SharePreferenceUtils::getUserName);
        edit(JobActivity.class, "job", R.id.input, R.id.right_icon, "职位不能为空", "美术指导", SharePreferenceUtils::getJob);
    }

    /** Empties the field and saves (refused), types the value and saves (kept), then opens the screen again with it. */
    private void edit(Class<? extends Activity> screen, String extra, int field, int save, String refusal, String value,
                      Function<Context, String> kept) {
        Activity empty = launch(new Intent(mApp, screen).putExtra(extra, "旧值"));
        assertEquals("旧值", text(empty, field));
        type(empty, field, "");
        tapOld(empty, save);
        assertEquals(refusal, toastText());
        // The screen not finishing is what shows the empty value was refused rather than saved.
        assertFalse(empty.isFinishing());

        type(empty, field, value);
        tapOld(empty, save);
        assertTrue(empty.isFinishing());
        assertEquals(value, kept.apply(mApp));
        // Relaunching with the kept value as the extra shows that the screen fills its field from
        // that extra.
        assertEquals(value, text(launch(new Intent(mApp, screen).putExtra(extra, kept.apply(mApp))), field));
    }
}
