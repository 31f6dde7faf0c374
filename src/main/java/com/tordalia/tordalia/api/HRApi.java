/*
 * Builds the query for the lineup list and sends it as a GET through NetWorkUtils. The response
 * goes to the caller's handler. loadRecommend is search with page 0, an empty region and position,
 * and salary -1.
 */
package com.tordalia.tordalia.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tordalia.tordalia.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 猎头（lineup）列表的请求：推荐的第一页，或按地区、职位、薪资档（-1 为不限）筛选的第 page 页。
 * 返回 ListResponseBean {cover, url, items:[HRBean]}
 */
public class HRApi {
    private static final String URL = "http://japi.adnews.example/api/lineup";
    /**
     * A single instance created eagerly. It holds no per-request state.
     */
    private static final HRApi INSTANCE = new HRApi();

    public static HRApi getInstance() {
        return INSTANCE;
    }

    public void loadRecommend(Context context, AsyncHttpResponseHandler handler) {
        search(context, handler, 0, "", "", -1);
    }

    public void search(Context context, AsyncHttpResponseHandler handler, int page, String region, String position, int salary) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("p", page);
        // The page size is fixed at 10.
        params.put("pagesize", 10);
        params.put("region", region);
        params.put("position", position);
        params.put("salary", salary);
        // A random value under "_" gives each request a different query string.
        params.put("_", new Random().nextInt());
        NetWorkUtils.getInstance().get(URL, params, handler, context);
    }
}
