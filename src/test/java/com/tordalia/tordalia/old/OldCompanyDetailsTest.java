/*
 * Loads company 2's details screen from the server and waits for its header, name, date, read
 * count and two position titles, then checks that the position list holds exactly those two rows.
 * Clicking the second row must start the position detail screen with position id 13 in its
 * jobsearch extra, and launching that intent shows the position's title, company and salary range.
 * The 4000dp-tall screen set by @Config lets the whole page, positions included, lay out at once.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.pastClickGuard;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.CompanyDetailsActivity;
import com.tordalia.tordalia.activity.PositionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older versions' company details: the company and its positions; a position opens its details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class OldCompanyDetailsTest {

    @Test
    public void showsTheCompanyAndOpensAPosition() {
        server();
        CompanyDetailsActivity company = launch(new Intent(RuntimeEnvironment.getApplication(), CompanyDetailsActivity.class)
                .putExtra("company_id", "2"));
        waitForTexts(company, "公司详情", "星火互动", "07-19", "阅读量:1", "资深文案", "社交媒体运营");
        assertEquals(2, ((ListView) company.findViewById(R.id.company_details_positionView)).getAdapter().getCount());

        pastClickGuard();
        ListView jobs = company.findViewById(R.id.company_details_positionView);
        jobs.performItemClick(null, 1, 1);
        Intent position = started(company, PositionDetailActivity.class);
        assertEquals("13", position.getStringExtra("jobsearch"));
        waitForTexts(launch(position), "社交媒体运营", "星火互动", "8k-12k");
    }
}
