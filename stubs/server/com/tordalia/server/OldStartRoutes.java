package com.tordalia.server;

import java.io.IOException;

/**
 * What the older versions' home screen loads at its start: GET /api/loadingimg - utils.ActionUtils,
 * the current action (活动) whose image the next splash (activity.WelcomeActivity) shows.
 */
public class OldStartRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-old-start.json");
        s.get("/api/loadingimg", req -> store.one("action"));
    }
}
