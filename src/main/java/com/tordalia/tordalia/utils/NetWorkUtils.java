/*
 * Wraps the xUtils HttpUtils client to send GET, form POST, multipart upload, JSON POST and
 * download requests, all asynchronously, with results delivered to a RequestCallBack. There are
 * two clients. The first is per instance: getHttpUtils() creates it lazily, setHttpUtils() shuts
 * it down, and the *Single methods use it. Because getInstance() hands out one shared
 * NetWorkUtils, that client is in practice shared by every caller of getInstance(). The second is
 * process-wide, held in HttpUtilsHolder and returned by getHttpUtils(Context) and
 * getShortHttpUtils; the other methods use it. Map overloads turn their map into a query string or
 * body parameters, then delegate to the url-only variants, and handler() adapts a Listener to a
 * JSON response handler.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 描述：访问网络
 */
public class NetWorkUtils {

    private static final String TAG = "NetWorkUtils";

    /**
     * Per-instance client used by getSingle, postFormSingle and postFileSingle. It is null until
     * getHttpUtils() first runs, and null again after setHttpUtils().
     */
    private HttpUtils newHttpUtils;

    /**
     * 获取本实例独享的http访问对象，没有则新建
     * @return
     */
    public HttpUtils getHttpUtils(){
        // Built only on first use, with a socket timeout of 600000 ms (10 minutes) and a
        // connection timeout of 200000 ms (200 s). Later calls return the same object unchanged.
        if (newHttpUtils==null){
            newHttpUtils = new HttpUtils();
            newHttpUtils.configSoTimeout(600000);
            newHttpUtils.configTimeout(200000);
        }
        return newHttpUtils;
    }

    /**
     * 关闭并释放本实例独享的http访问对象
     */
    public void setHttpUtils(){
        // Casts the underlying client to DefaultHttpClient, shuts down its connection manager,
        // then drops the reference so the next getHttpUtils() builds a fresh client.
        if (newHttpUtils!=null){
            ((DefaultHttpClient)newHttpUtils.getHttpClient()).getConnectionManager().shutdown();
            newHttpUtils = null;
        }
    }

    private static HttpUtils httpUtils;
    /**静态内部类
     *   实现原理：
     *       外部类加载的时候，它的静态内部类不会随之加载，而是只有当静态内部类里面的属性或者方法
     *       初次执行时才会加载（懒汉模式）
     * */
    private static class NetworkUtilsHolder {
        /**
         * The JVM initializes this holder class once, on the first getInstance() call, so every
         * caller gets the same NetWorkUtils.
         */
        public static NetWorkUtils networkUtils = new NetWorkUtils();
    }

    public static NetWorkUtils getInstance(){
        return NetworkUtilsHolder.networkUtils;
    }

   /**
    * Same holder idiom: one HttpUtils is shared by every caller of getHttpUtils(Context) and
    * getShortHttpUtils.
    */
   private static class HttpUtilsHolder{
       public  static HttpUtils httpUtils = new HttpUtils();
   }
    /**
     * 获取共享的http访问实例对象
     * @param context
     * @return
     */
    public static HttpUtils getHttpUtils(Context context){
        HttpUtils httpUtils = HttpUtilsHolder.httpUtils;
        // Reconfigures the shared instance on every call: 60*1000*10 = 600000 ms socket timeout
        // and 20*1000*10 = 200000 ms connection timeout, the same values as the per-instance
        // client. It also enables GET response caching.
        httpUtils.configSoTimeout(60 * 1000 * 10);
        httpUtils.configTimeout(20 * 1000 * 10);
        httpUtils.sHttpCache.setEnabled(HttpMethod.GET,true);
        return httpUtils;
    }

    /**
     * 获取超时较短的共享http访问实例对象
     * @param context
     * @return
     */
    public HttpUtils getShortHttpUtils(Context context){
        HttpUtils httpUtils = HttpUtilsHolder.httpUtils;
        // Writes 20 s socket and 10 s connection timeouts into the same shared object that
        // getHttpUtils(Context) returns. The short timeouts therefore last only until the next
        // call to either method overwrites them.
        httpUtils.configSoTimeout(20 * 1000);
        httpUtils.configTimeout(10 * 1000);
        return httpUtils;
    }

    NetWorkUtils(){}

    /**
     * 发get请求
     * @param url
     * @param params
     * @param callBack
     */
    public void get(String url,Map<String, Object> params, RequestCallBack<String> callBack,Context context) {
        // The full URL with encoded query is logged, then sent through the url-only get, which
        // uses the shared client.
        StringBuilder builder = buildGetString(url, params);
        Log.i(TAG,builder.toString());
        get(builder.toString(), callBack, context);
    }


    /**
     * 发get请求
     * @param url
     * @param params
     * @param callBack
     */
    public void getSingle(String url,Map<String, Object> params, RequestCallBack<String> callBack,Context context) {
        StringBuilder builder = buildGetString(url, params);
        Log.i(TAG,builder.toString());
        // Same query building as get, but the request goes through the per-instance client.
        getSingle(builder.toString(), callBack,context);
    }

    /**
     * get请求
     * @param url
     * @param callBack
     */
    public void get(String url, RequestCallBack<String> callBack,Context context) {
        HttpUtils httpUtile = getHttpUtils(context);
        RequestParams params = new RequestParams();
        params.setContentType("application/json");
        // Uses the shared client from getHttpUtils(Context), so the call also resets that client
        // to the long timeouts and enables GET caching.
        httpUtile.send(HttpMethod.GET, url, params, callBack);
    }

    /**
     * get请求
     * @param url
     * @param callBack
     */
    public void getSingle(String url, RequestCallBack<String> callBack,Context context) {
        // Uses the per-instance client instead of the shared one, so the request gets the
        // 10-minute and 200 s timeouts and setHttpUtils() can close it.
        HttpUtils httpUtile = getHttpUtils();
        RequestParams params = new RequestParams();
        params.setContentType("application/json");
        httpUtile.send(HttpMethod.GET, url, params, callBack);
    }

    /**
     * 构建一个get请求地址
     * @param url
     * @param params
     * @return
     */
    public StringBuilder buildGetString(String url, Map<String, Object> params){
        // Keys are appended as given and values URL-encoded, in the map's iteration order. Example:
        // url "u" with {a=1, b=x&y} gives "u?a=1&b=x%26y". A null map throws NullPointerException; a
        // null value (no token yet) is sent as the text "null".
        StringBuilder builder = new StringBuilder(url);
        builder.append("?");
        for(Map.Entry<String, Object> entry : params.entrySet()){
            builder.append(entry.getKey()).append('=').append(Uri.encode(String.valueOf(entry.getValue()))).append('&');
        }
        // Removes the last character: the trailing '&' after the final entry, or the '?' itself
        // when the map is empty. For example, url "u" with an empty map gives "u?" and then "u".
        if(builder.length()>1)builder.deleteCharAt(builder.length() - 1);
        return builder;
    }

    /**
     * post请求
     * @param url
     * @param params
     * @param callBack
     */
    public void postObject(String url, Object params, RequestCallBack callBack,Context context){
        // The object is flattened into a Map<String,String> by ReflectionUtils.getKeyValueMap, and
        // each pair is posted as a form field through the shared client.
        Map<String,String> map = ReflectionUtils.getKeyValueMap(params);
        postForm(url, map, callBack,context);
    }

    /**
     * post请求
     * @param url
     * @param params
     * @param callBack
     */
    public void postObjectSingle(String url, Object params, RequestCallBack callBack,Context context){
        // Same flattening as postObject, but the form is posted through the per-instance client.
        Map<String,String> map = ReflectionUtils.getKeyValueMap(params);
        postFormSingle(url, map, callBack,context);
    }


    /**
     * 通过表单的格式发送请求
     * @param url
     * @param params
     * @param callBack
     */
    public void postForm(String url,Map<String,String> params,RequestCallBack callBack,Context context){
        HttpUtils httpUtils = getHttpUtils(context);
        RequestParams requestParams = new RequestParams();
        // Each entry becomes one form body parameter. A null map throws NullPointerException here,
        // whereas postFile accepts null maps. Only keys are logged.
        for(Map.Entry<String, String> entry : params.entrySet()){
            Log.i(TAG,"key:"+entry.getKey());
            requestParams.addBodyParameter(entry.getKey(), entry.getValue());
        }
        httpUtils.send(HttpMethod.POST,url, requestParams, callBack);
    }

    /**
     * 通过表单的格式发送请求
     * @param url
     * @param params
     * @param callBack
     */
    public void postFormSingle(String url,Map<String,String> params,RequestCallBack callBack,Context context){
        HttpUtils httpUtils = getHttpUtils();
        RequestParams requestParams = new RequestParams();
        for(Map.Entry<String, String> entry : params.entrySet()){
            // Unlike postForm, this logs values as well as keys.
            Log.i(TAG,"key:"+entry.getKey()+", value:"+entry.getValue());
            requestParams.addBodyParameter(entry.getKey(), entry.getValue());
        }
        httpUtils.send(HttpMethod.POST,url, requestParams, callBack);
    }


    /**
     * 上传文件
     * @param url
     * @param params
     */
    public void postFile(String url, Map<String,String> params,Map<String,String> files,RequestCallBack callBack,Context context){
        HttpUtils httpUtils = getHttpUtils(context);
        RequestParams requestParams = new RequestParams();
        if(files != null){
            for(Map.Entry<String,String> fileEntry : files.entrySet()){
                String filePath = fileEntry.getValue();
                // An empty path or the literal "null" skips only that entry; the entries after it
                // are still handled.
                if(filePath==null||filePath.equals("")||filePath.equals("null")){
                    continue;
                }
                File file = new File(fileEntry.getValue());

                final String mimeType = FileUtils.getMimeType(file);
                // Only image/jpeg, image/x-png and image/png files are attached. Any other type is
                // left out with a toast, and the request is still sent without that file.
                if(mimeType.equals("image/jpeg")||mimeType.equals("image/x-png")||mimeType.equals("image/png")){
                    requestParams.addBodyParameter(fileEntry.getKey(), file, mimeType);
                }else{
                    Toast.makeText(context,"暂不支持该格式图片",Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Text fields are added after the files. A null params map is skipped, so an upload may
        // carry files only.
        if(params!=null){
            for(Map.Entry<String, String> paramElment : params.entrySet()){
                Log.i(TAG, "key:" + paramElment.getKey() + ", value:" + paramElment.getValue());
                requestParams.addBodyParameter(paramElment.getKey(), paramElment.getValue());
            }
        }
        httpUtils.send(HttpMethod.POST, url, requestParams, callBack);
    }

    /**
     * 上传文件,使用本实例独享的http访问对象
     * @param url
     * @param params
     */
    public void postFileSingle(String url, Map<String,String> params,Map<String,String> files,RequestCallBack callBack,Context context){
        HttpUtils httpUtils = getHttpUtils();
        RequestParams requestParams = new RequestParams();
        if(files != null){
            for(Map.Entry<String,String> fileEntry : files.entrySet()){
                // Unlike postFile, paths are not checked here. Only image/jpeg, image/x-png and
                // image/png are attached; other files are skipped with a toast.
                File file = new File(fileEntry.getValue());
                final String mimeType = FileUtils.getMimeType(file);
                Log.i(TAG,"mimeType=="+mimeType);
                if(mimeType.equals("image/jpeg")||mimeType.equals("image/x-png")||mimeType.equals("image/png")){
                    requestParams.addBodyParameter(fileEntry.getKey(), file, mimeType);
                }else{
                    Toast.makeText(context,"暂不支持该格式图片",Toast.LENGTH_SHORT).show();
                }
            }
        }

        if(params!=null){
            for(Map.Entry<String, String> paramElment : params.entrySet()){
                Log.i(TAG, "key:" + paramElment.getKey() + ", value:" + paramElment.getValue());
                requestParams.addBodyParameter(paramElment.getKey(), paramElment.getValue());
            }
        }
        httpUtils.send(HttpMethod.POST, url, requestParams, callBack);
    }

    /**
     * 以json数据格式发送请求
     * @param url
     * @param object
     * @param callBack
     */
    public void postJSON(String url,Object object, RequestCallBack callBack,Context context){
        HttpUtils httpUtils = getHttpUtils(context);
        RequestParams params = new RequestParams();
        params.setContentType("application/json");
        // DisableCircularReferenceDetect makes fastjson write an object that is referenced twice
        // in full each time, not as a $ref pointer.
        String s = JSON.toJSONString(object, SerializerFeature.DisableCircularReferenceDetect);
        // If the charset is rejected, the exception is only printed and the request still goes
        // out, without the JSON body.
        try {
            params.setBodyEntity(new StringEntity(s, "utf-8"));
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpMethod.POST,url, params, callBack);
    }

    /**
     * 下载数据
     * @param url
     * @param target
     * @param callBack
     * @param context
     */
    public void downLoad(String url,String target,RequestCallBack callBack,Context context){
        HttpUtils httpUtils = getHttpUtils(context);
        // The response is written to the target path through the shared client; progress and
        // completion reach callBack.
        httpUtils.download(url, target, callBack);
    }

    /**
     * 发get请求（旧的用户接口，status 为 1 表示成功）：成功时 listener 收到 data 的文本，被拒绝或失败时收到提示文字
     */
    public void get(String url, Map<String, Object> params, Listener listener, Context context) {
        get(url, params, handler(listener, 1, "请求失败"), context);
    }

    /**
     * get请求，listener 收到 data 的文本（status 为 0 时）或提示文字
     */
    public void get(String url, final Listener listener, Context context) {
        get(url, handler(listener, 0, "数据有误"), context);
    }

    /**
     * 表单 post 请求，listener 收到 data 的文本（status 为 0 时）或提示文字
     */
    public void postForm(String url, Map<String, String> params, Listener listener, Context context) {
        postForm(url, params, handler(listener, 0, "数据有误"), context);
    }

    /** status 为 okStatus 时 listener 收到 data 的文本，否则收到服务器的提示或 refused */
    public static com.tordalia.tordalia.http.JSONResponseHandler handler(final Listener listener, final int okStatus, final String refused) {
        // Reduces each outcome to text for the listener. When statusCode equals okStatus,
        // onSuccess gets body.getData(). Otherwise onError gets body.getInfo(), or refused when
        // body is null. For example, with okStatus 0, status 0 gives data, status 2 with info "x"
        // gives "x", and status 2 with a null body gives refused.
        return new com.tordalia.tordalia.http.JSONResponseHandler() {
            @Override
            public void onComplete(int statusCode, com.tordalia.tordalia.bean.JSONResponseBean body) {
                if (statusCode == okStatus) {
                    listener.onSuccess(body.getData());
                } else {
                    listener.onError(body == null ? refused : body.getInfo());
                }
            }

            @Override
            public void onError(int statusCode, Throwable error, String errorMessage) {
                // Transport failures ignore statusCode and errorMessage and always report the
                // fixed text "网络连接失败".
                listener.onError("网络连接失败");
            }
        };
    }

    /** 请求结果：成功时收到 data 的文本，失败时收到提示文字 */
    public interface Listener {
        /**
         * Both methods receive plain text: onSuccess the data field, onError a server or fixed
         * message.
         */
        void onError(String errorMsg);

        void onSuccess(String json);
    }
}
