package com.tordalia.server;

import static com.tordalia.server.Store.string;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The older versions' accounts and settings. The old user service (:3001) answers status 1 for
 * success and 0 for a refusal: GET /user/captcha (RegisterMobile, RegisterCode; mobile) sends a
 * code to the mobile and answers {token, uid}; POST /user/register (RegisterCode through
 * UserInfoManager; username, password, captcha, token) makes the account of that mobile, refusing a
 * wrong code and a mobile already registered; GET /user/api/resetcaptcha (ResetPasswordOne; the
 * login token) sends a code to the signed-in user's mobile; POST /user/resetpass (ResetPasswordTwo;
 * password, captcha, token, username) sets the new password of the code's account; POST
 * /user/findpass (FindCode through UserInfoManager) does the same and answers the account
 * (RegisterBean). A code is found by its value: the screens keep one code token for the app, which
 * RegisterMobile and ResetPasswordOne never set, so the token sent may be another code's; it is kept in
 * "captchas" as AccountRoutes keeps its codes ({@link AccountRoutes#lastCaptcha}).
 * Also GET /api/version (SetAppActivity; type=1) answers the newest version of the app
 * (seed-old-account.json), whose package is served at /download/<name>.
 */
public class OldAccountRoutes implements StandInServer.Area {
    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-old-account.json");
        s.get("/user/captcha", req -> {
            String mobile = req.param("mobile", "").trim();
            if (!mobile.matches("1\\d{10}")) {
                return old(0, "请输入正确的手机号", "");
            }
            JsonObject user = store.find("users", "mobile", mobile);
            Map<String, String> sent = new LinkedHashMap<>();
            sent.put("token", string(AccountRoutes.captcha(store, "old", mobile), "token"));
            sent.put("uid", string(user, "uid"));
            return old(1, "验证码已发送", sent);
        });
        s.post("/user/register", req -> {
            JsonObject code = pending(store, req);
            if (code == null) {
                return old(0, "验证码错误", "");
            }
            String mobile = string(code, "account");
            if (store.find("users", "mobile", mobile) != null) {
                return old(0, "该手机号已注册", "");
            }
            if (req.param("username", "").trim().isEmpty() || req.param("password", "").isEmpty()) {
                return old(0, "用户名和密码不能为空", "");
            }
            JsonObject user = AccountRoutes.newUser(store, req.base(), req.param("username").trim(), mobile, req.param("password"));
            store.list("captchas").remove(code);
            return old(1, "注册成功", account(store, user));
        });
        s.get("/user/api/resetcaptcha", req -> {
            JsonObject user = store.userByToken(req.param("token"));
            if (user == null || string(user, "mobile").isEmpty()) {
                return old(0, user == null ? "请先登录" : "请先绑定手机号", "");
            }
            AccountRoutes.captcha(store, "old", string(user, "mobile"));
            return old(1, "验证码已发送", "验证码已发送到您的手机");
        });
        s.post("/user/resetpass", req -> reset(store, req, false));
        s.post("/user/findpass", req -> reset(store, req, true));
        s.get("/api/version", req -> store.one("old_version"));
        s.get("/download/([\\w.-]+)", req -> new StandInServer.Raw(
                ("stand-in package " + req.group(1)).getBytes(StandardCharsets.UTF_8), "application/vnd.android.package-archive"));
    }

    /** The old service's envelope: status 1 success, 0 refused. */
    private static StandInServer.Raw old(int status, String info, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("info", info);
        body.addProperty("msg", info);
        body.add("data", StandInServer.GSON.toJsonTree(data));
        return new StandInServer.Raw(StandInServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** The pending code whose value is the captcha sent; null when none. */
    private static JsonObject pending(Store store, Request req) {
        String captcha = req.param("captcha", "").trim();
        synchronized (store) {
            for (JsonObject code : new ArrayList<>(store.list("captchas"))) {
                if (string(code, "purpose").equals("old") && !captcha.isEmpty() && captcha.equals(string(code, "code"))) {
                    return code;
                }
            }
        }
        return null;
    }

    /** Sets the new password of the account of the code; answers a message, or the account as RegisterBean. */
    private static StandInServer.Raw reset(Store store, Request req, boolean answerAccount) {
        JsonObject code = pending(store, req);
        if (code == null) {
            return old(0, "验证码错误", "");
        }
        JsonObject user = store.find("users", "mobile", string(code, "account"));
        if (user == null) {
            return old(0, "该手机号未注册", "");
        }
        String password = req.param("password", "");
        if (password.length() < 6) {
            return old(0, "密码长度不在范围", "");
        }
        user.addProperty("password", password);
        store.list("captchas").remove(code);
        return old(1, "密码修改成功", answerAccount ? account(store, user) : "密码修改成功，请重新登录");
    }

    /** RegisterBean: {uid: {id, avatar, password}, token} with a new session of the user. */
    private static Map<String, Object> account(Store store, JsonObject user) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", string(user, "uid"));
        u.put("avatar", string(user, "avatar"));
        u.put("password", string(user, "password"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("uid", u);
        bean.put("token", store.login(string(user, "uid")));
        return bean;
    }
}
