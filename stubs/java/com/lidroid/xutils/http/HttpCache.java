/*
 * Stand-in for xUtils 2's HttpCache: keeps the text answers of the
 * methods it is enabled for, by URL, for a minute (the app adds a random "_" parameter to a
 * GET that must not come from it).
 */
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class HttpCache {

    private static final long EXPIRY = 60 * 1000;

    private final EnumSet<HttpMethod> mEnabled = EnumSet.noneOf(HttpMethod.class);
    private final Map<String, String> mAnswers = new HashMap<>();
    private final Map<String, Long> mTimes = new HashMap<>();

    /** For a method. */
    public synchronized void setEnabled(HttpMethod method, boolean enabled) {
        if (enabled) {
            mEnabled.add(method);
        } else {
            mEnabled.remove(method);
        }
    }

    public synchronized boolean isEnabled(HttpMethod method) {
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
