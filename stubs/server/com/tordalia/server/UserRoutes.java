package com.tordalia.server;

import com.google.gson.JsonObject;

/**
 * The signed-in user's own record, read by several screens: GET /api/getinfo (MyFragment,
 * PersonalSettingsActivity; token) answers the user (UserModel: nickname, headimg, bigimg, gender,
 * birthday, mobile, email, work, company, addr, introduce, information); POST /api/updatedevice
 * (MyFragment; token, regId) keeps the push registration id on the user.
 */
public class UserRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
        Store store = s.store();
        s.get("/api/getinfo", req -> {
            JsonObject user = store.userByToken(req.param("token"));
            if (user == null) {
                throw new Refused("登录已过期，请重新登录");
            }
            JsonObject copy = user.deepCopy();
            copy.remove("password");
            return copy;
        });
        s.post("/api/updatedevice", req -> {
            JsonObject user = store.userByToken(req.param("token"));
            if (user == null) {
                throw new Refused("登录已过期，请重新登录");
            }
            req.require("regId");
            user.addProperty("regId", req.param("regId"));
            return "";
        });
    }
}
