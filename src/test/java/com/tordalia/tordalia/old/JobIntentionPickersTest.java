package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.JobStateActivity;
import com.tordalia.tordalia.activity.PaySelectActivity;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.dao.ResumeDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The job intention's pickers of the older versions: the picked job state and pay are kept in the local resume. */
@RunWith(RobolectricTestRunner.class)
public class JobIntentionPickersTest {

    @Test
    public void picksJobState() {
        Context app = RuntimeEnvironment.getApplication();
        JobStateActivity picker = launch(new Intent(app, JobStateActivity.class).putExtra("resume_bean", mine(app)));
        choose(picker, R.id.job_status, "实习生");
        assertEquals(3, ResumeDao.getResumeDao().getResumeBean(app, 1).getStatus());
    }

    @Test
    public void picksPay() {
        Context app = RuntimeEnvironment.getApplication();
        PaySelectActivity picker = launch(new Intent(app, PaySelectActivity.class).putExtra("resume_bean", mine(app)));
        choose(picker, R.id.list, "8000-15000元/月");
        ResumeBean stored = ResumeDao.getResumeDao().getResumeBean(app, 1);
        assertEquals("3", stored.getSalaryWanted());
        assertEquals("周明", stored.getName());
    }

    private static ResumeBean mine(Context app) {
        ResumeBean mine = new ResumeBean();
        mine.setId(1);
        mine.setName("周明");
        ResumeDao.getResumeDao().alter(app, mine);
        return mine;
    }

    /** Taps the row showing the text; the picker closes. */
    private static void choose(android.app.Activity picker, int list, String text) {
        ListView rows = picker.findViewById(list);
        layout(rows);
        android.view.View row = child(rows, text);
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        assertTrue(picker.isFinishing());
    }
}
