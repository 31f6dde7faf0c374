package com.tordalia.server;

import com.google.gson.JsonObject;

/**
 * The signed-in user's own record, read by several screens: GET /api/getinfo (MyFragment,
 * PersonalSettingsActivity; token) answers the user (UserModel: nickname, headimg, bigimg, gender,
 * birthday, mobile, email, work, company, addr, introduce, information); POST /api/updatedevice
 * (MyFragment; token, regId) keeps the push registration id on the user; POST /api/userreport
 * (FeedbackActivity and the older FeedActivity; token, desc) stores the feedback text.
 */
public class UserRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
        Store store = s.store();
        s.get("/api/getinfo", req -> {
            JsonObject copy = session(store, req).deepCopy();
            copy.remove("password");
            return copy;
        });
        s.post("/api/updatedevice", req -> {
            JsonObject user = session(store, req);
            req.require("regId");
            user.addProperty("regId", req.param("regId"));
            return "";
        });
        s.post("/api/userreport", req -> {
            String uid = req.uid(store);
            req.require("desc");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("uid", uid);
            for (String name : new String[]{"desc", "platform", "versionName"}) {
                feedback.addProperty(name, req.param(name, ""));
            }
            store.insert("feedback", feedback);
            return new StandInServer.Answer("感谢您的反馈", "");
        });
    }

    /** The user of the token's session (these two calls send only a token), else refused as expired. */
    private static JsonObject session(Store store, Request req) throws Refused {
        JsonObject user = store.userByToken(req.param("token"));
        if (user == null) {
            throw new Refused("登录已过期，请重新登录");
        }
        return user;
    }
}
