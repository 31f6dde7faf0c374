/*
 * Runs third-party sign-in. A tap on the QZone, WeChat or Sina Weibo button asks ShareSDK to
 * authorize that platform, and ShareSDK reports back through onComplete, onError or onCancel. Each
 * of these packs the outcome into a Message (what 0, arg1 1, 2 or 3) and hands it to UIHandler
 * with this activity as the callback, so handleMessage does the follow-up work. On success, the
 * platform's stored profile and token are copied into loginBean and form-posted to the login
 * endpoint. The loginState and isThirdLoggedIn fields are shared by the callbacks, onResume and
 * the back button, and decide whether back only finishes the screen or logs out first.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.ThirdLoginBean;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.RingLetterUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

/**
 * Serves as its own click listener, ShareSDK listener, Handler callback and RingLetter state
 * listener, so every result path comes back into this one instance.
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, View.OnClickListener,
        PlatformActionListener, RingLetterUtils.RingLetterState {

    @ViewInject(R.id.back_button)
    ImageView backButton;
    @ViewInject(R.id.title)
    TextView titleText;
    @ViewInject(R.id.qzone_button)
    ImageView qzoneButton;
    @ViewInject(R.id.wechat_button)
    ImageView wechatButton;
    @ViewInject(R.id.weibo_button)
    ImageView weiboButton;
    /**
     * Set to this activity in onCreate. Used for toasts in the error and cancel branches and as
     * the context for the login post.
     */
    Context context;
    /**
     * One bean is reused for every attempt, and each successful authorization overwrites all of
     * its fields before it is posted.
     */
    ThirdLoginBean loginBean;

    /**
     * Passed as the first argument to showContent both before authorization starts and before the
     * login post.
     */
    private final int idleStatus = 0;
    /**
     * 10 * 1000 = 10000. ringLetterFailure sends this as the message code, so handler receives
     * 10000 for a failure and 0 for a success.
     */
    private final int timeoutMillis = 10 * 1000;
    /**
     * Only logged in initViews and reset to false when authorization fails; nothing in this class
     * sets it to true.
     */
    boolean isEmpowered = false;
    /**
     * Values assigned here are "", "thirdSucess" and "cancel"; onResume compares with equals
     * against "" and "sucess", so spellings must match exactly.
     */
    String loginState = "";//用 来表示是将要三方登录 登录成功已经注销
    /**
     * Becomes true once the login post has been sent, after which the back button calls logout
     * instead of just finishing.
     */
    boolean isThirdLoggedIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.login_layout, null);
        // Initializes ShareSDK before any ShareSDK.getPlatform call in authorizePlatform.
        ShareSDK.initSDK(this);
        setContentView(view);
        initToLoad(view);
        // The @ViewInject fields stay null until this runs, so it must come before initViews,
        // which dereferences them.
        ViewUtils.inject(this);
        context = this;
        loginBean = new ThirdLoginBean();
        initViews();
    }

    /**
     * Starts this screen from any Context, with no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Only the positive button has a handler, which passes the given context to
     * LoginDialogCallback; the negative button has no handler of its own.
     */
    public static void showLoginDialog(final Context context) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(context).title("请登录").content("您还没有登录，请登录").positiveText("确定").negativeText("取消")
                .onPositive(new LoginDialogCallback(context)).build().show();
    }

    /**
     * No click listener is set on the back button here; onResume attaches or removes it depending
     * on loginState.
     */
    private void initViews() {
        backButton.setImageResource(R.drawable.nav_back);
        Log.i("LoginActivity", "mIsEmpower==" + isEmpowered);
        titleText.setText("登录");
        qzoneButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();

        Log.i("LoginActivity","mode===" + loginState);
        Log.i("LoginActivity", "onResume");

        // loginState starts as "", so the first resume before any authorization calls
        // hideAllLayouts.
        if(loginState.equals("")) {
            hideAllLayouts();
        }

        // The back button is disabled only for the exact value "sucess". Every other state,
        // including "thirdSucess" and "cancel", makes it clickable again and re-attaches this
        // listener.
        if (loginState.equals("sucess")) {
            backButton.setOnClickListener(null);
            backButton.setClickable(false);
        } else {
            backButton.setClickable(true);
            backButton.setOnClickListener(this);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch reported as outside the window runs logout, which also finishes the activity,
        // and the event counts as consumed.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            logout();
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    private void loginToServer(ThirdLoginBean bean) {
        showContent(idleStatus, true, "exist_transparency");

        HashMap<String, String> map = new HashMap<String, String>();
        // Only a Sina Weibo login adds a platform field, with the fixed value "sina"; QZone and
        // WeChat posts carry no platform entry.
        if (bean.getPlatform().equals(SinaWeibo.NAME)) {
            map.put("platform", "sina");
        }

        // The values come from loginBean as filled in handleMessage case 1, and any of them may be
        // null because HashMap accepts null values.
        map.put("username", bean.getUsername());
        map.put("usid", bean.getUsid());

        map.put("headimg", bean.getHeadimg());
        map.put("authToken", bean.getAuthToken());
        map.put("expirationDate", bean.getExpirationDate());
        // The server response is handled by LoginResponseCallback, which receives this activity.
        LoginResponseCallback netWorkCallback = new LoginResponseCallback(this);

        NetWorkUtils.getInstance().postForm("https://passport.service.example/api/login", map, netWorkCallback, context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qzone_button:
                authorizePlatform(QZone.NAME);
                break;
            case R.id.wechat_button:
                authorizePlatform(Wechat.NAME);
                break;
            case R.id.weibo_button:
                authorizePlatform(SinaWeibo.NAME);
                break;
            case R.id.back_button:
                // After a third-party login the back button clears the saved token and platform
                // account through logout; otherwise it only closes the screen.
                if (isThirdLoggedIn) {
                    logout();
                } else {
                    this.finish();
                }
                break;
        }
    }

    private void authorizePlatform(String name) {
        showContent(idleStatus, true, "exist_transparency");
        Log.i("LoginActivity", "authorize()");
        Platform platform = ShareSDK.getPlatform(name);
        // The listener is registered before authorize() so that this activity receives the result
        // callbacks.
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.authorize();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        Log.i("LoginActivity", "onComplete()");
        // arg1 1 marks success; arg2 carries ShareSDK's action code and obj carries the platform,
        // which handleMessage casts back to read its stored profile.
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        loginState = "thirdSucess";
        Log.i("LoginActivity", "mode==" + loginState);
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Prints the failure, then hides the layouts at once and again in handleMessage case 2.
        throwable.printStackTrace();
        throwable.getMessage();

        hideAllLayouts();
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = 2;
        msg.arg2 = i;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int number) {
        hideAllLayouts();
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = 3;
        msg.arg2 = number;
        msg.obj = platform;
        // The stored account is not removed here; handleMessage case 3 does that through the
        // platform passed in obj.
        loginState = "cancel";
        UIHandler.sendMessage(msg, this);
    }


    @Override
    public boolean handleMessage(Message message) {
        // Only what == 0 is dispatched. The method returns true for every message, including
        // unknown codes.
        switch (message.what) {
            case 0:
                switch (message.arg1) {
                    case 1:
                        //返回登录成功
                        loginState = "thirdSucess";
                        Log.i("LoginActivity", "mode==" + loginState);
                        // Drops the back listener while the login post is running, so a back tap
                        // does nothing until onResume re-attaches it.
                        backButton.setOnClickListener(null);

                        /**
                         * 获取用户资料
                         */
                        Platform platform = (Platform) message.obj;
                        String usid = platform.getDb().getUserId();
                        Log.i("LoginActivity", "userId==" + usid);
                        loginBean.setUsid(usid);

                        String iconPath = platform.getDb().getUserIcon();
                        Log.i("LoginActivity", "icoPath==" + iconPath);
                        loginBean.setHeadimg(iconPath);

                        String username = platform.getDb().getUserName();
                        Log.i("LoginActivity", "username===" + username);
                        loginBean.setUsername(username);

                        long times = platform.getDb().getExpiresTime();
                        Log.i("LoginActivity", "time===" + times);
                        // The expiry long becomes a decimal string, for example 7200 gives "7200".
                        loginBean.setExpirationDate(times + "");

                        String token = platform.getDb().getToken();
                        loginBean.setAuthToken(token);

                        String plateForm = platform.getDb().getPlatformNname();
                        Log.i("LoginActivity", "plateForm==" + plateForm);
                        // This saved name is what logout reads later to remove the platform's
                        // account.
                        SharePreferenceUtils.setPlatFormName(this, plateForm);

                        loginBean.setPlatform(plateForm);
                        ToastUtils.getToast(this, "正在连接服务器，请稍后").show();
                        loginToServer(loginBean);

                        // Set only after the post has been sent, so from now on back runs logout
                        // rather than finish.
                        isThirdLoggedIn = true;

                        break;
                    case 2:
                        isEmpowered = false;
                        hideAllLayouts();
                        ToastUtils.getToast(context, "授权失败").show();
                        break;
                    case 3:
                        loginState = "cancel";
                        hideAllLayouts();
                        Platform palt = (Platform) message.obj;
                        // Removes the platform's stored authorization, so the next tap starts a
                        // fresh authorization.
                        palt.removeAccount();
                        ToastUtils.getToast(context, "取消授权").show();
                        break;
                }

        }
        return true;
    }


    /**
     * Created at construction and receives the ring-letter result codes: 0 on success and
     * timeoutMillis (10000) on failure.
     */
    private Handler handler = new RingLetterResultHandler(this);


    @Override
    public void ringLetterSucceed() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public void ringLetterFailure() {
        handler.sendEmptyMessage(timeoutMillis);
    }

    private void logout() {


        try {
            // Clears the token and shared preferences first; the platform name is then read after
            // drobOut, and if it is null no ShareSDK account is removed.
            TokenManager.getInstance().clearToken(this);
            SharePreferenceUtils.drobOut(this);
            String platName = SharePreferenceUtils.getPlatFormName(this);
            Log.i("LoginActivity", "platName==" + platName);

            if (platName != null) {
                Platform platform = ShareSDK.getPlatform(this, platName);
                platform.removeAccount();
            }

            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
            TokenManager.getInstance().clearToken(this);
            SharePreferenceUtils.drobOut(this);
            this.finish();
        }



    }


}
