package com.tordalia.server;

/** The Recommend tab beyond its first list: news, cases, orders, events, search, top ten, xiaoheishu, fulishe (issue B2). */
public class RecommendRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
    }
}
