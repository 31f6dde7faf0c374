/*
 * Stand-in for qiniu android sdk: posts the file as a form (fields token, key, file) through
 * OkHttpUtils to http://upload.qiniu.example/ (the stand-in server's "/" when tordalia.server is
 * set) and answers with the key the server stored ({"key":..,"hash":..}); an {"error":..} answer
 * is a failure.
 */
package com.qiniu.android.storage;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.model.HttpParams;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class UploadManager {

    private static final String UPLOAD_URL = "http://upload.qiniu.example/";

    public void put(File file, final String key, String token, final UpCompletionHandler handler,
                    UploadOptions options) {
        HttpParams params = new HttpParams();
        params.put("token", token == null ? "" : token);
        params.put("key", key == null ? "" : key);
        params.put("file", file);
        OkHttpUtils.post(UPLOAD_URL).params(params).execute(new AbsCallback<JSONObject>() {
            @Override
            public JSONObject parseNetworkResponse(Response response) throws Exception {
                String text = response.body().string();
                if (response.code() != 200) throw new IOException("HTTP " + response.code() + " " + text);
                return new JSONObject(text);
            }

            @Override
            public void onSuccess(JSONObject json, Call call, Response response) {
                if (json.has("error")) {
                    handler.complete(key, new ResponseInfo(401, json.optString("error")), json);
                } else {
                    handler.complete(json.optString("key", key), new ResponseInfo(200, null), json);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                handler.complete(key, new ResponseInfo(response == null ? -1 : response.code(), e.toString()), null);
            }
        });
    }
}
