/*
 * Singleton that sends the talent-page GET requests through the shared NetWorkUtils singleton. The
 * job-seeker list takes no parameters, and a recommendation-list detail is keyed by id. Replies
 * reach the caller's RequestCallBack as raw strings.
 */
package com.tordalia.tordalia.net;

import android.content.Context;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 求才页面的请求：求职者列表，推荐列表的详情
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /** 求职者列表 */
    public void request(Context context, RequestCallBack<String> callback) {
        NetWorkUtils.getInstance().get("http://203.0.113.10:3001/job/resumesale/list", callback, context);
    }

    /** 推荐列表的详情 */
    public void loadRecomListDetail(Context context, RequestCallBack<String> callback, int listId) {
        Map<String, Object> params = new HashMap<>();
        // listId is boxed into the params map under "id". How it is encoded into the query is left
        // to NetWorkUtils.
        params.put("id", listId);
        NetWorkUtils.getInstance().get("http://203.0.113.10:3001/job/recommend/detail", params, callback, context);
    }
}
