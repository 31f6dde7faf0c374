package com.tordalia.server;

/** The case library, web detail pages, article comments, case scores (issue B5). */
public class CaseRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
    }
}
