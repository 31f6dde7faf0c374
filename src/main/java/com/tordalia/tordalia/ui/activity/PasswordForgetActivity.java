/*
 * Runs the first step of password reset: the entered mobile number is posted to a captcha
 * endpoint, and on success the returned token is kept and a 60-second resend countdown starts. A
 * java.util.Timer decrements the remaining seconds once per second and posts a message to a
 * main-thread Handler, which updates the send label or re-enables it when the count reaches zero.
 * The next-step button forwards the typed code and the token to PasswordNewActivity. When that
 * screen returns result 1010, this one finishes too. onDestroy stops the timer and drops pending
 * messages.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.PostRequest;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 忘记密码
 */
public class PasswordForgetActivity extends BaseActivity {

    private EditText mEtAccount;
    private EditText mEtVerificationCode;
    private TextView mTvSend;
    private Button mBtnNextStep;

    /**
     * Seconds left before resending is allowed; set to 60 by initTimer, decremented on the Timer's
     * background thread and read by the Handler on the main thread.
     */
    private int mNeedTime; // 还需要多少时间
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Data field of a successful captcha response; null until send succeeds, then forwarded to the
     * next screen with the code.
     */
    private String mToken;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_forget;
    }

    @Override
    protected void initViews() {
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtVerificationCode = (EditText) findViewById(R.id.et_verification_code);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mBtnNextStep = (Button) findViewById(R.id.btn_next_step);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        // The activity itself is the listener, so both clicks arrive in onMyClick and are told
        // apart by view id.
        mTvSend.setOnClickListener(this);
        mBtnNextStep.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                send();
                break;
            case R.id.btn_next_step:
                nextStep();
                break;
        }

    }

    /**
     * 发送
     */
    private void send() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", mEtAccount.getText().toString());

        // The request is tagged with this activity, and NO_CACHE makes every tap go to the
        // network.
        PostRequest postRequest = OkHttpUtils.post("http://account.service.example/api/user/resetcaptcha")//
                .tag(this)                         //
                .cacheKey("cacheKey")         //
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams);
        postRequest.execute(new JsonCallback<String>(new TypeToken<String>() {
        }.getType()) {
            @Override
            public void onSuccess(Result<String> result, Call call, Response response) {
                ToastUtils.showShort(mContext, result.getInfo());
                // Only status 0 counts as success; the server's info text is toasted in every
                // case.
                if (result.getStatus() == 0) {
                    mToken = result.getData();

                    // A fresh Timer and TimerTask are needed on each success because a cancelled
                    // Timer, or a task already scheduled once, cannot be scheduled again.
                    initTimer();
                    mTvSend.setEnabled(false);
                    // First tick after one second, then every second. Trace: tick 1 makes 59 and
                    // shows "重新发送(59s)"; tick 60 makes 0 and takes the reset branch, so the label
                    // is locked for about 60 seconds.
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
     * 下一步
     */
    private void nextStep() {
        String verificationCode = mEtVerificationCode.getText().toString();
        // An empty code does nothing and gives no message.
        if (!TextUtils.isEmpty(verificationCode)) {
            Intent it = new Intent(this, PasswordNewActivity.class);
            it.putExtra("verificationCode", verificationCode);
            it.putExtra("token", mToken);
            // 1009 is the request code that onActivityResult matches.
            startActivityForResult(it, 1009);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PasswordNewActivity sets 1010 after a successful reset, so this screen closes and the
        // flow returns past both screens.
        if (requestCode == 1009 && resultCode == 1010) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and queued tick messages are removed so no tick reaches the views
        // of a destroyed activity.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Created as a field on the main thread, so handleMessage runs there; the Timer thread cannot
     * touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mNeedTime > 0) {
                        mTvSend.setText("重新发送(" + mNeedTime + "s"
                                + ")");
                    } else {
                        // Stopping the timer at zero keeps later ticks from driving the count
                        // negative.
                        mTimer.cancel();
                        // 倒计时结束，恢复按钮可用
                        mTvSend.setEnabled(true);
                        mTvSend.setText("发送验证码");
                    }
                    break;
            }
        }
    };

    /**
     * 初始化倒计时的计时器
     */
    private void initTimer() {
        // A repeated successful send cancels the running countdown, so two timers never tick
        // against the same counter.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mNeedTime = 60;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                mNeedTime--;

                Message message = new Message();
                // what = 1 is the only case the Handler acts on.
                message.what = 1;
                mHandler.sendMessage(message);
            }
        };
    }
}
