package com.tordalia.server;

/** The endpoints of the older versions (issues C*). */
public class OldRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
    }
}
