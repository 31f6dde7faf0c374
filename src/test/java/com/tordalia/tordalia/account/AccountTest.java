/*
 * Drives the account screens through their UI and checks the outcome both in the app's preferences
 * (SPUtils) and in the server's Store. The Store also supplies the captcha the server would have
 * sent, read with AccountRoutes.lastCaptcha, so tests can type a wrong code first and then the
 * right one. Each screen a tap opens is followed with next(), and waits target the toast or error
 * text set by the server's answer. The private helpers wrap the shared steps: password login,
 * asking for a code, the pin screen, the new-password screen and the verify-then-rebind flow of
 * the security settings.
 */
package com.tordalia.tordalia.account;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.tordalia.server.AccountRoutes;
import com.tordalia.server.Store;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.activity.LoginActivity;
import com.tordalia.tordalia.ui.activity.LoginOfCodeActivity;
import com.tordalia.tordalia.ui.activity.MainActivity;
import com.tordalia.tordalia.ui.activity.PasswordForgetActivity;
import com.tordalia.tordalia.ui.activity.PasswordNewActivity;
import com.tordalia.tordalia.ui.activity.RegisterActivity;
import com.tordalia.tordalia.ui.activity.SecuritySettingsActivity;
import com.tordalia.tordalia.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The account jobs: log in (password, SMS code, third party), register, reset the password, account security. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit builds a new instance per test, so this runs before each one; server() keeps one
     * server for the whole class, so every test here shares one Store.
     */
    private final Store mStore = server().store();

    @Test
    public void passwordLoginShowsTheUserOnTheMeTab() {
        MainActivity main = openTab(4);
        tap(main, R.id.item_my_collection);
        LoginActivity login = next(main);
        // A wrong password first: the screen must stay open with a toast before the right one
        // signs in.
        login(login, "13800000102", "654321");
        waitForToast("账号或密码错误");
        login(login, "13800000102", "123456");
        // Success shows on the Me tab of the MainActivity underneath, so the wait reads main's
        // name row, not the login screen.
        waitFor("孙悦", () -> text(main, R.id.tv_name).equals("孙悦"));
        assertTrue(login.isFinishing());
        assertEquals("102", SPUtils.get(main, "uid", ""));
        assertEquals("孙悦", SPUtils.get(main, "uname", ""));

        // another account, by email, as BaseActivity.toLogin opens the screen
        login(launch(new Intent(main, LoginActivity.class)), "WuFan@tordalia.example", "123456");
        waitFor("吴凡", () -> text(main, R.id.tv_name).equals("吴凡"));
        // The saved token must resolve in the Store to user 103, the email's owner, not to the
        // earlier user 102.
        assertEquals(mStore.user("103"), mStore.userByToken((String) SPUtils.get(main, "token", "")));
    }

    @Test
    public void codeLoginSignsInTheMobileOwner() {
        LoginOfCodeActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginOfCodeActivity.class));
        tap(login, R.id.btn_login);
        // An empty mobile is refused on the screen itself, so the error text is there at once
        // without waiting.
        assertEquals("手机号不能为空", text(login, R.id.tv_error));
        type(login, R.id.et_account, "13900009999");
        tap(login, R.id.tv_send);
        // An unknown mobile is refused by the server, hence the wait.
        waitFor("refusal", () -> text(login, R.id.tv_error).equals("该手机号未注册"));
        type(login, R.id.et_account, "13800000103");
        tap(login, R.id.tv_send);
        waitFor("sent", () -> text(login, R.id.tv_error).equals("验证码已发送"));
        // The code is read back from the Store after the send succeeds, so it is the one this
        // request produced.
        String code = AccountRoutes.lastCaptcha(mStore, "13800000103");
        type(login, R.id.et_verification_code, wrong(code));
        tap(login, R.id.btn_login);
        waitFor("wrong code", () -> text(login, R.id.tv_error).equals("验证码错误"));
        type(login, R.id.et_verification_code, code);
        tap(login, R.id.btn_login);
        waitFor("login", login::isFinishing);
        assertEquals("103", SPUtils.get(login, "uid", ""));
        assertEquals("13800000103", SPUtils.get(login, "mobile", ""));
    }

    @Test
    public void thirdPartyLoginSignsInThePlatformUser() {
        MainActivity main = openTab(4);
        tap(main, R.id.iv_header_photo);
        LoginActivity login = next(main);
        // A WeChat login creates or finds a Store user whose oauth_wxsession is "weixin-user".
        tap(login, R.id.tv_wechat);
        waitFor("wechat user", () -> text(main, R.id.tv_name).equals("weixin-user"));
        JsonObject wechat = mStore.find("users", "oauth_wxsession", "weixin-user");
        assertEquals(wechat, mStore.userByToken((String) SPUtils.get(main, "token", "")));

        tap(launch(new Intent(main, LoginActivity.class)), R.id.tv_qq);
        waitFor("qq user", () -> text(main, R.id.tv_name).equals("qq-user"));
        // Logging in again with WeChat after QQ must reuse the existing user: the count of users
        // stays the same.
        int users = mStore.list("users").size();
        tap(launch(new Intent(main, LoginActivity.class)), R.id.tv_wechat);
        waitFor("wechat again", () -> text(main, R.id.tv_name).equals("weixin-user"));
        assertEquals(users, mStore.list("users").size());
        assertEquals(wechat.get("uid").getAsString(), SPUtils.get(main, "uid", ""));
    }

    @Test
    public void registeredAccountCanLogIn() {
        LoginActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(login, R.id.tv_register);
        RegisterActivity register = next(login);
        type(register, R.id.et_account, "13800000102");
        tap(register, R.id.tv_send);
        waitForToast("该手机号已注册");
        String code = sendCode(register, "13912345678");
        type(register, R.id.et_verification_code, wrong(code));
        tap(register, R.id.btn_next_step);
        waitForToast("验证码错误");
        type(register, R.id.et_verification_code, code);
        tap(register, R.id.btn_next_step);
        // Peek rather than get, so setPassword's next() can still take and launch the started
        // screen.
        waitFor("password screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        setPassword(register, "abc789", "注册成功，请登录");

        login(login, "13912345678", "abc789");
        waitFor("login", login::isFinishing);
        assertEquals("用户5678", SPUtils.get(login, "uname", ""));
        assertEquals(mStore.find("users", "mobile", "13912345678").get("uid").getAsString(), SPUtils.get(login, "uid", ""));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        LoginActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(login, R.id.tv_forget);
        PasswordForgetActivity forget = next(login);
        String code = sendCode(forget, "13800000104");
        type(forget, R.id.et_verification_code, wrong(code));
        tap(forget, R.id.btn_next_step);
        // The wrong code is not refused at this step: the password screen opens, and only
        // completing it returns the error.
        PasswordNewActivity refused = next(forget);
        type(refused, R.id.et_password1, "new456");
        type(refused, R.id.et_password2, "new456");
        tap(refused, R.id.btn_complete);
        waitForToast("验证码错误");
        // Closes the refused screen so the next next(forget) launches the screen from the second,
        // correct attempt.
        refused.finish();

        type(forget, R.id.et_verification_code, code);
        tap(forget, R.id.btn_next_step);
        setPassword(forget, "new456", "密码已重置，请登录");

        // After the reset, the old password 123456 must fail.
        login(login, "13800000104", "123456");
        waitForToast("账号或密码错误");
        login(login, "13800000104", "new456");
        waitFor("login", login::isFinishing);
        assertEquals("104", SPUtils.get(login, "uid", ""));
    }

    @Test
    public void boundMobileAndEmailChange() {
        // Signed in before opening the app, so the Me tab shows the security settings for user
        // 101.
        signIn("101");
        MainActivity main = openTab(4);
        tap(main, R.id.item_security_settings);
        // Kept as a controller so change() can pause and resume the screen after each rebind.
        ActivityController<SecuritySettingsActivity> security = Robolectric.buildActivity(SecuritySettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        waitFor("bound mobile", () -> text(security.get(), R.id.tv_security_mobile).equals("13800000101"));
        assertEquals("zhaolei@tordalia.example", text(security.get(), R.id.tv_security_email));

        change(security, R.id.tv_security_mobile, "13800000101", "13700000101", "新手机号不能与老手机号一致");
        change(security, R.id.tv_security_email, "zhaolei@tordalia.example", "lei@mail.example", "新邮箱不能与老邮箱一致");
        assertEquals("13700000101", mStore.user("101").get("mobile").getAsString());
        assertEquals("lei@mail.example", mStore.user("101").get("email").getAsString());
    }

    /** Verifies the bound account of the row, then binds the new one, each with a wrong code first. */
    private void change(ActivityController<SecuritySettingsActivity> security, int row, String old, String value, String same) {
        // Each rebind runs: check screen (send to the old account), code screen, input screen (new
        // account), code screen.
        tap(security.get(), row);
        Activity check = next(security.get());
        assertEquals(old, text(check, R.id.tv_account));
        tap(check, R.id.btn_send);
        waitFor("code sent", check::isFinishing);
        Activity input = enterCode(next(check), old);
        type(input, R.id.et_account, old);
        tap(input, R.id.btn_send);
        // Entering the old value again is refused on the screen without a request, so the toast is
        // read at once.
        assertEquals(same, ShadowToast.getTextOfLatestToast());
        type(input, R.id.et_account, value);
        tap(input, R.id.btn_send);
        waitFor("code sent", input::isFinishing);
        enterCode(next(input), value);
        // Cycles the screen through pause and resume, then waits until the row shows the new
        // value.
        security.pause().resume();
        waitFor(value, () -> text(security.get(), row).equals(value));
    }

    /** Types a wrong code, then the one "sent" to the account; answers the screen the code screen opens (if any). */
    private Activity enterCode(Activity code, String account) {
        // Both the wrong and the right code come from the Store's last captcha for the account.
        String sent = AccountRoutes.lastCaptcha(mStore, account);
        pin(code, wrong(sent));
        tap(code, R.id.btn_complete);
        waitForToast("验证码错误");
        pin(code, sent);
        tap(code, R.id.btn_complete);
        waitFor("code checked", code::isFinishing);
        // The first code screen of change() opens the input screen; the last one opens nothing,
        // and null is returned.
        return shadowOf(code).peekNextStartedActivity() == null ? null : next(code);
    }

    /** Asks the screen for a code to the account; answers the one the server "sent". */
    private String sendCode(Activity a, String account) {
        type(a, R.id.et_account, account);
        tap(a, R.id.tv_send);
        waitForToast("验证码已发送");
        return AccountRoutes.lastCaptcha(mStore, account);
    }

    /** PasswordNewActivity, opened by the screen for result: mismatched passwords first, then the password. */
    private static void setPassword(Activity from, String password, String done) {
        PasswordNewActivity pn = next(from);
        type(pn, R.id.et_password1, password);
        // Mismatched confirmation first; the refusal is shown without a request, so it is asserted
        // at once.
        type(pn, R.id.et_password2, password + "x");
        tap(pn, R.id.btn_complete);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(pn, R.id.et_password2, password);
        tap(pn, R.id.btn_complete);
        waitForToast(done);
        assertTrue(pn.isFinishing());
        // Delivers the finished screen's result to the screen that opened it, which must then
        // finish too.
        handBack(from, pn);
        assertTrue(from.isFinishing());
    }

    private static void login(LoginActivity login, String account, String password) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_login);
    }

    /** Types the code into the pin field afresh, as a user would, and lets its typing animation end. */
    private static void pin(Activity a, String code) {
        // Cleared first, so the new code replaces the old one instead of adding to it.
        type(a, R.id.et_code, "");
        type(a, R.id.et_code, code);
        // Moves the looper clock 1 s so the pin field's typing animation finishes before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Another code of the same length. */
    private static String wrong(String code) {
        // Changes only the first character: "123456" gives "023456", and "012345" gives "112345".
        // The code must have at least one character, or substring(1) throws.
        return code.startsWith("0") ? "1" + code.substring(1) : "0" + code.substring(1);
    }
}
