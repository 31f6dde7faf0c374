package com.tordalia.server;

/** The resume and its editors (issue B4). */
public class ResumeRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
    }
}
