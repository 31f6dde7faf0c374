package com.tordalia.server;

import static com.tordalia.server.Store.string;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older versions' chat, people and events: POST /api/userinfos (ChatAllHistoryFragment; token,
 * uids "2,3") answers [{uid, nickname, headimg}]; GET /msg/chat/list (ChatFragment; p, pagesize,
 * token) the user's private chats of seed-old.json; POST /msg/send (ChatActivity; content, from, to,
 * type, token) stores the message as the user's; GET /msg/pm/list (ChatActivity; chatid, token) the
 * messages of that chat; GET /api/events (ActionActivity; p,
 * pagesize) the "old_events" of seed-old.json, newest first, as a plain list.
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
            message.addProperty("content", req.param("content"));
            message.addProperty("type", req.param("type", "text"));
            store.insert("old_messages", message);
            return new ArrayList<>();
        });
        s.get("/msg/pm/list", req -> {
            req.uid(store);
            return store.where("old_messages", "chatid", req.param("chatid", ""));
        });
        s.get("/api/events", req -> slice(req, store.list("old_events")));
    }

    /** Page p (0-based) of pagesize items, as a plain list. */
    private static List<JsonObject> slice(Request req, List<JsonObject> items) {
        int p = req.intParam("p", 0);
        int size = req.intParam("pagesize", 10);
        return new ArrayList<>(items.subList(Math.min(p * size, items.size()), Math.min((p + 1) * size, items.size())));
    }
}
