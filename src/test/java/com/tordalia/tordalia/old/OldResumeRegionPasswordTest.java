/*
 * Holds three separate tests of the older screens, each using the test server from server(). The
 * first shows that the résumé screen asks a signed-out user to sign in, and shows and saves a
 * signed-in user's résumé and its privacy choice. The second shows that a province and city picked
 * in turn become the settings region and are saved to the user record. The third finds a password
 * by mobile and code, then signs in with the new password. It destroys its screens at the end
 * because the pages are shared instances.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static com.tordalia.tordalia.old.OldWeike.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.server.AccountRoutes;
import com.tordalia.server.StandInServer;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.CityActivity;
import com.tordalia.tordalia.activity.FindPWDActivity;
import com.tordalia.tordalia.activity.ProvinceActivity;
import com.tordalia.tordalia.activity.ResetPassword;
import com.tordalia.tordalia.activity.ResumeActivity;
import com.tordalia.tordalia.activity.SetActivity;
import com.tordalia.tordalia.fragment.ResetPasswordTwo;
import com.tordalia.tordalia.ui.SwitchButton;
import com.tordalia.tordalia.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older program's résumé, region and password-finding screens. */
@RunWith(RobolectricTestRunner.class)
public class OldResumeRegionPasswordTest {

    /**
     * The application context builds the intents for every screen launched here.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void resumeShowsTheSignedInUsersOne() {
        StandInServer server = server();
        // Signed out, the résumé screen only toasts the sign-in request.
        launch(new Intent(app, ResumeActivity.class));
        waitForToast("请登录");
        signInOld("1");
        ResumeActivity resume = launch(new Intent(app, ResumeActivity.class));
        waitForTexts(resume, "我的简历", "测试用户", "热爱移动开发，做事踏实。", "北京理工学院", "星河科技");
        // the privacy switch's choice is saved with the résumé
        SwitchButton privacy = resume.findViewById(R.id.resume_private_swutch);
        // The stored value follows the switch's state after the tap. If the switch started
        // checked, the tap unchecks it and 1 is stored; if it started unchecked, the tap checks it
        // and 2 is stored.
        boolean wasPrivate = privacy.isChecked();
        tap(privacy);
        // button_a2 is the résumé screen's save button.
        tapOld(resume, R.id.button_a2);
        waitForToast("简历更新成功");
        assertEquals(wasPrivate ? 1 : 2, server.store().find("old_resumes", "uid", "1").get("is_private").getAsInt());
    }

    @Test
    public void regionFromProvinceAndCityShowsInSettingsAndIsSaved() {
        StandInServer server = server();
        signInOld("201");
        SetActivity set = launch(new Intent(app, SetActivity.class).putExtra("set_type_state", "user_info"));
        tapOld(set.findViewById(R.id.location_row));
        ProvinceActivity province = launch(started(set, ProvinceActivity.class));
        tapRow((ListView) province.findViewById(R.id.list_view), "河北");
        CityActivity city = launch(started(province, CityActivity.class));
        tapRow((ListView) city.findViewById(R.id.cities_list_view), "保定");
        // After the city is picked, CityActivity starts a new settings screen, which must show
        // province and city joined by a hyphen.
        SetActivity again = launch(started(city, SetActivity.class));
        assertEquals("河北-保定", text(again, R.id.location_text));
        // Waits until the user info has loaded, shown by a non-empty nickname, before saving.
        waitFor("user info", () -> !text(again, R.id.nickname_text).isEmpty());
        tapOld(again.findViewById(R.id.toolbar_right_text));
        waitForToast("保存成功");
        assertEquals("河北-保定", server.store().user("201").get("addr").getAsString());
    }

    @Test
    public void findsThePasswordByMobileAndCode() {
        StandInServer server = server();
        // Controllers are kept rather than using launch, so that both screens can be destroyed at
        // the end.
        ActivityController<FindPWDActivity> findScreen = Robolectric.buildActivity(FindPWDActivity.class, new Intent(app, FindPWDActivity.class)).setup();
        FindPWDActivity find = findScreen.get();
        type(find, R.id.mobile_input, "13800000103");
        tapOld(find.findViewById(R.id.find_mycode));
        // Peeking leaves the started ResetPassword intent in place, so that started can take it on
        // the next line.
        waitFor("the code sent", () -> shadowOf(find).peekNextStartedActivity() != null);
        ActivityController<ResetPassword> resetScreen = Robolectric.buildActivity(ResetPassword.class, started(find, ResetPassword.class)).setup();
        ResetPassword reset = resetScreen.get();
        // A wrong code still moves the first page on to page 1; the server refuses it only at the
        // final step.
        type(reset, R.id.input_reset_captcha, "000000");
        tapOld(reset.findViewById(R.id.btn_reset_password_next));
        assertEquals(1, reset.pager.getCurrentItem());
        // The second page's views come from the shared ResetPasswordTwo instance, not from the
        // activity.
        View two = ResetPasswordTwo.getInstance().getView();
        ((TextView) two.findViewById(R.id.input_reuset_new_password)).setText("found123");
        ((TextView) two.findViewById(R.id.input_reuset_comfirm_new_password)).setText("found123");
        tapOld(two.findViewById(R.id.btn_reset_password_next));
        // a wrong code is refused, with the server's message and no loading layer left
        waitForToast("验证码错误");
        assertEquals(View.GONE, two.findViewById(R.id.load_state_loading).getVisibility());
        // lastCaptcha reads the code that the server stored for this mobile, so the retry sends
        // the right one.
        type(reset, R.id.input_reset_captcha, AccountRoutes.lastCaptcha(server.store(), "13800000103"));
        tapOld(two.findViewById(R.id.btn_reset_password_next));
        waitFor("reset", reset::isFinishing);

        // Signing in with the new password proves that the reset was saved.
        LoginActivity login = launch(new Intent(app, LoginActivity.class));
        type(login, R.id.et_account, "13800000103");
        type(login, R.id.et_password, "found123");
        tap(login, R.id.btn_login);
        waitFor("signed in", login::isFinishing);
        // the pages are shared (getInstance): leave them to no later test
        findScreen.pause().stop().destroy();
        resetScreen.pause().stop().destroy();
    }
}
