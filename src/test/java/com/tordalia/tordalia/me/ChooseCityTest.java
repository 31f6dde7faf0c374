package com.tordalia.tordalia.me;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.me.MeScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.ChooseCityActivity;
import com.tordalia.tordalia.ui.activity.JobSearchActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city chooser, opened from the job search's region: the city picked is handed back and shown. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {

    @Test
    public void pickedCityIsHandedBackToTheJobSearch() {
        MainActivity main = openMain(1);
        waitFor("work tab", () -> main.findViewById(R.id.ll_search) != null, 15000);
        main.findViewById(R.id.ll_search).performClick();
        JobSearchActivity search = next(main);

        for (String city : new String[]{"上海", "杭州"}) {
            pause();
            search.findViewById(R.id.tv_region).performClick();
            Intent opened = shadowOf(search).getNextStartedActivity();
            ChooseCityActivity chooser = launch(opened);
            GridView grid = chooser.findViewById(R.id.gv_city);
            assertEquals(11, grid.getAdapter().getCount());
            int position = -1;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                TextView cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_city);
                position = cell.getText().toString().equals(city) ? i : position;
            }
            grid.performItemClick(null, position, position);
            assertTrue(chooser.isFinishing());
            shadowOf(search).receiveResult(opened, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
            assertEquals(city, text(search, R.id.tv_region));
        }
    }
}
