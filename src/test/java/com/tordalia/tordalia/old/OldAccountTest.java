/*
 * Tests the older account flows on the test server: registration by mobile, code, name and
 * password, and reset of the signed-in user's password. JUnit makes a new instance for each test,
 * so the field initialisers set up a fresh server and store each time. Codes are read back from
 * the store with AccountRoutes.lastCaptcha rather than typed as fixed values. The register helper
 * keeps the last registration screen's controller and destroys that screen before building the
 * next. The signIn helper reports the result as "signed in" or as the toast shown, so the tests
 * can assert on either.
 */
package com.tordalia.tordalia.old;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.tordalia.server.AccountRoutes;
import com.tordalia.server.Store;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.RegisterActivity;
import com.tordalia.tordalia.activity.ResetPassword;
import com.tordalia.tordalia.fragment.RegisterCode;
import com.tordalia.tordalia.fragment.ResetPasswordTwo;
import com.tordalia.tordalia.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older versions' registration (mobile, code, name and password) and password reset (code, new password). */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {
    private final Store mStore = server().store();
    private final Context mApp = RuntimeEnvironment.getApplication();

    @Test
    public void registersANewMobileAndRefusesATakenOneAndAWrongCode() {
        // a wrong number is refused, and the next button still works for the right one
        mRegistered = Robolectric.buildActivity(RegisterActivity.class, new Intent(mApp, RegisterActivity.class)).setup();
        RegisterActivity numbers = mRegistered.get();
        // Five digits are refused before any request, with a toast, and the code page is not
        // opened.
        type(numbers, R.id.et_register_mobile, "12345");
        tap(numbers, R.id.btn_register_mobile_next);
        assertEquals("号码错误", toastText());
        type(numbers, R.id.et_register_mobile, "13912345678");
        tap(numbers, R.id.btn_register_mobile_next);
        // Page 1 of the screen's pager is the code page.
        waitFor("code page", () -> numbers.pager.getCurrentItem() == 1);

        // This number is already registered on the server, so the submit is refused.
        RegisterActivity taken = register("13800000102", null);
        waitForToast("该手机号已注册");
        assertFalse(taken.isFinishing());
        taken.finish();

        // "654321" is typed as the code, which the test treats as wrong, so the screen stays open
        // and the right code can be typed next.
        RegisterActivity register = register("13912345678", "654321");
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());
        type(register, R.id.et_register_captcha, AccountRoutes.lastCaptcha(mStore, "13912345678"));
        tap(register, R.id.btn_register_submit);
        waitFor("registered", register::isFinishing);
        JsonObject user = mStore.find("users", "mobile", "13912345678");
        assertEquals("新用户甲", user.get("name").getAsString());
        // The new account can sign in with the password given at registration.
        assertEquals("signed in", signIn("13912345678", "abc12345"));
    }

    @Test
    public void resetsThePasswordOfTheSignedInUser() {
        OldWeike.signInOld("101");
        ResetPassword reset = launch(new Intent(mApp, ResetPassword.class));
        // Opening the screen for a signed-in user sends the code at once, without a tap.
        waitForToast("验证码已发送到您的手机");
        tap(reset, R.id.btn_reset_password_next);
        assertEquals("验证码不能为空", toastText());
        type(reset, R.id.input_reset_captcha, AccountRoutes.lastCaptcha(mStore, "13800000101"));
        tap(reset, R.id.btn_reset_password_next);
        // A right code moves the pager to page 1, the new-password page.
        assertEquals(1, reset.pager.getCurrentItem());
        // The new-password page's view is reached through the fragment's instance, as it sits in
        // the pager.
        View two = ResetPasswordTwo.getInstance().getView();
        ((android.widget.TextView) two.findViewById(R.id.input_reuset_new_password)).setText("newpass1");
        ((android.widget.TextView) two.findViewById(R.id.input_reuset_comfirm_new_password)).setText("newpass2");
        tap(two.findViewById(R.id.btn_reset_password_next));
        // Different passwords are refused in the app before any request.
        assertEquals("密码不同", toastText());
        ((android.widget.TextView) two.findViewById(R.id.input_reuset_comfirm_new_password)).setText("newpass1");
        tap(two.findViewById(R.id.btn_reset_password_next));
        waitFor("reset", reset::isFinishing);
        assertEquals("密码修改成功，请重新登录", toastText());
        // The old password no longer works; the new one does.
        assertEquals("账号或密码错误", signIn("13800000101", "123456"));
        assertEquals("signed in", signIn("13800000101", "newpass1"));
    }

    /**
     * Fills in the mobile, then (on the code page) the code, name and password and submits; the
     * code is the one sent, or wrongCode. The screen before is destroyed, as the pages are shared.
     */
    private RegisterActivity register(String mobile, String wrongCode) {
        // Only one registration screen is alive at a time, so the one left by the earlier step is
        // destroyed first.
        if (mRegistered != null) {
            mRegistered.pause().stop().destroy();
        }
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(mApp, RegisterActivity.class)).setup();
        RegisterActivity register = controller.get();
        mRegistered = controller;
        type(register, R.id.et_register_mobile, mobile);
        tap(register, R.id.btn_register_mobile_next);
        waitFor("code page", () -> register.pager.getCurrentItem() == 1);
        // A null wrongCode means the code the server sent to that mobile.
        type(register, R.id.et_register_captcha, wrongCode != null ? wrongCode : AccountRoutes.lastCaptcha(mStore, mobile));
        type(register, R.id.et_register_username, "新用户甲");
        type(register, R.id.et_register_password, "abc12345");
        type(register, R.id.et_register_confirm_password, "abc12345");
        tap(register, R.id.btn_register_submit);
        // Checked after the submit, the code page still names the mobile the code went to.
        assertEquals("已向" + mobile + "发送验证码", text(register, R.id.tv_register_captcha_has_sent));
        return register;
    }

    private ActivityController<RegisterActivity> mRegistered;

    /** Signs in on the login screen; answers "signed in" or the refusal shown. */
    private String signIn(String account, String password) {
        LoginActivity login = launch(new Intent(mApp, LoginActivity.class));
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_login);
        // The wait ends on either outcome: the login screen closing or a toast with the refusal.
        waitFor("login answer", () -> login.isFinishing() || toastText() != null);
        return login.isFinishing() ? "signed in" : toastText();
    }
}
