package com.tordalia.server;

import static com.tordalia.server.Store.string;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Accounts: password login (POST /api/userlogin; username = mobile or email, password), third-party
 * login (POST /api/login; platform (the older versions send none for QQ and WeChat), usid, username,
 * headimg: the user of that platform account, created on first use; the session carries the user's
 * chat account, huanxinName and huanxinPass), SMS-code login (POST /api/captcha/send_captcha, /api/captcha/login),
 * register (POST /api/captcha, /api/captcha/check, /api/regist2), forgotten password
 * (POST /api/user/resetcaptcha, /api/user/resetpass) and the bound mobile / email
 * (GET /api/get_safe_info, POST /api/send_code_safe, /api/check_code_safe, /api/update_safe_info);
 * the terms page (/static/terms.html) is the "terms" of seed-account.json.
 * A code request answers a token (the "key") and sends a fresh random code: this server stands in
 * for the SMS and mail gateway, so it writes the code to its console and keeps it in the
 * "captchas" collection, where {@link #lastCaptcha} finds it.
 */
public class AccountRoutes implements StandInServer.Area {
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-account.json");
        s.post("/api/userlogin", req -> {
            String name = req.param("username", "").trim();
            if (name.isEmpty() || req.param("password", "").isEmpty()) {
                throw new Refused("请输入账号和密码");
            }
            JsonObject user = byAccount(store, name.contains("@") ? "email" : "mobile", name);
            if (user == null || !req.param("password").equals(string(user, "password"))) {
                throw new Refused("账号或密码错误");
            }
            return new StandInServer.Answer("登录成功", token(store, user));
        });
        s.post("/api/login", req -> {
            req.require("usid", "authToken");
            String field = "oauth_" + req.param("platform", "");
            JsonObject user = byAccount(store, field, req.param("usid"));
            if (user == null) {
                String name = req.param("username", "").isEmpty() ? req.param("platform", "") + "用户" : req.param("username");
                user = newUser(store, req.base(), name, "", "");
                user.addProperty(field, req.param("usid"));
                if (!req.param("headimg", "").isEmpty()) {
                    user.addProperty("avatar", req.param("headimg"));
                    user.addProperty("headimg", req.param("headimg"));
                }
            }
            return new StandInServer.Answer("登录成功", token(store, user));
        });
        s.post("/api/captcha/send_captcha", req -> sms(store, req, "login", true));
        s.post("/api/captcha/login", req -> {
            JsonObject captcha = check(store, "login", req.param("token"), req.param("captcha"));
            if (!string(captcha, "account").equals(req.param("mobile", "").trim())) {
                throw new Refused("手机号与验证码不符");
            }
            JsonObject user = byAccount(store, "mobile", string(captcha, "account"));
            if (user == null) {
                throw new Refused("该手机号未注册");
            }
            store.list("captchas").remove(captcha);
            return new StandInServer.Answer("登录成功", token(store, user));
        });
        s.post("/api/captcha", req -> sms(store, req, "register", false));
        s.post("/api/captcha/check", req -> {
            check(store, "register", req.param("token"), req.param("captcha")).addProperty("verified", true);
            return new StandInServer.Answer("验证成功", "");
        });
        s.post("/api/regist2", req -> {
            JsonObject captcha = verified(store, "register", req.param("token"));
            String mobile = string(captcha, "account");
            if (req.param("passwd", "").isEmpty()) {
                throw new Refused("密码不能为空");
            }
            if (byAccount(store, "mobile", mobile) != null) {
                throw new Refused("该手机号已注册");
            }
            newUser(store, req.base(), "用户" + mobile.substring(mobile.length() - 4), mobile, req.param("passwd"));
            store.list("captchas").remove(captcha);
            return new StandInServer.Answer("注册成功，请登录", "");
        });
        s.post("/api/user/resetcaptcha", req -> sms(store, req, "reset", true));
        s.post("/api/user/resetpass", req -> {
            JsonObject captcha = check(store, "reset", req.param("token"), req.param("captcha"));
            if (req.param("password", "").isEmpty()) {
                throw new Refused("密码不能为空");
            }
            byAccount(store, "mobile", string(captcha, "account")).addProperty("password", req.param("password"));
            store.list("captchas").remove(captcha);
            return new StandInServer.Answer("密码已重置，请登录", "");
        });
        s.get("/api/get_safe_info", req -> {
            JsonObject user = req.requireUser(store);
            Map<String, String> safe = new LinkedHashMap<>();
            safe.put("safe_mobile", string(user, "mobile"));
            safe.put("safe_email", string(user, "email"));
            return safe;
        });
        s.post("/api/send_code_safe", req -> {
            JsonObject user = req.requireUser(store);
            req.require("type", "mobile_or_email", "code_type");
            String field = field(req.param("type"));
            String account = req.param("mobile_or_email").trim();
            String bound = string(user, field);
            if ("2".equals(req.param("code_type"))) {
                if (!account.equals(bound)) {
                    throw new Refused("与账号绑定的" + name(field) + "不符");
                }
            } else if (field.equals("mobile") ? !account.matches("1\\d{10}") : !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Refused("请输入正确的" + name(field));
            } else if (byAccount(store, field, account) != null) {
                throw new Refused("该" + name(field) + "已被绑定");
            } else if (!bound.isEmpty() && find(store, "safe2", string(user, "uid"), field, bound) == null) {
                throw new Refused("请先验证原" + name(field));
            }
            JsonObject sent = captcha(store, "safe" + req.param("code_type"), account);
            sent.addProperty("uid", string(user, "uid"));
            sent.addProperty("type", field);
            return new StandInServer.Answer("验证码已发送", string(sent, "token"));
        });
        s.post("/api/check_code_safe", req -> {
            JsonObject user = req.requireUser(store);
            JsonObject captcha = check(store, null, req.param("key"), req.param("code"));
            if (!string(captcha, "uid").equals(string(user, "uid")) || !string(captcha, "type").equals(field(req.param("type", "")))) {
                throw new Refused("验证码错误");
            }
            captcha.addProperty("verified", true);
            return new StandInServer.Answer("验证成功", "");
        });
        s.post("/api/update_safe_info", req -> {
            JsonObject user = req.requireUser(store);
            String field = req.param("safe_mobile") != null ? "mobile" : "email";
            String account = req.param("safe_" + field, "").trim();
            if (find(store, "safe1", string(user, "uid"), field, account) == null) {
                throw new Refused("请先验证新" + name(field));
            }
            user.addProperty(field, account);
            store.list("captchas").removeIf(c -> string(c, "uid").equals(string(user, "uid")) && string(c, "type").equals(field));
            return new StandInServer.Answer("绑定成功", "");
        });
    }

    /** The code last sent to the mobile or email (null when none is pending), as a test reads it from the "SMS". */
    public static String lastCaptcha(Store store, String mobile) {
        synchronized (store) {
            for (JsonObject captcha : store.list("captchas")) {
                if (string(captcha, "account").equals(mobile)) {
                    return string(captcha, "code");
                }
            }
        }
        return null;
    }

    /**
     * A code for the mobile of the request, for the purpose (login, register, reset); the mobile
     * must be registered or, when registered is false, must not.
     */
    private static StandInServer.Answer sms(Store store, Request req, String purpose, boolean registered) throws Refused {
        String mobile = req.param("mobile", "").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new Refused("请输入正确的手机号");
        }
        if ((byAccount(store, "mobile", mobile) != null) != registered) {
            throw new Refused(registered ? "该手机号未注册" : "该手机号已注册");
        }
        return new StandInServer.Answer("验证码已发送", string(captcha(store, purpose, mobile), "token"));
    }

    /** Makes a fresh random code for the account under a new token, and "sends" it to the console. */
    static JsonObject captcha(Store store, String purpose, String account) {
        JsonObject captcha = new JsonObject();
        captcha.addProperty("purpose", purpose);
        captcha.addProperty("account", account);
        captcha.addProperty("token", Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime()));
        captcha.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        System.out.println("stand-in SMS/mail to " + account + ": 验证码 " + string(captcha, "code"));
        store.list("captchas").add(0, captcha);
        return captcha;
    }

    /** The pending code of the token (for the purpose, when not null), refusing when the code differs. */
    private static JsonObject check(Store store, String purpose, String token, String code) throws Refused {
        JsonObject captcha = token == null ? null : store.find("captchas", "token", token);
        if (captcha == null || purpose != null && !purpose.equals(string(captcha, "purpose"))) {
            throw new Refused("请先获取验证码");
        }
        if (code == null || code.trim().isEmpty()) {
            throw new Refused("请输入验证码");
        }
        if (!code.trim().equals(string(captcha, "code"))) {
            throw new Refused("验证码错误");
        }
        return captcha;
    }

    /** The code of the token that check_code or captcha/check has passed, else refused. */
    private static JsonObject verified(Store store, String purpose, String token) throws Refused {
        JsonObject captcha = token == null ? null : store.find("captchas", "token", token);
        if (captcha == null || !purpose.equals(string(captcha, "purpose")) || !captcha.has("verified")) {
            throw new Refused("请先验证手机号");
        }
        return captcha;
    }

    /** The user's passed account-security code of that purpose (safe1 new, safe2 current) for the account. */
    private static JsonObject find(Store store, String purpose, String uid, String field, String account) {
        synchronized (store) {
            for (JsonObject c : store.list("captchas")) {
                if (string(c, "purpose").equals(purpose) && string(c, "uid").equals(uid) && string(c, "type").equals(field)
                        && string(c, "account").equals(account) && c.has("verified")) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The user whose field (mobile, email, oauth_<platform>) equals the value, ignoring case. */
    private static JsonObject byAccount(Store store, String field, String value) {
        synchronized (store) {
            for (JsonObject user : store.list("users")) {
                if (!value.isEmpty() && string(user, field).equalsIgnoreCase(value)) {
                    return user;
                }
            }
        }
        return null;
    }

    /** Adds a user to "users" with a placeholder picture. */
    static JsonObject newUser(Store store, String base, String name, String mobile, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("name", name);
        user.addProperty("nickname", name);
        user.addProperty("mobile", mobile);
        user.addProperty("email", "");
        user.addProperty("password", password);
        store.insert("users", user, "uid");
        user.addProperty("avatar", base + "/img/user" + string(user, "uid") + ".png");
        user.addProperty("headimg", string(user, "avatar"));
        return user;
    }

    /** A new session for the user, as TokenModel: {token, user:{uid, name, avatar, mobile, addr, has_resume_app, has_resume}}. */
    private static Map<String, Object> token(Store store, JsonObject user) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("uid", string(user, "uid"));
        u.put("name", string(user, "nickname").isEmpty() ? string(user, "name") : string(user, "nickname"));
        u.put("avatar", string(user, "avatar"));
        u.put("mobile", string(user, "mobile"));
        u.put("addr", string(user, "addr"));
        int resume = user.has("has_resume_app") ? user.get("has_resume_app").getAsInt() : 0;
        u.put("has_resume_app", resume);
        u.put("has_resume", resume);
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("token", store.login(string(user, "uid")));
        token.put("user", u);
        // the older versions then sign in to the chat server (Easemob) with this account
        token.put("huanxinName", "tordalia_" + string(user, "uid"));
        token.put("huanxinPass", Integer.toHexString(string(user, "uid").hashCode()));
        return token;
    }

    private static String field(String type) {
        return "mobile".equals(type) ? "mobile" : "email";
    }

    private static String name(String field) {
        return field.equals("mobile") ? "手机号" : "邮箱";
    }
}
