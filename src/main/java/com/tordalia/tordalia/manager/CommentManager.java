/*
 * Singleton for article comments and likes. getComments parses the bridge's JSON, loads one page
 * through loadComments, and returns the resulting array to the page as text. loadComments asks for
 * 10 comments after the given cursor and reports the caller's tag with either success and the
 * parsed array or failure and null. The two upvote methods share post, which needs a stored token
 * and shows the server's info text in a toast.
 */
package com.tordalia.tordalia.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.callback.TaskStatusListener;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.utils.AsyncBarrier;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章评论：读取评论（每页 10 条，cursor 为已显示的最后一条评论的编号），给文章或评论点赞（提示服务器的结果）
 */
public class CommentManager {

    private static final CommentManager INSTANCE = new CommentManager();
    private static final String HOST = "http://mapi.newsportal.example";

    public static CommentManager getInstance() {
        return INSTANCE;
    }

    /** 给文章点赞 */
    public void upvoteArticle(Context context, String articleId) {
        post(context, HOST + "/api/diggpost/" + articleId);
    }

    /** 给评论点赞 */
    public void upvoteComment(Context context, String commentId) {
        post(context, HOST + "/api/diggcomment/" + commentId);
    }

    /** 页面加载更多评论：data 为 {"aid":文章编号,"cursor":最后一条评论的编号}，页面收到评论的 JSON 数组 */
    public void getComments(Context context, final com.github.lzyzsd.jsbridge.CallBackFunction function, String data) {
        JSONObject json = JSON.parseObject(data);
        loadComments(context, json.getIntValue("aid"), json.getString("cursor"), "", new TaskStatusListener() {
            @Override
            public void checkStatus(String taskTag, int status, Object result) {
                // A failed load gives null, which is sent as [] so the page always receives a JSON
                // array.
                function.onCallBack(result == null ? "[]" : result.toString());
            }
        });
    }

    /** 读取一页评论，结果（评论的 JSON 数组）交给 listener，标签为 tag */
    public void loadComments(Context context, int articleId, String cursor, final String tag, final TaskStatusListener listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        // A null cursor is sent as an empty string.
        params.put("cursor", cursor == null ? "" : cursor);
        params.put("pagesize", 10);
        // The current time in milliseconds makes the query string different on every call.
        params.put("_", System.currentTimeMillis());
        NetWorkUtils.getInstance().get(HOST + "/api/comments/" + articleId, params, new JSONResponseHandler() {
            @Override
            public void onComplete(int statusCode, JSONResponseBean body) {
                // Only status 0 counts as success, and then the body's data is parsed as a JSON
                // array. Any other status reports failure with null.
                listener.checkStatus(tag, statusCode == 0 ? AsyncBarrier.TASK_SUCCESS : AsyncBarrier.TASK_FAILED,
                        statusCode == 0 ? JSON.parseArray(body.getData()) : null);
            }

            @Override
            public void onError(int statusCode, Throwable error, String errorMessage) {
                listener.checkStatus(tag, AsyncBarrier.TASK_FAILED, null);
            }
        }, context);
    }

    private void post(final Context context, String url) {
        String token = TokenManager.getInstance().getToken(context);
        // TokenManager returns an empty string when the user is logged out; the text null is also
        // treated as having no token.
        if (token == null || token.equals("") || token.equals("null")) {
            ToastUtils.getToast(context, "请登录").show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("point", "1");
        NetWorkUtils.getInstance().postForm(url, params, new JSONResponseHandler() {
            @Override
            public void onComplete(int statusCode, JSONResponseBean body) {
                // Every reply shows the server's info text, whether the action succeeded or not; a
                // reply that did not parse shows a generic failure message. Request failures fall
                // through to the default onError, which only logs.
                ToastUtils.getToast(context, body == null ? "操作失败" : body.getInfo()).show();
            }
        }, context);
    }
}
