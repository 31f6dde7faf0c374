/*
 * Drives the older personal-details and self-assessment screens under Robolectric and checks what
 * they leave in the résumé kept by ResumeDao. The first test stores a résumé with id 1 and edits
 * it through both screens. After each save it reads the résumé back from the DAO and relaunches
 * the screen with that stored copy, expecting the values to show again. The second test answers
 * the photo picker with a content Uri that no provider answers and expects the screen to stay
 * open. The pick helper taps an item in whichever list dialog is showing, and other tests use it
 * too.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.tapOld;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.PersonalDetailsActivity;
import com.tordalia.tordalia.activity.SelfAssessmentActivity;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.dao.ResumeDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The older versions' personal details and self assessment: what is entered is kept in the local resume and shows again. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsTest {

    @Test
    public void personalDetailsAndSelfAssessmentAreStoredAndShownAgain() {
        Context app = RuntimeEnvironment.getApplication();
        ResumeBean mine = new ResumeBean();
        mine.setId(1);
        mine.setName("周明");
        // Records the résumé under id 1 in local storage first, so the saves below have a row to
        // change and later reads by id 1 find it.
        ResumeDao.getResumeDao().alter(app, mine);

        PersonalDetailsActivity details = launch(new Intent(app, PersonalDetailsActivity.class).putExtra("resume_bean", mine));
        assertEquals("周明", text(details, R.id.name_edit));
        tap(details, R.id.gender_layout);
        pick("女");
        // Picking the female option is expected to turn its label opaque red, 0xFFFF0000.
        assertEquals(0xFFFF0000, ((TextView) details.findViewById(R.id.fm_female_text)).getCurrentTextColor());
        // tapOld moves the app's clock on a second and forgets the guard's last tap, so this tap
        // straight after the gender pick is not taken as a double tap.
        tapOld(details, R.id.education_layout);
        pick("硕士");
        assertEquals("硕士", text(details, R.id.education_text));
        type(details, R.id.name_edit, "周明远");
        tapOld(details, R.id.save_text);
        assertTrue(details.isFinishing());

        ResumeBean stored = ResumeDao.getResumeDao().getResumeBean(app, 1);
        assertEquals("周明远", stored.getName());
        // The picked female option is stored as "2" and 硕士 as education 3; both codes are fixed
        // expectations of this test.
        assertEquals("2", stored.getGender());
        assertEquals(3, stored.getEducation());
        PersonalDetailsActivity again = launch(new Intent(app, PersonalDetailsActivity.class).putExtra("resume_bean", stored));
        assertEquals("周明远", text(again, R.id.name_edit));
        assertEquals(0xFFFF0000, ((TextView) again.findViewById(R.id.fm_female_text)).getCurrentTextColor());
        // On reopening, the male label stays opaque black while the female one is red, so the
        // stored gender is read back and not just left over from the last screen.
        assertEquals(0xFF000000, ((TextView) again.findViewById(R.id.fm_male_text)).getCurrentTextColor());

        SelfAssessmentActivity self = launch(new Intent(app, SelfAssessmentActivity.class).putExtra("resume_bean", stored));
        type(self, R.id.selfIntro_edittext, "认真负责，善于沟通");
        // The counter counts characters: 认真负责 (4), the full-width comma (1) and 善于沟通 (4) make 9.
        assertEquals("9字", text(self, R.id.word_count_text));
        tapOld(self, R.id.collect_submit_button);
        assertTrue(self.isFinishing());
        stored = ResumeDao.getResumeDao().getResumeBean(app, 1);
        assertEquals("认真负责，善于沟通", stored.getSelfIntroduction());
        // Saving the self assessment must keep the name saved earlier on the personal-details
        // screen.
        assertEquals("周明远", stored.getName());
        SelfAssessmentActivity shown = launch(new Intent(app, SelfAssessmentActivity.class).putExtra("resume_bean", stored));
        assertEquals("认真负责，善于沟通", text(shown, R.id.selfIntro_edittext));
    }

    @Test
    public void aPickedPhotoTheProviderDoesNotAnswerLeavesTheScreenOpen() {
        Context app = RuntimeEnvironment.getApplication();
        ResumeBean mine = new ResumeBean();
        mine.setId(1);
        mine.setName("周明");
        PersonalDetailsActivity details = launch(new Intent(app, PersonalDetailsActivity.class).putExtra("resume_bean", mine));
        tapOld(details, R.id.photo_img);
        // The photo tap is expected to start an ACTION_PICK Intent, which is handed back below as
        // if a photo had been chosen.
        Intent picker = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // RESULT_OK with a content Uri on an authority that nothing in the test serves, so reading
        // the photo cannot succeed.
        shadowOf(details).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.gallery/photos/7")));
        assertFalse(details.isFinishing());
    }

    /** Taps the item of the list dialog shown. */
    static void pick(String item) {
        // The dialog may show after the tap returns, so this waits until its laid-out decor view
        // holds the item's text. dialog() is called again to tap, so the tap reaches the dialog
        // showing at that time.
        waitFor(item, () -> withText(layout(dialog().getWindow().getDecorView()), item) != null);
        tapText(dialog().getWindow().getDecorView(), item);
    }
}
