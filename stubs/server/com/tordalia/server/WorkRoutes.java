package com.tordalia.server;

/** Jobs and companies: search, details, favourites, applying, delivery records (issue B3). */
public class WorkRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
    }
}
