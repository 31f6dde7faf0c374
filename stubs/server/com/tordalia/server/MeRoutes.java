package com.tordalia.server;

/** The Me tab: profile, homepage, settings, feedback, collections, private messages (issue B7). */
public class MeRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
    }
}
