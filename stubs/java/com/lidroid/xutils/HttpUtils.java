/*
 * Stand-in for xUtils 2's HttpUtils: sends requests and downloads with
 * Apache HttpClient 4.5 on background threads and answers the callbacks on the main thread. URLs
 * go where OkHttpUtils.route sends them (the tordalia.server setting).
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpCache;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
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
public class HttpUtils {

    /** The answers kept for the methods it is enabled for. */
    public static final HttpCache sHttpCache = new HttpCache();

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "xutils-http");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Both timeouts stay at HttpClient's defaults, with no limit, until configTimeout and
     * configSoTimeout are called; xUtils starts with 15 seconds.
     */
    private final DefaultHttpClient mClient = new DefaultHttpClient(new PoolingClientConnectionManager());

    public HttpClient getHttpClient() {
        return mClient;
    }

    /** The connection timeout in milliseconds. */
    public HttpUtils configTimeout(int millis) {
        HttpConnectionParams.setConnectionTimeout(mClient.getParams(), millis);
        return this;
    }

    /** The read timeout in milliseconds. */
    public HttpUtils configSoTimeout(int millis) {
        HttpConnectionParams.setSoTimeout(mClient.getParams(), millis);
        return this;
    }

    /** The answer's text reaches the callback. */
    public <T> Object send(final HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> callBack) {
        // Gives a Future here, where xUtils returns an HttpHandler; only onSuccess or onFailure is
        // called, never onStart or onLoading with progress as in xUtils.
        return POOL.submit(() -> {
            try {
                URI target = OkHttpUtils.route(url).uri();
                String cached = sHttpCache.isEnabled(method) ? sHttpCache.get(target.toString()) : null;
                if (cached != null) {
                    succeed(callBack, cached);
                    return;
                }
                // Every method but POST is sent as GET here, PUT, DELETE and HEAD included, unlike
                // xUtils, which sends each method as named.
                HttpRequestBase request = method == HttpMethod.POST ? new HttpPost(target) : new HttpGet(target);
                // A GET sends none of the params here but their Content-Type header, where xUtils
                // adds query-string params to the URL.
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
                    fail(callBack, new HttpException(code, response.getStatusLine().getReasonPhrase()), text);
                    return;
                }
                if (sHttpCache.isEnabled(method)) {
                    sHttpCache.put(target.toString(), text);
                }
                succeed(callBack, text);
            } catch (Exception e) {
                fail(callBack, new HttpException(e), e.getMessage());
            }
        });
    }

    /** Into the target file. */
    public Object download(String url, String target, RequestCallBack<File> callBack) {
        return download(url, target, false, false, callBack);
    }

    /**
     * Into the target file; with autoResume an existing part is continued, with
     * autoRename the file takes the name the server gives (Content-Disposition) in the target's folder.
     */
    public Object download(final String url, final String target, final boolean autoResume, final boolean autoRename,
                           final RequestCallBack<File> callBack) {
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
                    fail(callBack, new HttpException(code, response.getStatusLine().getReasonPhrase()), response.getStatusLine().getReasonPhrase());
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
                fail(callBack, new HttpException(e), e.getMessage());
            }
        });
        return future;
    }

    @SuppressWarnings("unchecked")
    private static <T> void succeed(final RequestCallBack<T> callBack, final Object result) {
        if (callBack != null) {
            MAIN.post(() -> callBack.onSuccess(new ResponseInfo<>((T) result)));
        }
    }

    private static void fail(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
        if (callBack != null) {
            MAIN.post(() -> callBack.onFailure(error, msg));
        }
    }
}
