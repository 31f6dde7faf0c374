/*
 * Singleton for weike task requests; the two list requests and the detail request all build their
 * parameters with pageParams. Those parameters are the page number, a page size of 10 and the
 * stored token. The detail request adds taskId to the same parameters. Responses go straight to
 * the caller's callback without being parsed here.
 */
package com.tordalia.tordalia.manager;

import android.content.Context;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 微客任务的请求：我接的任务、我发布的任务（每页 10 条），任务详情
 */
public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    /** 我接的任务 */
    public void loadReceptionList(Context context, int page, RequestCallBack<String> handler) {
        NetWorkUtils.getInstance().get("http://203.0.113.10:3001/weike/task/reception", pageParams(context, page), handler, context);
    }

    /** 我发布的任务 */
    public void loadReleaseList(Context context, int page, RequestCallBack<String> handler) {
        NetWorkUtils.getInstance().get("http://203.0.113.10:3001/weike/task/release", pageParams(context, page), handler, context);
    }

    /** 任务详情 */
    public void requestTaskAction(Context context, String taskId, int page, RequestCallBack<String> callback) {
        Map<String, Object> params = pageParams(context, page);
        params.put("taskId", taskId);
        NetWorkUtils.getInstance().get("http://tasks.example/api/missiondetail", params, callback, context);
    }

    private static Map<String, Object> pageParams(Context context, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("p", page);
        params.put("pagesize", 10);
        String token = TokenManager.getInstance().getToken(context);
        // A null token is sent as an empty string, the same value TokenManager returns when the
        // user is logged out.
        params.put("token", token == null ? "" : token);
        return params;
    }
}
