package com.tordalia.server;

import com.google.gson.JsonObject;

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

    @Override
    public void register(StandInServer s) {
        Store store = s.store();
        s.get("/api/loadingimg2", req -> store.one("welcome"));
        s.get("/api/headlinea", req -> Store.page(store.list("headlines"), 0, Store.PAGESIZE));
        s.get("/api/recommend_206", req -> req.page(store.list("recommend")));
        s.get("/api/job_grids", req -> Store.page(store.list("job_grids"), 0, Store.PAGESIZE));
        s.get("/api/recommendpos", req -> req.page(store.list("jobs")));
        s.get("/api/recommandcompany", req -> Store.page(store.list("companies"), 0, Store.PAGESIZE));
        s.get("/app_2/api/index", req -> {
            Map<String, Object> index = new LinkedHashMap<>();
            index.put("grids_list", store.list("example_grids"));
            index.put("items", store.list("example_classes"));
            return index;
        });
        s.get("/api/dynamics", req -> {
            List<JsonObject> dynamics = new ArrayList<>();
            for (JsonObject dynamic : store.list("dynamics")) {
                dynamics.add(Store.withZan(dynamic, req.param("uid", "")));
            }
            return req.page(dynamics);
        });
    }
}
