package com.tordalia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app loads at its start and when each home tab first opens:
 * GET /api/loadingimg2 - WelcomeActivity (countdown ad); GET /api/headlinea, /api/recommend_206 -
 * 推荐 tab, RecommendFragment2 (banner, feed); GET /api/job_grids, /api/recommendpos,
 * /api/recommandcompany - WorkFragment (banner, jobs, companies); GET /app_2/api/index -
 * ExampleFragment (banner, classes); GET /api/dynamics - 圈子 tab, DynamicRealtimeFragment.
 * MyFragment loads nothing while logged out.
 */
public class StartRoutes implements StandInServer.Area {
    static final int PAGESIZE = 10;

    @Override
    public void register(StandInServer s) {
        Store store = s.store();
        s.get("/api/loadingimg2", req -> store.one("welcome"));
        s.get("/api/headlinea", req -> Store.page(store.list("headlines"), 0, PAGESIZE));
        s.get("/api/recommend_206", req -> Store.page(store.list("recommend"), req.intParam("p", 0), PAGESIZE));
        s.get("/api/job_grids", req -> Store.page(store.list("job_grids"), 0, PAGESIZE));
        s.get("/api/recommendpos", req -> Store.page(store.list("jobs"), req.intParam("p", 0), PAGESIZE));
        s.get("/api/recommandcompany", req -> Store.page(store.list("companies"), 0, PAGESIZE));
        s.get("/app_2/api/index", req -> {
            Map<String, Object> index = new LinkedHashMap<>();
            index.put("grids_list", store.list("example_grids"));
            index.put("items", store.list("example_classes"));
            return index;
        });
        s.get("/api/dynamics", req -> {
            List<JsonObject> dynamics = new ArrayList<>();
            for (JsonObject dynamic : store.list("dynamics")) {
                dynamics.add(withZan(dynamic, req.param("uid", "")));
            }
            return Store.page(dynamics, req.intParam("p", 0), PAGESIZE);
        });
    }

    /**
     * A copy of the dynamic as uid sees it: is_zan is 1 on it and on each of its comments whose
     * "zan_uids" holds uid.
     */
    static JsonObject withZan(JsonObject dynamic, String uid) {
        JsonObject copy = dynamic.deepCopy();
        setZan(copy, uid);
        JsonElement comments = copy.get("comments");
        if (comments != null && comments.isJsonArray()) {
            for (JsonElement comment : comments.getAsJsonArray()) {
                setZan(comment.getAsJsonObject(), uid);
            }
        }
        return copy;
    }

    private static void setZan(JsonObject item, String uid) {
        JsonElement uids = item.get("zan_uids");
        boolean zan = !uid.isEmpty() && uids != null && uids.isJsonArray()
                && ((JsonArray) uids).contains(new JsonPrimitive(uid));
        item.addProperty("is_zan", zan ? 1 : 0);
    }
}
