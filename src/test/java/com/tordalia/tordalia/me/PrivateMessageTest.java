/*
 * For users 1 and then 2, collects that user's message contents from the store in stored order. It
 * checks that the Me tab badge is shown and that clicking the entry hides it. It then checks that
 * the list shows the same contents in the same order, and that the last row opens in full.
 * Reopening the tab must show no badge. Finally, with token and uid removed, launching the list
 * directly must ask the user to sign in.
 */
package com.tordalia.tordalia.me;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.PrivateMessageActivity;
import com.tordalia.tordalia.ui.activity.PrivateMessageDetailsActivity;
import com.tordalia.tordalia.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Private messages, opened from the Me tab: the badge, the user's list, and one read in full. */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageTest {

    @Test
    public void eachUserReadsTheirOwnMessages() {
        for (String uid : new String[]{"1", "2"}) {
            signIn(uid);
            List<String> contents = new ArrayList<>();
            // The expected contents keep the store's order, and the shown list must match them
            // exactly.
            server().store().list("private_messages").stream().filter(m -> m.get("uid").getAsString().equals(uid))
                    .forEach(m -> contents.add(m.get("content").getAsString()));
            MainActivity main = openTab(4);
            View badge = main.findViewById(R.id.bv_system_notification);
            // Each user starts with the badge showing. Clicking the entry hides it at once, before
            // the list screen loads.
            assertEquals(View.VISIBLE, badge.getVisibility());
            main.findViewById(R.id.item_private_message).performClick();
            assertEquals(View.GONE, badge.getVisibility());
            PrivateMessageActivity messages = next(main);
            ListView list = messages.findViewById(R.id.swipe_listview);
            waitFor("messages", () -> list.getAdapter() != null && list.getAdapter().getCount() == contents.size());
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_content)).getText().toString());
            }
            assertEquals(contents, shown);

            // The last row is clicked, with its position passed as both position and id.
            int last = contents.size() - 1;
            list.performItemClick(null, last, last);
            PrivateMessageDetailsActivity details = next(messages);
            assertEquals(contents.get(last), text(details, R.id.tv_content));

            // once read, the Me tab shows no badge
            MainActivity again = openTab(4);
            assertEquals(View.GONE, again.findViewById(R.id.bv_system_notification).getVisibility());
        }

        // Both token and uid are removed, so the screen finds no signed-in user.
        SPUtils.remove(RuntimeEnvironment.getApplication(), "token");
        SPUtils.remove(RuntimeEnvironment.getApplication(), "uid");
        launch(new Intent(RuntimeEnvironment.getApplication(), PrivateMessageActivity.class));
        waitForToast("请先登录");
    }
}
