/*
 * Drives the app from the Work tab's company list into one company's details. It checks the
 * profile text and the company's two positions, then sends a resume to one of them. The same send
 * button is tapped twice, before and after the resume preference is set, so the first tap leads to
 * the resume screen and the second one sends. Relaunching the same Intent and opening a second
 * company show that the applied state belongs to that one position of that one company.
 */
package com.tordalia.tordalia.work;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.work.WorkTabTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.CompanyDetailsActivity;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.MyResumeActivity;
import com.tordalia.tordalia.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Company details: the company, its open positions, and sending a resume to one of them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CompanyDetailsTest {

    /**
     * ListView.getChildAt counts laid-out rows starting from the first visible one. So row matches
     * a list position only while the list is at its top and that row is on screen.
     */
    private static TextView sendButton(ListView positions, int row) {
        return positions.getChildAt(row).findViewById(R.id.tv_delivery);
    }

    @Test
    public void companyShowsItsPositionsAndTakesAResume() {
        // Kept so the company's web address can be checked as the server URL plus its page path.
        String base = server().url();
        MainActivity main = openWorkTab();
        RecyclerView list = main.findViewById(R.id.swipe_recyclerview);
        main.findViewById(R.id.tv_recommend_company_fixed).performClick();
        waitForTexts(main, "星火互动", "光年影像");
        Intent second = clickRow(main, list, 2, CompanyDetailsActivity.class);
        CompanyDetailsActivity company = launch(second);
        waitForTexts(company, "星火互动", base + "/page/company/2", "数字营销", "北京市朝阳区三里屯路19号", "50-99人",
                "专注社交媒体与互动传播。", "资深文案", "社交媒体运营");
        ListView positions = company.findViewById(R.id.lv_recruit);
        assertEquals(2, positions.getCount());
        // Position 1 is the second position, whose job id is 13.
        positions.performItemClick(null, 1, 1);
        assertEquals("13", started(company, JobDetailsActivity.class).getStringExtra("jobId"));

        // a signed-in user without a resume is sent to complete it; with one, the resume is sent
        signIn("4");
        tap(sendButton(positions, 1));
        assertEquals("请完善简历", ShadowToast.getTextOfLatestToast());
        started(company, MyResumeActivity.class);
        // With this preference at 1, the next tap gets past the resume check.
        SPUtils.put(RuntimeEnvironment.getApplication(), "has_resume_app", 1);
        tap(sendButton(positions, 1));
        waitForToast("投递成功");
        waitForTexts(company, "已投递", "投递简历");
        assertFalse(sendButton(positions, 1).isEnabled());

        // opened again, the company keeps the application; another company has its own positions
        CompanyDetailsActivity again = launch(second);
        waitForTexts(again, "社交媒体运营", "已投递");
        // Row 0 is the other position and stays enabled, so only the position applied to is
        // locked.
        assertTrue(sendButton((ListView) again.findViewById(R.id.lv_recruit), 0).isEnabled());
        CompanyDetailsActivity other = launch(clickRow(main, list, 4, CompanyDetailsActivity.class));
        waitForTexts(other, "光年影像", "影视制作", "广告片导演", "视频剪辑师");
        assertFalse(texts(other).contains("已投递"));
    }
}
