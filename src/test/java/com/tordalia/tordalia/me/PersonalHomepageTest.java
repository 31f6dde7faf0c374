/*
 * Opens the circle and taps the avatar on dynamics 1 and 3. For each, it checks that the intent
 * carries the author's uid, launches the homepage, and waits for the author's nickname from the
 * store. It then checks the company line and that every list row after the first belongs to that
 * user. Finally, launching with uid 99 must give a toast.
 */
package com.tordalia.tordalia.me;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.circle.Circle.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.DynamicModel;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.PersonalHomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's homepage, opened from the avatar of their dynamic in the circle: their info and their dynamics. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomepageTest {

    @Test
    public void showsTheUsersInfoAndOnlyTheirDynamics() {
        MainActivity main = openCircle();
        // dynamic 1 is by user 2, dynamic 3 by user 4
        for (String[] dynamic : new String[][]{{"1", "2"}, {"3", "4"}}) {
            row(main, dynamic[0]).findViewById(R.id.iv_thumb).performClick();
            Intent opened = started(main, PersonalHomepageActivity.class);
            // The homepage is keyed only by the uid extra, which must be the dynamic's author.
            assertEquals(dynamic[1], opened.getStringExtra("uid"));
            PersonalHomepageActivity home = launch(opened);
            JsonObject user = server().store().user(dynamic[1]);
            waitFor("homepage of " + dynamic[1], () -> user.get("nickname").getAsString().equals(text(home, R.id.tv_username)));
            settle();
            // A user with no company field gets the fallback text.
            assertEquals(user.has("company") ? user.get("company").getAsString() : "暂无公司信息", text(home, R.id.tv_company));
            ListView list = home.findViewById(R.id.swipe_listview);
            long expected = server().store().list("dynamics").stream()
                    .filter(d -> d.get("uid").getAsString().equals(dynamic[1])).count();
            // The list has one more entry than the user's stored dynamics. Position 0 is that
            // extra entry, so the uid check starts at 1.
            assertEquals(expected + 1, list.getAdapter().getCount());
            for (int i = 1; i < list.getAdapter().getCount(); i++) {
                assertEquals(dynamic[1], ((DynamicModel) list.getAdapter().getItem(i)).getUid());
            }
        }

        // uid 99 matches no stored user, so the screen must report this with a toast.
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class).putExtra("uid", "99"));
        waitForToast("用户不存在");
    }
}
