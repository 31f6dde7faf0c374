package com.tordalia.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The older versions' news, cases, replies, ratings, topics and collections (seed-old-news.json):
 * GET /job/recommend/detail (RecomListDatailActivity; id) answers the people of a recommend list;
 * GET /topic/list/hot (TopicHotFragment; p, pagesize) a page of topics, most replied first.
 */
public class OldNewsRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-old-news.json");
        s.get("/job/recommend/detail", req -> store.require("old_recommend_lists", "id", req.param("id", ""), "列表不存在").get("people"));
        s.get("/topic/list/hot", req -> {
            List<JsonObject> topics = new ArrayList<>(store.list("old_topics"));
            topics.sort(Comparator.comparingInt((JsonObject t) -> t.get("replies").getAsInt()).reversed());
            Map<String, Object> page = Store.page(topics, req.intParam("p", 0), req.intParam("pagesize", Store.PAGESIZE));
            page.put("total", topics.size());
            return page;
        });
    }
}
