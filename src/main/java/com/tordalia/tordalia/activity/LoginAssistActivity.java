/*
 * Runs a single third-party login chosen by the "login_mode" intent extra, with no platform
 * buttons. onCreate reads the mode and immediately starts ShareSDK authorization for QZone, WeChat
 * or Sina Weibo, and tapping errorImage retries the same mode. Each ShareSDK outcome becomes a
 * Message passed through UIHandler to handleMessage. Success copies the platform profile into a
 * ThirdLoginBean and form-posts it to the login endpoint, while an error or a cancel shows a toast
 * and finishes. The ring-letter callbacks end the flow: success just finishes, and failure removes
 * the saved platform account, clears the user info and finishes.
 */
package com.tordalia.tordalia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.tordalia.tordalia.manager.UserInfoManager;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.ThirdLoginBean;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.RingLetterUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class LoginAssistActivity extends BaseActivity implements Handler.Callback, PlatformActionListener, RingLetterUtils.RingLetterState {
    /**
     * Holds the "login_mode" extra. The extra must be present, because switching on a null String
     * in dispatchLoginMode throws NullPointerException.
     */
    String loginMode = "";
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.back_button)
    ImageView backButton;
    @ViewInject(R.id.title)
    TextView titleText;

    ThirdLoginBean loginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.assist_login_layout, null);
        setContentView(view);
        //初始化控件
        initToLoad(view);
        ViewUtils.inject(this);
        // A new bean per activity instance; its fields are overwritten on each successful
        // authorization.
        loginBean = new ThirdLoginBean();
        loginMode = getIntent().getStringExtra("login_mode");
        Log.i("LoginAssistActivity", "type===" + loginMode);
        // Authorization starts as soon as the screen is created, with no user tap needed.
        dispatchLoginMode();

        // errorImage retries authorization with the same mode, for example after a failed attempt.
        errorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchLoginMode();
            }
        });
        // The back layout and the back button both just finish, without touching any stored
        // account.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backButton.setImageResource(R.drawable.nav_back);
        titleText.setText("登录");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void dispatchLoginMode() {
        Log.i("LoginAssistActivity", "type===" + loginMode);
        // Any mode other than the three listed values starts nothing, and the screen then waits
        // for a back tap.
        switch (loginMode) {
            case "QQLogin":
                authorizePlatform(QZone.NAME);
                break;
            case "WechatLogin":
                authorizePlatform(Wechat.NAME);
                break;
            case "MicroblogLogin":
                authorizePlatform(SinaWeibo.NAME);
                break;
        }
    }

    private void authorizePlatform(String name) {
        Log.i("LoginAssistActivity", "authorize()");
        // SDK initialization is repeated on every attempt, so retries through errorImage also run
        // after init.
        ShareSDK.initSDK(this);
        Platform platform = ShareSDK.getPlatform(name);
        // The listener must be set before authorize() so that the results reach this activity.
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.authorize();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        Log.i("LoginAssistActivity", "onComplete");
        // arg1 1 marks success, and obj carries the platform whose getDb() handleMessage reads.
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;

        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        throwable.getMessage();
        // arg1 2 marks an error, and obj carries the throwable.
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = 2;
        msg.arg2 = i;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int number) {
        // arg1 3 marks a cancel, and obj carries the platform so handleMessage can remove its
        // account.
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = 3;
        msg.arg2 = number;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only what == 0 is handled; true is returned for every message.
        switch (message.what) {
            case 0:
                switch (message.arg1) {
                    case 1:
                        //返回登录成功
                        /**
                         * 获取用户资料
                         */
                        Platform platform = (Platform) message.obj;

                        String usid = platform.getDb().getUserId();
                        loginBean.setUsid(usid);
                        String iconPath = platform.getDb().getUserIcon();
                        loginBean.setHeadimg(iconPath);
                        String username = platform.getDb().getUserName();
                        loginBean.setUsername(username);

                        long times = platform.getDb().getExpiresTime();
                        loginBean.setExpirationDate(times + "");

                        String token = platform.getDb().getToken();
                        loginBean.setAuthToken(token);
                        // The platform name from the SDK's database is both saved to preferences,
                        // for account removal in ringLetterFailure, and sent to the server.
                        String plateForm = platform.getDb().getPlatformNname();

                        SharePreferenceUtils.setPlatFormName(this, plateForm);

                        loginBean.setPlatform(plateForm);
                        ToastUtils.getToast(this, "授权成功，执行登录操作").show();
                        loginToServer(loginBean);
                        break;
                    case 2:
                        ToastUtils.getToast(this, "授权失败").show();
                        // An error or a cancel ends the screen, so no retry is offered from this
                        // screen.
                        finish();
                        break;
                    case 3:
                        Platform palt = (Platform) message.obj;
                        // Removes the stored authorization so the next attempt re-authorizes.
                        palt.removeAccount();
                        ToastUtils.getToast(this, "取消授权").show();
                        finish();
                        break;
                }
        }
        return true;
    }

    private void loginToServer(ThirdLoginBean bean) {
        // Shows the content state with "no_exist_transparency" while the post runs.
        showContent(0, true, "no_exist_transparency");


        HashMap<String, String> map = new HashMap<String, String>();
        // Unlike LoginActivity, the platform name is always sent, using the SDK's own name for
        // whichever platform was authorized.
        map.put("platform", bean.getPlatform());
        map.put("username", bean.getUsername());
        map.put("usid", bean.getUsid());
        map.put("headimg", bean.getHeadimg());
        map.put("authToken", bean.getAuthToken());
        map.put("expirationDate", bean.getExpirationDate());
        // The response goes to AssistLoginResponseCallback, which is given this activity.
        AssistLoginResponseCallback netWorkCallback = new AssistLoginResponseCallback(this);

        NetWorkUtils.getInstance().postForm("https://passport.service.example/api/login", map, netWorkCallback,LoginAssistActivity.this);


    }


    @Override
    public void ringLetterFailure() {
        // createShare is called before the platform name is read from preferences.
        SharePreferenceUtils.createShare(this);
        try {
            String platName = SharePreferenceUtils.getPlatFormName(this);
            Log.i("LoginAssistActivity", "platName==" + platName);
            if (platName != null) {
                Platform platform = ShareSDK.getPlatform(this, platName);
                platform.removeAccount();
            }


            UserInfoManager.getInstance().clearUserInfo(this);

        } catch (Exception e) {
            // Errors during cleanup are only printed, so the toast and finish below always run.
            e.printStackTrace();

        }
        ToastUtils.getToast(this, "登录失败，请重试").show();
        finish();
    }

    @Override
    public void ringLetterSucceed() {
        // A successful ring-letter login simply closes this screen.
        finish();
    }
}
