package com.tordalia.server;

/**
 * Thrown by a route handler to refuse a request: the server answers
 * {"status":1,"info":<message>,"msg":<message>,"data":""}, and the app shows info in a toast.
 */
public class Refused extends Exception {

    public Refused(String message) {
        super(message);
    }
}
