package com.tordalia.server;

/** The circle: dynamics, comments, likes, publishing, votes, polls, topic talk (issue B6). */
public class CircleRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
    }
}
