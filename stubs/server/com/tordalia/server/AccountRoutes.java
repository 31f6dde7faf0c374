package com.tordalia.server;

/** Accounts: login, register, passwords, account security (issue B1). */
public class AccountRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
    }
}
