/*
 * Logs a user in with a mobile number and a one-time code. Tapping the send view posts the number.
 * On status 0 it keeps the returned token in mToken and starts a 60-second countdown that disables
 * the send view until it ends. Tapping login first checks that both fields are filled, then posts
 * the number, the code and that token. A successful login stores the user fields through SPUtils,
 * posts a LoginEvent, stops the countdown and closes the screen. The countdown is a
 * java.util.Timer whose task lowers mNeedTime on a background thread and hands each UI update to
 * mHandler.
 */
package com.tordalia.tordalia.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.event.LoginEvent;
import com.tordalia.tordalia.model.TokenModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码登录
 */
public class LoginOfCodeActivity extends BaseActivity {

    private Timer mTimer;
    private TimerTask mTimerTask;
    private int mNeedTime;
    private String mToken;

    private EditText mEtAccount;

    private EditText mEtVerificationCode;

    private TextView mTvSend;

    private TextView mTvError;

    private Button mBtnLogin;


    /**
     * Created with no Looper argument while the activity is built, so it runs on the main thread.
     * Messages with what 1 are countdown ticks. After the first tick mNeedTime is 59 and the text
     * reads "重新发送(59s)". At 0 the timer is cancelled and the send view is enabled again.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mNeedTime > 0) {
                        mTvSend.setText("重新发送(" + mNeedTime + "s)");
                    } else {
                        mTimer.cancel();
                        mTvSend.setEnabled(true);
                        mTvSend.setText("发送验证码");
                    }
                    break;
            }
        }
    };

    /**
     * 初始化定时器
     */
    private void initTimer() {
        // Cancelling any earlier timer keeps a second send from leaving two timers ticking on the
        // same counter.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // 60 ticks at one per second give a 60-second wait.
        mNeedTime = 60;
        mTimer = new Timer();
        // A fresh TimerTask is built on each call, because a java.util.Timer task can be scheduled
        // only once.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, so the text is not changed here; the tick
                // is posted to mHandler instead.
                mNeedTime--;
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_of_code;
    }

    @Override
    protected void initViews() {
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtVerificationCode = (EditText) findViewById(R.id.et_verification_code);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mTvError = (TextView) findViewById(R.id.tv_error);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        mTvSend.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Only when both fields are non-empty is the login request sent.
                if (check()) {
                    loginTask();
                }
                break;
            case R.id.tv_send:
                send();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void send() {
        HttpParams params = new HttpParams();
        // 1.添加 提交的参数
        params.put("mobile", mEtAccount.getText().toString());

        OkHttpUtils.post("https://auth.service.example/api/captcha/send_captcha").tag(this)//
                .cacheKey("cacheKey")//
                .cacheMode(CacheMode.NO_CACHE)//
                .params(params)     //
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        // The server's info text is shown whether or not the send succeeded.
                        mTvError.setText(result.getInfo());
                        if (result.getStatus() == 0) {
                            // 发送成功
                            mToken = result.getData();
                            // initTimer has to run before schedule, since it creates the mTimer
                            // and mTimerTask used there.
                            initTimer();
                            mTvSend.setEnabled(false);
                            // The first tick comes after 1000 ms and then every 1000 ms, so the
                            // display starts at 59.
                            mTimer.schedule(mTimerTask, 1000, 1000);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                    }
                });
    }

    /**
     * 校验
     */
    private boolean check() {
        // The phone field is checked first, so when both are empty only the phone message is
        // shown.
        boolean flag = true;
        if (TextUtils.isEmpty(mEtAccount.getText().toString())) {
            flag = false;
            mTvError.setText("手机号不能为空");
        } else if (TextUtils.isEmpty(mEtVerificationCode.getText().toString())) {
            flag = false;
            mTvError.setText("验证码不能为空");
        }
        return flag;
    }


    /**
     * 用户登录
     */
    private void loginTask() {
        showProgressDialog("请稍后");

        HttpParams params = new HttpParams();
        // 1.添加 提交的参数
        params.put("mobile", mEtAccount.getText().toString());
        params.put("captcha", mEtVerificationCode.getText().toString());
        // The token is the one returned by the last successful send in this activity.
        params.put("token", mToken);

        OkHttpUtils.post("https://auth.service.example/api/captcha/login").tag(this)//
                .cacheKey("cacheKey")//
                .cacheMode(CacheMode.NO_CACHE)//
                .params(params)     //
                .execute(new JsonCallback<TokenModel>(TokenModel.class) {
                    @Override
                    public void onSuccess(Result<TokenModel> result, Call call, Response response) {
                        mTvError.setText(result.getInfo());
                        // The dialog is hidden on every success response, and onError hides it as
                        // well.
                        hideProgressDialog();
                        if (result.getStatus() == 0) {
                            // 登录成功
                            String userID = result.getData().getUser().getUid();
                            //统计安卓友盟的uid
                            MobclickAgent.onProfileSignIn(userID);
                            loginSuccessTask(result.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 登录成功
     */
    private void loginSuccessTask(TokenModel tokenModel) {
        SPUtils.put(mContext, "token", tokenModel.getToken());
        SPUtils.put(mContext, "uid", tokenModel.getUser().getUid());
        SPUtils.put(mContext, "uname", tokenModel.getUser().getName());
        SPUtils.put(mContext, "uphoto", tokenModel.getUser().getAvatar());
        SPUtils.put(mContext, "has_resume_app", tokenModel.getUser().getHas_resume());
        SPUtils.put(mContext, "mobile", tokenModel.getUser().getMobile());
        SPUtils.put(mContext, "addr", tokenModel.getUser().getAddr());
        // Subscribers to LoginEvent learn of the login once the user fields are stored.
        EventBus.getDefault().post(new LoginEvent());
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Removing queued tick messages stops one that is already posted from changing the view
        // after finish.
        mHandler.removeMessages(1);
        finish();
    }
}
