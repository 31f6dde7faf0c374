/*
 * Lets the user type a six-character verification code, resend it after a sixty-second wait, and
 * submit it for checking. A Timer thread ticks once a second, lowering mNeedTime and posting
 * message 1 to mHandler. The handler updates the resend label on the main thread and re-enables it
 * when the count reaches zero. Submitting posts the key and the code; on success with isUpdate set
 * it moves on to the input screen to enter a new account, and otherwise it calls update to save
 * the account as the bound phone or email. Every request sends the stored token and closes the
 * progress dialog on both success and error.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.KeyBoardUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class SecuritySettingsCodeActivity extends BaseActivity {

    private TextView mTvPrompt;
    private PinEntryEditText mEtCode;
    private Button mBtnComplete;
    private TextView mTvSend;

    /**
     * 0 selects the phone channel; any other value is sent as email.
     */
    private int mType;
    private String mAccount;
    /**
     * Server key tied to the most recent code sent. It starts as the intent extra and is replaced
     * after each resend.
     */
    private String mKey;
    /**
     * Set only when the pin view reports a complete entry, so it stays null until then.
     */
    private String mCode;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Seconds left before a resend is allowed. It is written on the timer thread and read in the
     * handler.
     */
    private int mNeedTime;
    /**
     * The handler is created on the thread that builds the activity, so its messages run there and
     * may touch views; the timer task only posts to it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Trace: the count starts at 60 and the first tick after one second shows 59.
                    // The sixtieth tick reaches 0, which cancels the timer and restores the blue,
                    // clickable send label.
                    if (mNeedTime > 0) {
                        mTvSend.setText(mNeedTime + "秒后可以重新发送验证码");
                    } else {
                        mTimer.cancel();
                        mTvSend.setText("发送验证码");
                        mTvSend.setTextColor(getResources().getColor(R.color.primary_text_blue));
                        mTvSend.setEnabled(true);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 初始化定时器
     */
    private void initTimer() {
        // A new Timer and TimerTask are built each time because a cancelled Timer or an already
        // scheduled task cannot be scheduled again. Callers must schedule mTimerTask right after
        // this.
        mNeedTime = 60;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mNeedTime--;
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        };
        mTvSend.setText(mNeedTime + "秒后可以重新发送验证码");
        mTvSend.setTextColor(Color.parseColor("#9596ab"));
        // Disabling the label blocks resends until the countdown ends.
        mTvSend.setEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_settings_code;
    }

    @Override
    protected void initViews() {
        mTvPrompt = (TextView) findViewById(R.id.tv_prompt);
        mEtCode = (PinEntryEditText) findViewById(R.id.et_code);
        mBtnComplete = (Button) findViewById(R.id.btn_complete);
        mTvSend = (TextView) findViewById(R.id.tv_send);
    }

    @Override
    protected void initData() {
        mType = getIntent().getIntExtra("type", -1);
        mAccount = getIntent().getStringExtra("account");
        mKey = getIntent().getStringExtra("key");

        mTvPrompt.setText("验证码已发送至：" + mAccount + "请注意查收");
        initTimer();
        // The first tick comes after one second, then one every second.
        mTimer.schedule(mTimerTask, 1000, 1000);
        KeyBoardUtils.openKeybord(mEtCode, this);
    }

    @Override
    protected void initEvents() {
        mTvSend.setOnClickListener(this);
        mBtnComplete.setOnClickListener(this);
        mEtCode.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                mCode = str.toString();
            }
        });
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                send();
                break;
            case R.id.btn_complete:
                // Taps before all six characters are entered do nothing.
                if (mCode != null && mCode.length() == 6) {
                    check();
                }
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void send() {
        showProgressDialog("请稍后");
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(this, "token", ""));
        httpParams.put("type", mType == 0 ? "mobile" : "email");
        httpParams.put("mobile_or_email", mAccount);
        // code_type is 2 when isUpdate is true and 1 when the extra is absent or false.
        httpParams.put("code_type", getIntent().getBooleanExtra("isUpdate", false) ? 2 : 1);
        OkHttpUtils.post("https://passport.appsite.example/api/send_code_safe")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // Storing the new key makes check send the key that matches the latest
                            // code; the countdown then restarts.
                            mKey = result.getData();
                            initTimer();
                            mTimer.schedule(mTimerTask, 1000, 1000);
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 校验验证码
     */
    private void check() {
        showProgressDialog("请稍后");
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(this, "token", ""));
        httpParams.put("type", mType == 0 ? "mobile" : "email");
        httpParams.put("key", mKey);
        httpParams.put("code", mCode);
        OkHttpUtils.post("https://passport.appsite.example/api/check_code_safe")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // With isUpdate, the check only proves identity, so the user goes on
                            // to enter the new account. Without it, the account on this screen is
                            // the one to save.
                            if (getIntent().getBooleanExtra("isUpdate", false)) {
                                Intent intent = new Intent(mContext, SecuritySettingsInputActivity.class);
                                intent.putExtra("type", mType);
                                intent.putExtra("account", mAccount);
                                intent.putExtra("isUpdate", true);
                                startActivity(intent);
                                finish();
                            } else {
                                // update opens no dialog of its own; the hideProgressDialog call
                                // after this branch runs as soon as update has queued its request.
                                update();
                            }
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 用户账号信息类型更改
     */
    private void update() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(this, "token", ""));
        // The parameter name follows the channel, e.g. type 0 with account value sends
        // safe_mobile=value.
        httpParams.put(mType == 0 ? "safe_mobile" : "safe_email", mAccount);
        OkHttpUtils.post("https://passport.appsite.example/api/update_safe_info")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // The keyboard opened in initData is closed before the screen
                            // finishes.
                            KeyBoardUtils.closeKeybord(mEtCode, mContext);
                            finish();
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });
    }

    @Override
    public void onLeftIconClick() {
        // The keyboard is closed before the base class handles the back icon.
        KeyBoardUtils.closeKeybord(mEtCode, this);
        super.onLeftIconClick();
    }

    @Override
    protected void onDestroy() {
        // mTimer is set in initData; the null check covers destruction before that runs.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Cancelling the timer and dropping queued tick messages stops the handler from updating
        // views after the activity is gone.
        mHandler.removeMessages(1);
        super.onDestroy();
    }

}
