/*
 * Stand-in for qiniu android sdk: uploads a file as a form (fields token, key, file) to the
 * stand-in server's "/" when tordalia.server is set, else to http://upload.qiniu.example/, and
 * answers with the key the server stored ({"key":..,"hash":..}); an {"error":..} answer is a failure.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class UploadManager {

    private static final String UPLOAD_URL = "http://upload.qiniu.example/";

    public void put(File file, final String key, String token, final UpCompletionHandler handler,
                    UploadOptions options) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token)
                .addFormDataPart("key", key == null ? "" : key)
                .addFormDataPart("file", file.getName(), PostRequest.fileBody(file))
                .build();
        Request request = new Request.Builder().url(OkHttpUtils.route(UPLOAD_URL)).post(body).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(handler, key, new ResponseInfo(-1, e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body().string();
                    if (response.code() != 200) {
                        answer(handler, key, new ResponseInfo(response.code(), "HTTP " + response.code() + " " + text), null);
                        return;
                    }
                    JSONObject json = new JSONObject(text);
                    if (json.has("error")) {
                        answer(handler, key, new ResponseInfo(401, json.optString("error")), json);
                        return;
                    }
                    answer(handler, json.optString("key", key), new ResponseInfo(200, null), json);
                } catch (Exception e) {
                    answer(handler, key, new ResponseInfo(response.code(), e.toString()), null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void answer(final UpCompletionHandler handler, final String key, final ResponseInfo info,
                               final JSONObject response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }
}
