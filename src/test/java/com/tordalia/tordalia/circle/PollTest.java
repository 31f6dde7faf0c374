/*
 * Tests the 话题 page's poll list, voting, the one-vote-per-user rule and comments on results. It
 * also supplies the vote, select and rows helpers that PollLinkTest uses. A vote goes select, tap
 * the vote button, wait for the poll screen to finish with its success toast, then take the result
 * screen it started. rows turns a ListView into comparable strings after forcing a layout.
 */
package com.tordalia.tordalia.circle;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.circle.Circle.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.PollActivity;
import com.tordalia.tordalia.ui.activity.PollResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The polls of the 圈子 tab's 话题 page. */
@RunWith(RobolectricTestRunner.class)
public class PollTest {

    /** The list shows each poll's state and opens the vote while it runs, the result once it ended. */
    @Test
    public void voteListOpensPollOrResult() {
        signIn("1");
        MainActivity main = openCircle();
        ListView polls = polls(main);
        // rows yields one joined string per shown row; here each row's visible text is only the
        // poll's state label.
        assertEquals(Arrays.asList("进行中", "进行中", "已结束"), rows(polls));

        PollActivity poll = openPoll(main, 0);
        waitFor("poll", () -> rows(poll.findViewById(R.id.alv_option)).size() == 4
                && hasAll(poll, "你最常用的设计软件是？", "选出你每天都离不开的那一个。", "Sketch"));

        // An ended poll opens straight onto the result screen rather than a PollActivity. openPoll
        // can give either type because its return type is inferred from the assignment.
        PollResultActivity ended = openPoll(main, 2);
        // The 3 participants split 2 to 1, which shows rounded as 67% and 33%.
        waitFor("result", () -> rows(ended.findViewById(R.id.alv_result)).equals(Arrays.asList("城市地铁里的温情长信 67%", "老字号的国潮新包装 33%"))
                && hasAll(ended, "共3人参与", "1个评论", "长文案那组真的动人"));
        // An ended poll takes no new comments, so its comment bar is hidden.
        assertEquals(View.GONE, ended.findViewById(R.id.comment_bar).getVisibility());
    }

    /** A vote, single or multiple choice, recomputes the percentages; one vote per user; comments. */
    @Test
    public void voteRecomputesResultsAndTakesComments() {
        signIn("1");
        MainActivity main = openCircle();
        PollActivity poll = openPoll(main, 0);
        waitFor("options", () -> rows(poll.findViewById(R.id.alv_option)).size() == 4);
        // The count is read before the vote button is tapped with nothing selected. That tap must
        // not reach the server, so after the real vote the count has risen by exactly one.
        long sent = hits("POST /postvotes_206");
        tap(poll, R.id.btn_vote);
        PollResultActivity result = vote(poll, 1);
        // Before this vote there were 3 participants: Photoshop 2 and Sketch 1. One vote for
        // Illustrator makes 4, giving Photoshop 2/4 = 50%, Illustrator 1/4 = 25% and Sketch 1/4 =
        // 25%.
        waitFor("result", () -> rows(result.findViewById(R.id.alv_result)).equals(Arrays.asList("Photoshop 50%", "Illustrator 25%", "Sketch 25%", "其他 0%"))
                && hasAll(result, "共4人参与", "2个评论", "Sketch 做界面更顺手"));
        assertEquals("no choice is not sent", sent + 1, hits("POST /postvotes_206"));

        result.findViewById(R.id.comment_bar).findViewById(R.id.tv_comment).performClick();
        send("插画还是 AI 好用");
        // The new comment is listed first, ahead of the two already there, prefixed with the
        // signed-in user's name; the count rises from 2 to 3.
        waitFor("comment", () -> rows(result.findViewById(R.id.alv_comment)).get(0).equals("测试用户 插画还是 AI 好用")
                && hasAll(result, "3个评论"));
        // Index 0 of the stored list is taken as the comment just sent.
        assertEquals("插画还是 AI 好用", server().store().list("poll_comments").get(0).get("comment").getAsString());

        // Voting again on the same poll is refused with a toast, and the screen stays open instead
        // of finishing.
        PollActivity again = openPoll(main, 0);
        waitFor("options", () -> rows(again.findViewById(R.id.alv_option)).size() == 4);
        select(again, 2);
        tap(again, R.id.btn_vote);
        waitForToast("您已经投过票了");
        assertFalse(again.isFinishing());

        // Poll 1 takes several choices. Option 2 is selected here and option 1 is added by vote,
        // so both count.
        PollActivity multi = openPoll(main, 1);
        waitFor("options", () -> rows(multi.findViewById(R.id.alv_option)).size() == 3);
        select(multi, 2);
        PollResultActivity multiResult = vote(multi, 1);
        // The shares add up to 100% across only 2 participants, so each is a share of all choices
        // cast, for example 1, 2 and 1 of 4.
        waitFor("result", () -> rows(multiResult.findViewById(R.id.alv_result)).equals(Arrays.asList("线下沙龙 25%", "作品点评 50%", "招聘会 25%"))
                && hasAll(multiResult, "共2人参与"));
    }

    /** Taps the option, votes, and opens the result screen the vote leads to. */
    static PollResultActivity vote(PollActivity poll, int option) {
        select(poll, option);
        tap(poll, R.id.btn_vote);
        // The wait needs both the finishing poll screen and the 投票成功 toast. A refused vote keeps
        // the screen open, so it never reaches openNext.
        waitFor("voted", () -> poll.isFinishing() && "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        return openNext(poll);
    }

    /**
     * Clicks the shown child at that index, so the option must already be laid out. The
     * multiple-choice test relies on two calls leaving both options selected.
     */
    static void select(PollActivity poll, int option) {
        ListView options = poll.findViewById(R.id.alv_option);
        options.performItemClick(options.getChildAt(option), option, option);
    }

    /** The texts of each shown row of the list, joined by spaces. */
    static List<String> rows(ListView list) {
        // The list is laid out first so getChildCount matches its current data. Only the rows on
        // screen are read, not the whole adapter.
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" ", visibleTexts(list.getChildAt(i))));
        }
        return rows;
    }
}
