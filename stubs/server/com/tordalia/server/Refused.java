package com.tordalia.server;

/**
 * Thrown by a route handler to refuse a request: the server answers
 * {"status":<status>,"info":<message>,"msg":<message>,"data":""}, and the app shows info in a toast.
 */
public class Refused extends Exception {
    private final int mStatus;

    public Refused(String message) {
        this(1, message);
    }

    public Refused(int status, String message) {
        super(message);
        mStatus = status;
    }

    public int status() {
        return mStatus;
    }
}
