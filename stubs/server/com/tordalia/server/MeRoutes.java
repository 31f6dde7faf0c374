package com.tordalia.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Me tab: POST /api/updateinfo (MyFragment: token, only_img=1 with a headimg or bigimg file;
 * PersonalSettingsActivity: token, the profile fields, maybe a headimg file) changes the user of
 * the "users" collection, the images kept as files served at /files/<key>; POST /api/userinfo_qz
 * and GET /api/dynamics/getbyuid (PersonalHomepageActivity: uid, p) answer a user's public info
 * and their dynamics; GET /api/private_message (PrivateMessageActivity: token, p) lists the
 * user's messages, newest first, and marks them read (the user's "information" is 1 while one is
 * unread: the 私信 badge); the about page (/static/about.html, SystemSettingsActivity) is the
 * "about" of seed-me.json.
 */
public class MeRoutes implements StandInServer.Area {
    private static final String[] PROFILE = {"nickname", "birthday", "mobile", "email", "work", "company",
            "addr", "introduce"};

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-me.json");
        for (JsonObject user : store.list("users")) {
            updateUnread(store, user);
        }
        s.post("/api/updateinfo", req -> {
            JsonObject user = req.requireUser(store);
            if ("1".equals(req.param("only_img"))) {
                if (req.file("headimg") == null && req.file("bigimg") == null) {
                    throw new Refused("请选择图片");
                }
            } else if (req.param("nickname", "").trim().isEmpty()) {
                throw new Refused("昵称不能为空");
            }
            synchronized (store) {
                for (String name : PROFILE) {
                    if (req.param(name) != null) {
                        user.addProperty(name, req.param(name));
                    }
                }
                if (req.param("gender") != null) {
                    user.addProperty("gender", req.intParam("gender", 0));
                }
                if (req.param("nickname") != null) {
                    user.addProperty("name", req.param("nickname"));
                }
                for (String name : new String[]{"headimg", "bigimg"}) {
                    Request.Part part = req.file(name);
                    if (part != null) {
                        user.addProperty(name, store.putFile("u" + user.get("uid").getAsString() + "-" + name + "-" + System.nanoTime(), part));
                    }
                }
                if (user.has("headimg")) {
                    user.add("avatar", user.get("headimg"));
                }
            }
            return new StandInServer.Answer("修改成功", "");
        });
        s.post("/api/userinfo_qz", req -> {
            req.require("uid");
            JsonObject user = store.require("users", "uid", req.param("uid"), "用户不存在");
            JsonObject info = new JsonObject();
            for (String name : new String[]{"uid", "nickname", "headimg", "bigimg", "company", "introduce", "work"}) {
                if (user.has(name)) {
                    info.add(name, user.get(name));
                }
            }
            return info;
        });
        s.get("/api/dynamics/getbyuid", req -> {
            req.require("uid");
            List<JsonObject> dynamics = new ArrayList<>();
            for (JsonObject dynamic : store.where("dynamics", "uid", req.param("uid"))) {
                dynamics.add(Store.withZan(dynamic, ""));
            }
            return req.page(dynamics);
        });
        s.get("/api/private_message", req -> {
            JsonObject user = req.requireUser(store);
            synchronized (store) {
                Map<String, Object> page = req.page(store.where("private_messages", "uid", user.get("uid").getAsString()));
                for (Object message : (List<?>) page.get("items")) {
                    ((JsonObject) message).addProperty("read", 1);
                }
                updateUnread(store, user);
                return page;
            }
        });
    }

    /** Sets the user's "information" to 1 while one of their private messages is unread, else 0. */
    private static void updateUnread(Store store, JsonObject user) {
        String uid = user.get("uid").getAsString();
        boolean unread = store.list("private_messages").stream()
                .anyMatch(m -> uid.equals(m.get("uid").getAsString()) && m.get("read").getAsInt() == 0);
        user.addProperty("information", unread ? 1 : 0);
    }
}
