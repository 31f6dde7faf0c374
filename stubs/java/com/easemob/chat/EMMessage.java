/* Stand-in for Easemob's EMMessage: one chat message, kept in memory. */
package com.easemob.chat;

public class EMMessage {

    public enum Type {
        TXT
    }

    private final long mTime = System.currentTimeMillis();

    public long getMsgTime() {
        return mTime;
    }
}
