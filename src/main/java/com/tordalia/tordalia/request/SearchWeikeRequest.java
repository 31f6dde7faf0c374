/*
 * Singleton that sends the keyword search as a GET through NetWorkUtils with q, page number p and
 * a fixed pagesize of 10. The JSON reply goes to the caller's handler.
 */
package com.tordalia.tordalia.request;

import android.content.Context;

import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按关键字搜索微客任务（每页 10 条）；handler 收到 data 为 {total, p, pagesize, items} 的返回
 */
public class SearchWeikeRequest {
    private static final SearchWeikeRequest INSTANCE = new SearchWeikeRequest();

    public static SearchWeikeRequest getInstance() {
        return INSTANCE;
    }

    public void search(Context context, int page, JSONResponseHandler handler, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("q", keyword);
        // page is sent unchanged, with no range check here.
        params.put("p", page);
        params.put("pagesize", 10);
        NetWorkUtils.getInstance().get("http://203.0.113.10:3001/weike/search", params, handler, context);
    }
}
