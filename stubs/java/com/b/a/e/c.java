/*
 * Stand-in for xUtils 2's HttpCache under its obfuscated name: keeps the text answers of the
 * methods it is enabled for, by URL, for a minute (the app adds a random "_" parameter to a
 * GET that must not come from it).
 */
package com.b.a.e;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class c {

    private static final long EXPIRY = 60 * 1000;

    private final EnumSet<com.b.a.e.b.d> mEnabled = EnumSet.noneOf(com.b.a.e.b.d.class);
    private final Map<String, String> mAnswers = new HashMap<>();
    private final Map<String, Long> mTimes = new HashMap<>();

    /** setEnabled for a method. */
    public synchronized void a(com.b.a.e.b.d method, boolean enabled) {
        if (enabled) {
            mEnabled.add(method);
        } else {
            mEnabled.remove(method);
        }
    }

    public synchronized boolean isEnabled(com.b.a.e.b.d method) {
        return mEnabled.contains(method);
    }

    /** The kept answer for the URL, or null when there is none or it is older than a minute. */
    public synchronized String get(String url) {
        Long time = mTimes.get(url);
        if (time == null || System.currentTimeMillis() - time > EXPIRY) {
            mAnswers.remove(url);
            mTimes.remove(url);
            return null;
        }
        return mAnswers.get(url);
    }

    public synchronized void put(String url, String answer) {
        mAnswers.put(url, answer);
        mTimes.put(url, System.currentTimeMillis());
    }
}
