/*
 * Drives the first step of sign-up: the user enters a mobile number, requests a verification code,
 * and then submits that code to be checked. When a send succeeds, the server's token is stored in
 * mToken and a 60-second countdown starts. A background Timer decrements mNeedTime each second and
 * posts message 1 to mHandler, which updates the send label on the main thread and re-enables it
 * at zero. The check request reuses the same token. On success it opens PasswordNewActivity for
 * result with request code 1009, and a result code of 1010 from that screen closes this one too.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends BaseActivity {
    private EditText mEtAccount;
    private EditText mEtVerificationCode;

    private TextView mTvTerms;
    private TextView mTvSend;
    private Button mBtnNextStep;

    /**
     * Token from a successful captcha request, sent with the code check and passed on to the
     * password screen; it stays null until a send succeeds.
     */
    private String mToken;

    private Timer mTimer;
    /**
     * Seconds left before a new code may be requested; the timer thread decrements it and the
     * handler reads it on the main thread.
     */
    private int mNeedTime;
    private TimerTask mTimerTask;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and drops pending tick messages so nothing updates the views after
        // the activity is gone; mTimer is null if no code was ever sent.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    // Updates the resend countdown once per timer tick
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The task decrements before posting, so the first tick shows 59s and the
                    // sixtieth tick reaches zero.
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
     * Prepares a fresh 60-second countdown without starting it; the caller schedules mTimerTask.
     * Any earlier timer is cancelled first, and a new Timer is created each time because a
     * cancelled Timer cannot be scheduled again.
     */
    private void initTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mNeedTime = 60;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only posts a message and leaves every view
                // change to mHandler.
                mNeedTime--;
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);

            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtVerificationCode = (EditText) findViewById(R.id.et_verification_code);

        mTvTerms = (TextView) findViewById(R.id.tv_terms);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mBtnNextStep = (Button) findViewById(R.id.btn_next_step);
    }


    @Override
    protected void initData() {
        String str = "注册即同意示例服务协议";
        SpannableString spannableString = new SpannableString(str);
        // The clickable span runs from index 5 to the end of the text; with these 11 characters it
        // covers indices 5 to 10, the last six. Tapping it opens the terms page in
        // WebViewActivity.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent it = new Intent(mContext, WebViewActivity.class);
                it.putExtra("url", "http://mobile.appsite.example/static/terms.html");
                startActivity(it);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2e01d3"));
                ds.setUnderlineText(true);
            }
        }, 5, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpan react to taps; the transparent
        // highlight hides the default pressed background.
        mTvTerms.setHighlightColor(Color.TRANSPARENT);
        mTvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        mTvTerms.setText(spannableString);
    }

    @Override
    protected void initEvents() {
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
                if (checkCode()) {
                    nextStep();
                }
                break;
        }
    }

    /**
     * Returns false only for an empty field; spaces count as input because the text is not
     * trimmed.
     */
    private boolean checkCode(){
        boolean isCheckCode = true;
        String verificationCode = mEtVerificationCode.getText().toString();
        if (TextUtils.isEmpty(verificationCode)) {
            isCheckCode = false;
        }
        return isCheckCode;
    }

    /**
     * Posts the mobile number exactly as typed, with no local validation. The server's info
     * message is shown whatever the status.
     */
    private void send() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", mEtAccount.getText().toString());
        OkHttpUtils.post("https://passport.appsite.example/api/captcha")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(new TypeToken<String>() {}.getType()) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        ToastUtils.showShort(mContext, result.getInfo());
                        // Status 0 means a code was sent: the token is kept, the send label is
                        // disabled, and ticks are scheduled every 1000 ms after an initial 1000 ms
                        // delay.
                        if (result.getStatus() == 0) {
                            mToken = result.getData();
                            initTimer();
                            mTvSend.setEnabled(false);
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
     * Sends the entered code with the stored token. On status 0 it moves on to setting a password,
     * passing the same token and flagging the flow as registration.
     */
    private void nextStep() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("captcha", mEtVerificationCode.getText().toString());
        httpParams.put("token", mToken);
        OkHttpUtils.post("https://passport.appsite.example/api/captcha/check")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(new TypeToken<String>() {}.getType()) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        ToastUtils.showShort(mContext, result.getInfo());
                        if (result.getStatus() == 0) {
                            Intent it = new Intent(mContext, PasswordNewActivity.class);
                            it.putExtra("token", mToken);
                            it.putExtra("isRegister", true);
                            startActivityForResult(it, 1009);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1010 from the password screen ends registration; any other result leaves
        // this screen open so the user can try again.
        if (requestCode == 1009 && resultCode == 1010) {
            finish();
        }
    }

}
