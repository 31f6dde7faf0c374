package com.tordalia.tordalia.account;

import static com.tordalia.tordalia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.tordalia.tordalia.ui.activity.WelcomeActivity;
import com.tordalia.tordalia.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;

/** The account jobs: log in (password, SMS code, third party), register, reset the password, account security. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final Map<Activity, long[]> sLastClicks = new WeakHashMap<>();
    private final Store mStore = server().store();

    @Test
    public void passwordLoginShowsTheUserOnTheMeTab() {
        MainActivity main = meTab();
        click(main, R.id.item_my_collection);
        LoginActivity login = next(main);
        login(login, "13800000102", "654321");
        waitToast("账号或密码错误");
        login(login, "13800000102", "123456");
        waitFor("孙悦", () -> text(main, R.id.tv_name).equals("孙悦"), 5000);
        assertTrue(login.isFinishing());
        assertEquals("102", SPUtils.get(main, "uid", ""));
        assertEquals("孙悦", SPUtils.get(main, "uname", ""));

        // another account, by email, as BaseActivity.toLogin opens the screen
        login(launch(new Intent(main, LoginActivity.class)), "WuFan@tordalia.example", "123456");
        waitFor("吴凡", () -> text(main, R.id.tv_name).equals("吴凡"), 5000);
        assertEquals(mStore.user("103"), mStore.userByToken((String) SPUtils.get(main, "token", "")));
    }

    @Test
    public void codeLoginSignsInTheMobileOwner() {
        LoginOfCodeActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginOfCodeActivity.class));
        click(login, R.id.btn_login);
        assertEquals("手机号不能为空", text(login, R.id.tv_error));
        type(login, R.id.et_account, "13900009999");
        click(login, R.id.tv_send);
        waitFor("refusal", () -> text(login, R.id.tv_error).equals("该手机号未注册"), 5000);
        type(login, R.id.et_account, "13800000103");
        click(login, R.id.tv_send);
        waitFor("sent", () -> text(login, R.id.tv_error).equals("验证码已发送"), 5000);
        String code = AccountRoutes.lastCaptcha(mStore, "13800000103");
        type(login, R.id.et_verification_code, wrong(code));
        click(login, R.id.btn_login);
        waitFor("wrong code", () -> text(login, R.id.tv_error).equals("验证码错误"), 5000);
        type(login, R.id.et_verification_code, code);
        click(login, R.id.btn_login);
        waitFor("login", login::isFinishing, 5000);
        assertEquals("103", SPUtils.get(login, "uid", ""));
        assertEquals("13800000103", SPUtils.get(login, "mobile", ""));
    }

    @Test
    public void thirdPartyLoginSignsInThePlatformUser() {
        MainActivity main = meTab();
        click(main, R.id.iv_header_photo);
        LoginActivity login = next(main);
        click(login, R.id.tv_wechat);
        waitFor("wechat user", () -> text(main, R.id.tv_name).equals("weixin-user"), 5000);
        JsonObject wechat = mStore.find("users", "oauth_wxsession", "weixin-user");
        assertEquals(wechat, mStore.userByToken((String) SPUtils.get(main, "token", "")));

        click(launch(new Intent(main, LoginActivity.class)), R.id.tv_qq);
        waitFor("qq user", () -> text(main, R.id.tv_name).equals("qq-user"), 5000);
        int users = mStore.list("users").size();
        click(launch(new Intent(main, LoginActivity.class)), R.id.tv_wechat);
        waitFor("wechat again", () -> text(main, R.id.tv_name).equals("weixin-user"), 5000);
        assertEquals(users, mStore.list("users").size());
        assertEquals(wechat.get("uid").getAsString(), SPUtils.get(main, "uid", ""));
    }

    @Test
    public void registeredAccountCanLogIn() {
        LoginActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, R.id.tv_register);
        RegisterActivity register = next(login);
        type(register, R.id.et_account, "13800000102");
        click(register, R.id.tv_send);
        waitToast("该手机号已注册");
        type(register, R.id.et_account, "13912345678");
        click(register, R.id.tv_send);
        waitToast("验证码已发送");
        String code = AccountRoutes.lastCaptcha(mStore, "13912345678");
        type(register, R.id.et_verification_code, wrong(code));
        click(register, R.id.btn_next_step);
        waitToast("验证码错误");
        type(register, R.id.et_verification_code, code);
        click(register, R.id.btn_next_step);
        waitFor("password screen", () -> shadowOf(register).peekNextStartedActivity() != null, 5000);
        setPassword(register, "abc789", "注册成功，请登录");

        login(login, "13912345678", "abc789");
        waitFor("login", login::isFinishing, 5000);
        assertEquals("用户5678", SPUtils.get(login, "uname", ""));
        assertEquals(mStore.find("users", "mobile", "13912345678").get("uid").getAsString(), SPUtils.get(login, "uid", ""));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        LoginActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, R.id.tv_forget);
        PasswordForgetActivity forget = next(login);
        type(forget, R.id.et_account, "13800000104");
        click(forget, R.id.tv_send);
        waitToast("验证码已发送");
        String code = AccountRoutes.lastCaptcha(mStore, "13800000104");
        type(forget, R.id.et_verification_code, wrong(code));
        click(forget, R.id.btn_next_step);
        PasswordNewActivity refused = next(forget);
        type(refused, R.id.et_password1, "new456");
        type(refused, R.id.et_password2, "new456");
        click(refused, R.id.btn_complete);
        waitToast("验证码错误");
        refused.finish();

        type(forget, R.id.et_verification_code, code);
        click(forget, R.id.btn_next_step);
        setPassword(forget, "new456", "密码已重置，请登录");

        login(login, "13800000104", "123456");
        waitToast("账号或密码错误");
        login(login, "13800000104", "new456");
        waitFor("login", login::isFinishing, 5000);
        assertEquals("104", SPUtils.get(login, "uid", ""));
    }

    @Test
    public void boundMobileAndEmailChange() {
        signIn("101");
        MainActivity main = meTab();
        click(main, R.id.item_security_settings);
        ActivityController<SecuritySettingsActivity> security = Robolectric.buildActivity(SecuritySettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        waitFor("bound mobile", () -> text(security.get(), R.id.tv_security_mobile).equals("13800000101"), 5000);
        assertEquals("zhaolei@tordalia.example", text(security.get(), R.id.tv_security_email));

        change(security, R.id.tv_security_mobile, "13800000101", "13700000101", "新手机号不能与老手机号一致");
        change(security, R.id.tv_security_email, "zhaolei@tordalia.example", "lei@mail.example", "新邮箱不能与老邮箱一致");
        assertEquals("13700000101", mStore.user("101").get("mobile").getAsString());
        assertEquals("lei@mail.example", mStore.user("101").get("email").getAsString());
    }

    /** Verifies the bound account of the row, then binds the new one, each with a wrong code first. */
    private void change(ActivityController<SecuritySettingsActivity> security, int row, String old, String value, String same) {
        click(security.get(), row);
        Activity check = next(security.get());
        assertEquals(old, text(check, R.id.tv_account));
        click(check, R.id.btn_send);
        waitFor("code sent", check::isFinishing, 5000);
        Activity input = enterCode(next(check), old);
        type(input, R.id.et_account, old);
        click(input, R.id.btn_send);
        assertEquals(same, ShadowToast.getTextOfLatestToast());
        type(input, R.id.et_account, value);
        click(input, R.id.btn_send);
        waitFor("code sent", input::isFinishing, 5000);
        enterCode(next(input), value);
        security.pause().resume();
        waitFor(value, () -> text(security.get(), row).equals(value), 5000);
    }

    /** Types a wrong code, then the one "sent" to the account; answers the screen the code screen opens (if any). */
    private Activity enterCode(Activity code, String account) {
        String sent = AccountRoutes.lastCaptcha(mStore, account);
        pin(code, wrong(sent));
        click(code, R.id.btn_complete);
        waitToast("验证码错误");
        pin(code, sent);
        click(code, R.id.btn_complete);
        waitFor("code checked", code::isFinishing, 5000);
        return shadowOf(code).peekNextStartedActivity() == null ? null : next(code);
    }

    /** PasswordNewActivity, opened by the screen for result: mismatched passwords first, then the password. */
    private static void setPassword(Activity from, String password, String done) {
        Intent it = shadowOf(from).peekNextStartedActivity();
        PasswordNewActivity pn = next(from);
        type(pn, R.id.et_password1, password);
        type(pn, R.id.et_password2, password + "x");
        click(pn, R.id.btn_complete);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(pn, R.id.et_password2, password);
        click(pn, R.id.btn_complete);
        waitToast(done);
        assertTrue(pn.isFinishing());
        shadowOf(from).receiveResult(it, shadowOf(pn).getResultCode(), null);
        assertTrue(from.isFinishing());
    }

    /** The app from its launcher (first run: the guide pages), on its Me tab. */
    private static MainActivity meTab() {
        WelcomeActivity welcome = launch(launcherIntent());
        ((ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(4);
        welcome.findViewById(R.id.btn_experience).performClick();
        MainActivity main = next(welcome);
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(4).performClick();
        waitFor("Me tab", () -> main.findViewById(R.id.tv_name) != null, 5000);
        return main;
    }

    private static void login(LoginActivity login, String account, String password) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Types the code into the pin field afresh, as a user would, and lets its typing animation end. */
    private static void pin(Activity a, String code) {
        type(a, R.id.et_code, "");
        type(a, R.id.et_code, code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A click with no toast shown yet, past the screen's half-second guard against a repeated click. */
    private static void click(Activity a, int id) {
        long[] last = sLastClicks.getOrDefault(a, new long[]{0, 0});
        waitFor("click guard", () -> id != last[0] || System.currentTimeMillis() > last[1] + 510, 2000);
        ShadowToast.reset();
        a.findViewById(id).performClick();
        sLastClicks.put(a, new long[]{id, System.currentTimeMillis()});
    }

    private static void waitToast(String text) {
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Another code of the same length. */
    private static String wrong(String code) {
        return code.startsWith("0") ? "1" + code.substring(1) : "0" + code.substring(1);
    }
}
