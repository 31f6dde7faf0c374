/* Stand-in for lzy okhttputils: entry point over okhttp3 (one shared client, cancel by tag). */
package com.lzy.okhttputils;

import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpUtils sInstance;

    private final OkHttpClient mClient = new OkHttpClient();

    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) sInstance = new OkHttpUtils();
        return sInstance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    /** Cancels every queued or running call made with this tag. */
    public void cancelTag(Object tag) {
        for (Call call : mClient.dispatcher().queuedCalls()) cancelIfTagged(call, tag);
        for (Call call : mClient.dispatcher().runningCalls()) cancelIfTagged(call, tag);
    }

    private static void cancelIfTagged(Call call, Object tag) {
        if (tag != null && tag.equals(call.request().tag())) call.cancel();
    }

    /**
     * The setting: when the system property tordalia.server is set, the URL keeps its path and
     * query but goes to that server's scheme, host and port; otherwise it goes out as written.
     */
    public static HttpUrl route(String url) {
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty("tordalia.server");
        if (server == null || server.isEmpty()) return target;
        HttpUrl base = HttpUrl.get(server);
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
