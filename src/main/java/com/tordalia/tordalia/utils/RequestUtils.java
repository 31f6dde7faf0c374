/*
 * Posts an article comment for the logged-in user and reports the outcome. essayComment checks the
 * stored token, fills a CommArtiBean with the comment, ids, token and user name, and posts it as a
 * form through NetWorkUtils.postObject. The reply is parsed into a JSONResponseBean and passed to
 * JsonResponseTask. Its callbacks show toasts, refresh the detail screen on success, and hand the
 * message to the CommentResult listener. setCommentResult must be called before a reply arrives,
 * because every completion path except rest calls mCommentResult.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tordalia.tordalia.bean.CommArtiBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.http.response.ResultCallback;
import com.tordalia.tordalia.listener.CollectStateListener;
import com.tordalia.tordalia.manager.TokenManager;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 描述：请求服务器的工具类
 */
public class RequestUtils {

    private static final String TAG = "RequestUtils";

    /**单例模式*/
    public static RequestUtils getRequestUtils(){
        return RequestUtilsHolder.requestUtils;
    }

    private static class RequestUtilsHolder{
        public static RequestUtils requestUtils = new RequestUtils();
    }

    RequestUtils(){}

    /**
     * The singleton holds one listener, so a later setCommentResult replaces it for every comment
     * still in flight.
     */
    CommentResult mCommentResult;

    public interface CommentResult{
         void commentResult(String result);
    }


    public void setCommentResult(CommentResult commentResult){
        mCommentResult = commentResult;
    }

    /**评论，第一个参数用于评论成功后刷新评论列表，以保证立即能看到自己的评论*/
    public void essayComment(final CollectStateListener refreshDetail,final Context context,int articleId, String uid, String rid, String comment){
        final CommArtiBean bean = new CommArtiBean();
        String token = TokenManager.getInstance().getToken(context);
        // A missing token, including an empty string or the literal "null", only shows a login
        // toast. No request is sent and mCommentResult is not called.
        if (token==null || token.equals("") || token.equals("null")){
            ToastUtils.getToast(context,"请登录").show();
        }else {
            String userName = SharePreferenceUtils.getUserName(context);
            bean.setComment(comment);
            bean.setRid(rid);
            bean.setUid(uid);
            bean.setToken(token);
            bean.setUserName(userName);
            StringBuilder sb = new StringBuilder();
            // articleId becomes the last path segment; for example, articleId 3 gives ".../comment/3".
            sb.append("https://mapi.adportal.example/api/comment");
            sb.append("/");
            sb.append(articleId);
            Log.i(TAG,"sb__63==="+sb.toString());
            NetWorkUtils.getInstance().postObject(sb.toString(), bean, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i(TAG,responseInfo.result);
                    // The JSON text is parsed before JsonResponseTask decides which ResultCallback
                    // method to call.
                    JSONResponseBean jsonResponseBean = JSON.parseObject(responseInfo.result, JSONResponseBean.class);
                    RequestUtils.this.onSuccess(refreshDetail,context,jsonResponseBean);
                }
                @Override
                public void onFailure(HttpException error, String msg) {
                    // On a network failure, the xUtils message goes to the listener first, then
                    // the failure toast is shown.
                    mCommentResult.commentResult(msg);
                    Toast.makeText(context,"评论失败",Toast.LENGTH_SHORT).show();
                }
            },context);
        }
    }

    /**
     * 评论成功
     * */
    void onSuccess(final CollectStateListener refreshDetail, final Context context, JSONResponseBean jsonResponseBean){
        // Only succeed calls refreshDetail.refresh(), so the comment list is reloaded only when
        // the server accepts the comment.
        JsonResponseTask jsonResponseTask = new JsonResponseTask(jsonResponseBean,new ResultCallback() {
            @Override
            public void succeed(String s) {
                refreshDetail.refresh();
                Toast.makeText(context,"评论成功",Toast.LENGTH_SHORT).show();
                mCommentResult.commentResult(s);
            }

            @Override
            public void failure(String s) {
                Toast.makeText(context,"评论失败",Toast.LENGTH_SHORT).show();
                mCommentResult.commentResult(s);
            }

            // A rest outcome shows nothing and does not notify mCommentResult.
            public void rest(String s) {
            }
            @Override
            public void notLogin(String s) {
                // For notLogin, the server's text is both passed to the listener and shown as the
                // toast.
                mCommentResult.commentResult(s);
                ToastUtils.getToast(context,s).show();
            }
        });
        jsonResponseTask.handleResponse();
    }
}
