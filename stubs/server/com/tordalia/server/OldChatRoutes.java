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
 * uids "2,3") answers [{uid, nickname, headimg}]; GET /api/events (ActionActivity; p,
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
        s.get("/api/events", req -> {
            List<JsonObject> events = store.list("old_events");
            int p = req.intParam("p", 0);
            int size = req.intParam("pagesize", 10);
            return events.subList(Math.min(p * size, events.size()), Math.min((p + 1) * size, events.size()));
        });
    }
}
