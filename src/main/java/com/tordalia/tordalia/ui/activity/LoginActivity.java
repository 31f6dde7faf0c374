/*
 * Signs the user in with account and password or through a third-party platform. On success it
 * stores the session in shared preferences, posts a LoginEvent and closes. Password login is one
 * POST built from the two text fields. Third-party login is a chain: oauth asks the share SDK to
 * authorize and puts the access token and expiry into mParams; getInfo adds the platform name,
 * user id, nickname and avatar; thirdPartyLoginTask then posts mParams. onActivityResult forwards
 * results to the share SDK so these callbacks can run.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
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
import com.tordalia.tordalia.util.LogUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    private EditText mEtAccount, mEtPassword;
    private Button mBtnLogin;
    private TextView mTvForget, mTvRegister, mTvWechat, mTvWeibo, mTvQQ;
    /**
     * Re-fetched for this activity at the start of both oauth and getInfo.
     */
    private UMShareAPI mUMShareAPI;
    /**
     * Kept as a field, not a local, so the values gathered across the two SDK callbacks reach
     * thirdPartyLoginTask; this code never resets it between attempts.
     */
    private HttpParams mParams = new HttpParams();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mTvForget = (TextView) findViewById(R.id.tv_forget);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mTvWechat = (TextView) findViewById(R.id.tv_wechat);
        mTvWeibo = (TextView) findViewById(R.id.tv_weibo);
        mTvQQ = (TextView) findViewById(R.id.tv_qq);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        mBtnLogin.setOnClickListener(this);
        mTvForget.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvWechat.setOnClickListener(this);
        mTvWeibo.setOnClickListener(this);
        mTvQQ.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        // The three social buttons all run the same oauth chain and differ only in the platform
        // passed.
        switch (v.getId()) {
            case R.id.tv_forget:
                Intent forget = new Intent(mContext, PasswordForgetActivity.class);
                startActivity(forget);
                break;
            case R.id.btn_login:
                loginTask();
                break;
            case R.id.tv_register:
                MobclickAgent.onEvent(mContext, "register_click");
                Intent register = new Intent(mContext, RegisterActivity.class);
                startActivity(register);
                break;
            case R.id.tv_wechat:
                oauth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_weibo:
                oauth(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_qq:
                oauth(SHARE_MEDIA.QQ);
                break;
        }
    }


    private void loginTask() {
        // The dialog is opened before the request, and both callbacks close it.
        showProgressDialog("请稍后");
        HttpParams httpParams = new HttpParams();
        // Both fields are sent as the raw text in the inputs.
        httpParams.put("username", mEtAccount.getText().toString());
        httpParams.put("password", mEtPassword.getText().toString());

        OkHttpUtils.post("https://passport.jobsite.example/api/userlogin")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<TokenModel>(new TypeToken<TokenModel>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<TokenModel> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // Status 0 means success. The returned user id tags the analytics
                            // profile before the session is stored.
                            String userID = result.getData().getUser().getUid();
                            MobclickAgent.onProfileSignIn(userID);
                            loginSuccessTask(result.getData());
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


    private void oauth(final SHARE_MEDIA platform) {
        // Authorization is the first step; getInfo runs only from its onComplete.
        mUMShareAPI = UMShareAPI.get(this);
        mUMShareAPI.doOauthVerify(this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                LogUtils.e("---------↓↓-------UMShareAPI.doOauthVerify onComplete---------↓↓-------");
                LogUtils.e("SHARE_MEDIA:" + share_media + "\n");
                // Only the keys of the returned map are logged, not their values.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    LogUtils.e("key:" + entry.getKey() + "\n");
                }
                LogUtils.e("---------↑↑-------UMShareAPI.doOauthVerify onComplete---------↑↑-------");
                // Token and expiry are stored for the later request. On error or cancel the chain
                // stops here with only a log line.
                mParams.put("authToken", map.get("access_token"));
                mParams.put("expirationDate", map.get("expires_in"));
                getInfo(platform);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                LogUtils.e("-----------------UMShareAPI.doOauthVerify onError--------------------");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                LogUtils.e("------------------UMShareAPI.doOauthVerify onCancel-------------------");
            }
        });
    }


    private void getInfo(final SHARE_MEDIA platform) {
        mUMShareAPI = UMShareAPI.get(this);
        mUMShareAPI.getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                LogUtils.e("---------↓↓-------UMShareAPI.getPlatformInfo onComplete---------↓↓-------");
                LogUtils.e("SHARE_MEDIA:" + share_media + "\n");
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    LogUtils.e("key:" + entry.getKey() + "\n");
                }
                LogUtils.e("---------↑↑-------UMShareAPI.getPlatformInfo onComplete---------↑↑-------");

                // Each platform reports its user id under a different key (unionid, id or openid)
                // and is sent under its own server name: wxsession, sina or qq.
                switch (platform) {
                    case WEIXIN:
                        mParams.put("platform", "wxsession");
                        mParams.put("usid", map.get("unionid"));
                        mParams.put("username", map.get("screen_name"));
                        mParams.put("headimg", map.get("profile_image_url"));
                        break;
                    case SINA:
                        mParams.put("platform", "sina");
                        mParams.put("usid", map.get("id"));
                        mParams.put("username", map.get("screen_name"));
                        mParams.put("headimg", map.get("profile_image_url"));
                        break;
                    case QQ:
                        mParams.put("platform", "qq");
                        mParams.put("usid", map.get("openid"));
                        mParams.put("username", map.get("screen_name"));
                        mParams.put("headimg", map.get("profile_image_url"));
                        break;
                }

                // Concatenating with "" turns the platform enum into its string form, which is
                // used only for the analytics sign-in.
                thirdPartyLoginTask(platform + "");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                LogUtils.e("-----------------UMShareAPI.getPlatformInfo onError--------------------");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                LogUtils.e("------------------UMShareAPI.getPlatformInfo onCancel-------------------");
            }

        });
    }


    private void thirdPartyLoginTask(final String platform) {
        showProgressDialog("请稍后");

        OkHttpUtils.post("https://passport.jobsite.example/api/login")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(mParams)
                .execute(new JsonCallback<TokenModel>(new TypeToken<TokenModel>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<TokenModel> result, Call call, Response response) {
                        // Here the dialog is closed before the status is checked, so it is gone
                        // even on the success path that finishes the activity.
                        hideProgressDialog();
                        if (result.getStatus() == 0) {
                            String userID = result.getData().getUser().getUid();


                            // The two-argument sign-in also records which provider the user came
                            // through.
                            MobclickAgent.onProfileSignIn(platform, userID);
                            loginSuccessTask(result.getData());
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });
    }


    private void loginSuccessTask(TokenModel tm) {
        // Saves the token and user details under these preference keys before anything else reacts
        // to the login.
        SPUtils.put(mContext, "token", tm.getToken());
        SPUtils.put(mContext, "uid", tm.getUser().getUid());
        SPUtils.put(mContext, "uname", tm.getUser().getName());
        SPUtils.put(mContext, "uphoto", tm.getUser().getAvatar());
        SPUtils.put(mContext, "has_resume_app", tm.getUser().getHas_resume_app());
        // The event is posted before finish so subscribers can update while this screen closes.
        EventBus.getDefault().post(new LoginEvent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share SDK, which needs it to deliver the
        // doOauthVerify and getPlatformInfo callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
