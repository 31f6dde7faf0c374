package com.tordalia.server;

import static com.tordalia.server.Store.string;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The older versions' chat, people and events: POST /api/userinfos (ChatAllHistoryFragment; token,
 * uids "2,3") answers [{uid, nickname, headimg}]; GET /msg/chat/list (ChatFragment; p, pagesize,
 * token) the user's private chats of seed-old.json; POST /msg/send (ChatActivity; content, from, to,
 * type, token) stores the message as the user's; GET /msg/pm/list (ChatActivity; chatid, token) the
 * messages the user sent or received, oldest first (the screen names no chat: its chatid is fixed
 * and its "to" empty); GET /api/events (ActionActivity; p, pagesize) the "old_events" of
 * seed-old.json, newest first, as a plain list.
 */
public class OldChatRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-old.json");
        s.post("/api/userinfos", req -> {
            req.requireUser(store);
            List<Map<String, String>> infos = new ArrayList<>();
            for (String uid : req.param("uids", "").split(",")) {
                JsonObject user = store.user(uid.trim());
                if (user != null) {
                    Map<String, String> info = new LinkedHashMap<>();
                    info.put("uid", uid.trim());
                    info.put("nickname", string(user, "nickname"));
                    info.put("headimg", string(user, "headimg"));
                    infos.add(info);
                }
            }
            return infos;
        });
        s.get("/msg/chat/list", req -> slice(req, store.where("old_chats", "uid", req.uid(store))));
        s.post("/msg/send", req -> {
            String uid = req.uid(store);
            req.require("content");
            JsonObject message = new JsonObject();
            message.addProperty("from", uid);
            message.addProperty("to", req.param("to", ""));
            message.addProperty("content", req.param("content"));
            message.addProperty("type", req.param("type", "text"));
            message.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            store.insert("old_messages", message);
            return new ArrayList<>();
        });
        s.get("/msg/pm/list", req -> {
            String uid = req.uid(store);
            List<JsonObject> messages = new ArrayList<>(store.list("old_messages"));
            messages.removeIf(m -> !uid.equals(string(m, "from")) && !uid.equals(string(m, "to")));
            Collections.reverse(messages);
            return messages;
        });
        s.get("/api/events", req -> slice(req, store.list("old_events")));
    }

    /** Page p (0-based) of pagesize items, as a plain list. */
    private static Object slice(Request req, List<JsonObject> items) {
        return Store.page(items, req.intParam("p", 0), req.intParam("pagesize", Store.PAGESIZE)).get("items");
    }
}
