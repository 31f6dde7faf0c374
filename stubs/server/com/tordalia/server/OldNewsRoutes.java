package com.tordalia.server;

import java.io.IOException;

/**
 * The older versions' news, cases, replies, ratings, topics and collections (seed-old-news.json):
 * GET /job/recommend/detail (RecomListDatailActivity; id) answers the people of a recommend list.
 */
public class OldNewsRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-old-news.json");
        s.get("/job/recommend/detail", req -> store.require("old_recommend_lists", "id", req.param("id", ""), "列表不存在").get("people"));
    }
}
