package com.tordalia.server;

/** Live rooms and their details (issue B8). */
public class LiveRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
    }
}
