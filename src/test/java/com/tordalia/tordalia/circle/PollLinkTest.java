/*
 * Drives the app from sign-in through the 推荐 tab's 活动 page to a poll reached from an event row,
 * then casts a vote and checks the recomputed results. The vote, rows and wait helpers come from
 * PollTest and the shared support classes, which are imported statically.
 */
package com.tordalia.tordalia.circle;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.circle.Circle.*;
import static com.tordalia.tordalia.circle.PollTest.*;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.PollActivity;
import com.tordalia.tordalia.ui.activity.PollResultActivity;
import com.tordalia.tordalia.ui.fragment.ActiveFragment;
import com.tordalia.tordalia.ui.fragment.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A poll opened from a link ("votes<id>") rather than from the poll list. */
@RunWith(RobolectricTestRunner.class)
public class PollLinkTest {

    /** A "votes<id>" link of the 推荐 tab's 活动 list opens the vote, and the vote its results. */
    @Test
    public void voteFromEventLinkReachesResults() {
        signIn("1");
        MainActivity main = openTab(0);
        Fragment recommend = main.getSupportFragmentManager().findFragmentByTag(RecommendFragment.class.getSimpleName());
        ((ViewGroup) ((ViewGroup) recommend.getView().findViewById(R.id.viewpagertab)).getChildAt(0)).getChildAt(4).performClick();
        // The child fragment appears asynchronously, so the test waits until an ActiveFragment
        // exists and has a view. Only then does the next line look it up, because its get() would
        // throw on an empty stream.
        waitFor("活动 page", () -> recommend.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ActiveFragment && f.getView() != null));
        Fragment events = recommend.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ActiveFragment).findFirst().get();
        ListView list = events.getView().findViewById(R.id.swipe_listview);
        // All ten events must be in the list before row 5 is clicked, since row 5 is the event
        // whose link leads to this poll.
        waitFor("events", () -> list.getCount() == 10);
        list.performItemClick(list, 5, 5);
        PollActivity poll = openNext(main);
        waitFor("options", () -> rows(poll.findViewById(R.id.alv_option)).size() == 4);
        // Before this vote the results show 3 participants, with Photoshop 2 and Sketch 1. Voting
        // for option 2 (Sketch) gives 4 participants with Photoshop 2 and Sketch 2, so each shows
        // 50%.
        PollResultActivity result = vote(poll, 2);
        waitFor("result", () -> rows(result.findViewById(R.id.alv_result)).equals(Arrays.asList("Photoshop 50%", "Illustrator 0%", "Sketch 50%", "其他 0%"))
                && hasAll(result, "共4人参与"));
    }

}
