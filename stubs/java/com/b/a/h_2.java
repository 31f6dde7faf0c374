/*
 * Stand-in for xUtils 2's HttpUtils under its obfuscated name: sends requests and downloads with
 * Apache HttpClient 4.5 on background threads and answers the callbacks on the main thread. URLs
 * go where OkHttpUtils.route sends them (the tordalia.server setting).
 */
package com.b.a;

import android.os.Handler;
import android.os.Looper;

import com.b.a.e.b.d;
import com.lzy.okhttputils.OkHttpUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@SuppressWarnings("deprecation")
public class h_2 {

    /** sHttpCache: the answers kept for the methods it is enabled for. */
    public static final com.b.a.e.c a = new com.b.a.e.c();

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "xutils-http");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DefaultHttpClient mClient = new DefaultHttpClient(new PoolingClientConnectionManager());

    /** getHttpClient. */
    public HttpClient a() {
        return mClient;
    }

    /** configTimeout: the connection timeout in milliseconds. */
    public h_2 a(int millis) {
        HttpConnectionParams.setConnectionTimeout(mClient.getParams(), millis);
        return this;
    }

    /** configSoTimeout: the read timeout in milliseconds. */
    public h_2 b(int millis) {
        HttpConnectionParams.setSoTimeout(mClient.getParams(), millis);
        return this;
    }

    /** send: the answer's text reaches the callback. */
    public <T> Object a(final d method, final String url, final com.b.a.e.g params, final com.b.a.e.a.d<T> callBack) {
        return POOL.submit(() -> {
            try {
                URI target = OkHttpUtils.route(url).uri();
                String cached = a.isEnabled(method) ? a.get(target.toString()) : null;
                if (cached != null) {
                    succeed(callBack, cached);
                    return;
                }
                HttpRequestBase request = method == d.POST ? new HttpPost(target) : new HttpGet(target);
                if (params != null) {
                    HttpEntity body = params.getEntity();
                    if (request instanceof HttpPost && body != null) {
                        ((HttpPost) request).setEntity(body);
                    } else if (params.getContentType() != null) {
                        request.setHeader("Content-Type", params.getContentType());
                    }
                }
                HttpResponse response = mClient.execute(request);
                int code = response.getStatusLine().getStatusCode();
                String text = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
                if (code >= 300) {
                    fail(callBack, new com.b.a.d.c_2(code, response.getStatusLine().getReasonPhrase()), text);
                    return;
                }
                if (a.isEnabled(method)) {
                    a.put(target.toString(), text);
                }
                succeed(callBack, text);
            } catch (Exception e) {
                fail(callBack, new com.b.a.d.c_2(e), e.getMessage());
            }
        });
    }

    /** download into the target file. */
    public Object a(String url, String target, com.b.a.e.a.d<File> callBack) {
        return a(url, target, false, false, callBack);
    }

    /**
     * download into the target file; with autoResume an existing part is continued, with
     * autoRename the file takes the name the server gives (Content-Disposition) in the target's folder.
     */
    public Object a(final String url, final String target, final boolean autoResume, final boolean autoRename,
                    final com.b.a.e.a.d<File> callBack) {
        Future<?> future = POOL.submit(() -> {
            try {
                File file = new File(target);
                HttpGet request = new HttpGet(OkHttpUtils.route(url).uri());
                long start = autoResume && file.exists() ? file.length() : 0;
                if (start > 0) {
                    request.setHeader("Range", "bytes=" + start + "-");
                }
                HttpResponse response = mClient.execute(request);
                int code = response.getStatusLine().getStatusCode();
                if (code >= 300) {
                    EntityUtils.consumeQuietly(response.getEntity());
                    fail(callBack, new com.b.a.d.c_2(code, response.getStatusLine().getReasonPhrase()), response.getStatusLine().getReasonPhrase());
                    return;
                }
                if (autoRename && response.getFirstHeader("Content-Disposition") != null) {
                    String value = response.getFirstHeader("Content-Disposition").getValue();
                    int at = value.indexOf("filename=");
                    if (at >= 0) {
                        file = new File(file.getParentFile(), value.substring(at + 9).replace("\"", "").trim());
                    }
                }
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (InputStream in = response.getEntity().getContent();
                     OutputStream out = new FileOutputStream(file, start > 0 && code == 206)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                succeed(callBack, file);
            } catch (Exception e) {
                fail(callBack, new com.b.a.d.c_2(e), e.getMessage());
            }
        });
        return future;
    }

    @SuppressWarnings("unchecked")
    private static <T> void succeed(final com.b.a.e.a.d<T> callBack, final Object result) {
        if (callBack != null) {
            MAIN.post(() -> callBack.onSuccess(new com.b.a.e.i<>((T) result)));
        }
    }

    private static void fail(final com.b.a.e.a.d<?> callBack, final com.b.a.d.c_2 error, final String msg) {
        if (callBack != null) {
            MAIN.post(() -> callBack.onFailure(error, msg));
        }
    }
}
