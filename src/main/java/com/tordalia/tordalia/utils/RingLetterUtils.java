/*
 * Logs the current user into the Easemob chat service, refreshes the local favourites table from
 * the server, reports the device registration id, and opens private chats.
 * getUserRingLetterContent stores the caller's RingLetterState in the static mRingLetterState,
 * then starts login, getcCollectData and uploadingId one after another without waiting, so their
 * network replies can arrive in any order. Only login reports back. It calls ringLetterSucceed or
 * ringLetterFailure on whatever listener mRingLetterState holds when its callback runs, and every
 * such call first checks for a null listener.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.LoginActivity;
import com.tordalia.tordalia.activity.NewChatActivity;
import com.tordalia.tordalia.application.MyApplication;
import com.tordalia.tordalia.bean.CollectBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.controller.AppController;
import com.tordalia.tordalia.controller.db.ContactSaver;
import com.tordalia.tordalia.controller.domain.User;
import com.tordalia.tordalia.controller.account.AccountController;
import com.tordalia.tordalia.controller.utils.NetworkChecker;
import com.tordalia.tordalia.dao.CollectDao;
import com.tordalia.tordalia.manager.TokenManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取环信信息, msg
 */
public class RingLetterUtils {
    /**
     * Static and shared by every call. A second getUserRingLetterContent replaces it, so a login
     * still pending from the first call reports to the second listener.
     */
    static RingLetterState mRingLetterState;
    public static final String TAG = "RingLetterUtils";
    /**
     * 获得收藏数据
     *
     * @param context 上下文
     * @param token   key
     */
    public static void getcCollectData(final Context context, String token) {
        // The table is dropped before the request is sent. While the request runs, and after a
        // failure or an empty reply, local favourites stay gone and no rows are written back.
        CollectDao cd = CollectDao.getInstance();
        boolean tableIsExist = cd.tableIsExist(context);
        if (tableIsExist){
            CollectDao.getInstance().dropTable(context);
        }
        // Asks for page 0 with a page size of 10 and type 0. No later page is requested.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("pagesize", "10");
        params.put("p", "0");
        params.put("type", "0");
        NetWorkUtils.getInstance().postForm("https://passport.service.example/api/favouritelist", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringI) {
                        JSONResponseBean json = JSON.parseObject(stringI.result, JSONResponseBean.class);
                        // Status 0 is the only success case; any other status leaves the table
                        // dropped.
                        if (json.getStatus() == 0) {
                            String myCollect = json.getData();
                            // data carries a JSON array as text. Null, empty or the literal text
                            // "null" skips parsing.
                            if (myCollect != null && !myCollect.equals("") && !myCollect.equals("null")) {
                                List<CollectBean> collects = JSON.parseArray(myCollect, CollectBean.class);
                                // An empty list never reaches saveAll, so the dropped table gets
                                // no rows.
                                if (collects != null && collects.size()>0) {
                                    CollectDao.getInstance().saveAll(context,collects);
                                }
                            }
                        }
                    }

                    // A failed request is ignored. Nothing is logged and the listener is not told.
                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                }, context);
    }

    /**
     * 获取用户信封内容
     *
     * @param context       上下文
     * @param token         token
     */
    public static void getUserRingLetterContent(RingLetterState ringLetterState,final Context context, String token,String huanxinName,String huanxinPass) {
        // Must be set before login runs, because login's early failure paths read it at once on
        // this thread.
        mRingLetterState = ringLetterState;
        Log.i(TAG, "huanxinName>" + huanxinName);
        // The favourites request uses the token passed in, while uploadingId reads its own token
        // from TokenManager.
        login(context, huanxinName, huanxinPass);
        getcCollectData(context, token);
        uploadingId(context);
    }
    /**
     * 上传极光id
     *
     * @param context 上下文
     */
    public static void uploadingId(final Context context) {
        String token = TokenManager.getInstance().getToken(context);
        // Returns without a request when there is no token or no stored registration id. getRegId
        // returns "" until setRegId has run.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String regId = SharePreferenceUtils.getRegId(context);
        if (TextUtils.isEmpty(regId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", "");
        params.put("regId", regId);
        params.put("token", token);
        NetWorkUtils.getInstance().postForm("https://passport.service.example/api/updatedevice", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringI) {
                // The outcome is only logged: status 0 counts as success, otherwise the server's
                // info text is logged. There is no retry.
                JSONResponseBean json = JSON.parseObject(stringI.result, JSONResponseBean.class);
                if (json.getStatus() == 0) {
                    Log.i(TAG, "上传极光id成功");
                } else {
                    Log.i(TAG, json.getInfo());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i(TAG, "上传极光id失败");
            }
        }, context);
    }
    /**
     * 登录环信
     */
    public static void login(final Context context, final String huanxinName, final String huanxinPass) {
        // With no connection it shows a toast, reports failure and never reaches the chat SDK.
        if (!NetworkChecker.isNetworkAvailable(context)) {
            ToastUtils.getToast(context, "网路不可用").show();
            if (mRingLetterState!=null) {
                mRingLetterState.ringLetterFailure();
            }
            return;
        }

        // An empty name or an empty password each fail the same way, but without a toast.
        if (TextUtils.isEmpty(huanxinName)) {
            if (mRingLetterState!=null) {
                mRingLetterState.ringLetterFailure();
            }
            return;
        } else if (TextUtils.isEmpty(huanxinPass)) {
            if (mRingLetterState!=null) {
                mRingLetterState.ringLetterFailure();
            }
            return;
        } else {
            EMChatManager.getInstance().login(huanxinName, huanxinPass, new EMCallBack() {

                @Override
                public void onSuccess() {
                    // The credentials are kept in MyApplication only after the chat server accepts
                    // them.
                    MyApplication.getInstance().setUsername(huanxinName);
                    MyApplication.getInstance().setPassword(huanxinPass);
                    // Groups, conversations and placeholder contacts load in that order. Any
                    // exception logs the account out and reports failure, so success is reported
                    // only after all three finish.
                    try {
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        initializeContacts(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 取好友或者群聊失败，不让进入主页面
                        AccountController.getInstance().logout(true,null);
                        if (mRingLetterState!=null) {
                            mRingLetterState.ringLetterFailure();
                        }
                        return;
                    }
                    // The nick comes from the NICKNAME preference, trimmed. getUserName returns ""
                    // when none is stored, so an empty nick is sent then.
                    EMChatManager.getInstance().updateCurrentUserNick(SharePreferenceUtils.getUserName(context).trim());
                    if (mRingLetterState!=null) {
                        mRingLetterState.ringLetterSucceed();
                    }
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                // Neither code nor message reaches the listener; ringLetterFailure takes no
                // arguments.
                @Override
                public void onError(final int code, final String message) {
                    if (mRingLetterState!=null) {
                        mRingLetterState.ringLetterFailure();
                    }
                }
            });
        }
    }
    /**
     * 初始化联系人
     */
    static void initializeContacts(final Context context) {
        // Only two fixed entries make up the list, keyed by their usernames "item_new_friends" and
        // "item_robots". No real friends are added here.
        Map<String, User> userlist = new HashMap<>();
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        newFriends.setNick("申请与通知");
        userlist.put("item_new_friends", newFriends);

        // 添加"Robot"
        User robotUser = new User();
        String strRobot = context.getResources().getString(R.string.robot_chat);
        robotUser.setUsername("item_robots");
        robotUser.setNick(strRobot);
        robotUser.setAvatar("");
        userlist.put("item_robots", robotUser);

        // 设置联系人数据
        ((AccountController) AppController.getInstance()).setContactList(userlist);
        ContactSaver localContactSaver = new ContactSaver(context);
        List<User> user = new ArrayList<>(userlist.values());
        // The same two users are saved through ContactSaver, in the map's iteration order.
        localContactSaver.saveContactList(user);
    }
    /**
     * 私信用户
     *
     * @param context
     * @param easeUser 私信用户
     */
    public static void skipChat(Context context, String easeUser,String huanxinName,String headImg){
        String token = TokenManager.getInstance().getToken(
                context);
        // A null token, an empty one or the text "null" all count as logged out and open the login
        // dialog instead of a chat.
        if (token == null || token.equals("") || token.equals("null")) {
            LoginActivity.showLoginDialog(context);
        } else {
            // For easeUser "42" the userId extra is "tordalia_42". huanxinName and headImg pass
            // unchanged as user_name and headimg.
            Intent sixin_intent = new Intent(context, NewChatActivity.class);// 这里这个ChatActivity是跟环信相关的
            // The chat id is the given user id with the "tordalia_" prefix.
            sixin_intent.putExtra("userId","tordalia_"+easeUser); // 环信ID
            sixin_intent.putExtra("user_name",huanxinName); // 环信nick
            sixin_intent.putExtra("headimg",headImg);// 头像
            context.startActivity(sixin_intent);
        }
    }

    /**
     *  用户信封数据拿取状态监听
     */
    public interface RingLetterState {
        /**
         * Each login call ends in at most one callback. This one fires only after contacts load
         * and the nick update is sent; ringLetterFailure covers no network, an empty name or
         * password, an SDK error, or an exception while loading.
         */
        void ringLetterSucceed();
        void ringLetterFailure();
    }
}
