/*
 * Shows the signed-in user's profile and opens the account sub-screens. It also lets the user
 * replace the banner and avatar images. When logged in, initData calls query(), which sends the
 * stored token and uid and hands a successful UserModel to setData to fill the views. Tapping the
 * banner or avatar records the target in mUpdateImageType and calls pickImage. That asks for
 * storage permission (request 101) or opens the single-image selector (request 2).
 * onActivityResult then passes the chosen path to update, which uploads it and calls query again
 * on success. A LoginEvent, received while registered with EventBus between onCreate and
 * onDestroy, reloads the profile and uploads the push registration id.
 */
package com.tordalia.tordalia.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.event.LoginEvent;
import com.tordalia.tordalia.model.UserModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.activity.DeliveryRecordActivity;
import com.tordalia.tordalia.ui.activity.FeedbackActivity;
import com.tordalia.tordalia.ui.activity.MyCollectionActivity;
import com.tordalia.tordalia.ui.activity.MyResumeActivity;
import com.tordalia.tordalia.ui.activity.PersonalSettingsActivity;
import com.tordalia.tordalia.ui.activity.PrivateMessageActivity;
import com.tordalia.tordalia.ui.activity.SecuritySettingsActivity;
import com.tordalia.tordalia.ui.activity.SystemSettingsActivity;
import com.tordalia.tordalia.ui.base.BaseFragment;
import com.tordalia.tordalia.ui.widget.BadgeView;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MyFragment extends BaseFragment {
    private ImageView mBanner;
    private ImageView mHeaderPhoto;
    private TextView mTvName;
    private TextView mTvDesc;

    /**
     * Each index of this array matches the same index of mItems. A row listed here gets its view
     * looked up and this fragment set as its click listener.
     */
    private final int[] mItemIds = {R.id.item_account, R.id.item_my_collection, R.id.item_my_resume, R.id
            .item_delivery_record, R.id.item_private_message, R.id.item_security_settings, R.id.item_system_settings,
            R.id.item_feedback};
    /**
     * Sized from mItemIds when the field is initialised; the entries stay null until initViews
     * fills them.
     */
    private RelativeLayout[] mItems = new RelativeLayout[mItemIds.length];

    /**
     * Badge on the private-message row. setData shows it when the profile's information flag is 1,
     * and tapping that row hides it again.
     */
    private BadgeView mBvSystemNotification;

    /**
     * Selects which image an upload replaces: 0 is the banner (sent as "bigimg") and 1 is the
     * avatar ("headimg"). It is set before pickImage and read only in update, after the selector
     * returns, so it must keep its value across the permission request and the picker.
     */
    private int mUpdateImageType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initViews(View v) {
        mBanner = (ImageView) v.findViewById(R.id.iv_banner);
        mHeaderPhoto = (ImageView) v.findViewById(R.id.iv_header_photo);
        mTvName = (TextView) v.findViewById(R.id.tv_name);
        mTvDesc = (TextView) v.findViewById(R.id.tv_desc);

        for (int i = 0; i < mItemIds.length; i++) {
            mItems[i] = (RelativeLayout) v.findViewById(mItemIds[i]);
        }

        mBvSystemNotification = (BadgeView) v.findViewById(R.id.bv_system_notification);
        // The badge starts hidden; only a profile with information == 1 makes it visible.
        mBvSystemNotification.setHighLightMode();
        mBvSystemNotification.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Without a login no request is sent, and the name field shows the please-login text
        // instead.
        if (isLogin()) {
            showProgressDialog("正在加载");
            query();
        } else {
            mTvName.setText(getString(R.string.please_login));
        }
    }

    @Override
    protected void initEvents() {
        mBanner.setOnClickListener(this);
        mHeaderPhoto.setOnClickListener(this);
        for (int i = 0; i < mItems.length; i++) {
            // Relies on initViews having already filled every slot of mItems; a null entry would
            // throw here.
            mItems[i].setOnClickListener(this);
        }
    }

    /**
     * Delivered on the main thread because query's callbacks update views. After a login it
     * reloads the profile and sends the device's push registration id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        query();
        updateJPushRegistrationId();
    }

    @Override
    protected void onMyClick(View v) {
        // Only system settings and feedback are reachable without a login. Every other click,
        // including the banner and avatar, goes to toLogin and stops here.
        if (!(v.getId() == R.id.item_system_settings || v.getId() == R.id
                .item_feedback) && !isLogin()) {
            toLogin();
            return;
        }
        switch (v.getId()) {
            case R.id.iv_banner://更换背景
                MobclickAgent.onEvent(mContext, "background_click");
                mUpdateImageType = 0;
                pickImage();
                break;
            case R.id.iv_header_photo://更换头像
                MobclickAgent.onEvent(mContext, "icon_click");
                mUpdateImageType = 1;
                pickImage();
                break;
            case R.id.item_account://个人设置
                Intent personalIntent = new Intent(mContext, PersonalSettingsActivity.class);
                // Request code 1007 is matched in onActivityResult: result 1008 reloads the
                // profile, and result 1006 resets the views to the logged-out look.
                startActivityForResult(personalIntent, 1007);
                break;
            case R.id.item_my_collection://我的收藏
                MobclickAgent.onEvent(mContext, "collection_click");
                Intent collectionIntent = new Intent(mContext, MyCollectionActivity.class);
                startActivity(collectionIntent);
                break;
            case R.id.item_my_resume://我的简历
                MobclickAgent.onEvent(mContext, "resume_click");
                Intent resumeIntent = new Intent(mContext, MyResumeActivity.class);
                startActivity(resumeIntent);
                break;
            case R.id.item_delivery_record://投递记录
                MobclickAgent.onEvent(mContext, "record_click");
                Intent recordIntent = new Intent(mContext, DeliveryRecordActivity.class);
                startActivity(recordIntent);
                break;
            case R.id.item_private_message://私信
                // The badge is hidden at once on tap. It comes back only when a later setData sees
                // information == 1 again.
                mBvSystemNotification.setVisibility(View.GONE);
                MobclickAgent.onEvent(mContext, "message_click");
                Intent messageIntent = new Intent(mContext, PrivateMessageActivity.class);
                startActivity(messageIntent);
                break;
            case R.id.item_security_settings://安全设置
                MobclickAgent.onEvent(mContext, "security_click");
                Intent securityIntent = new Intent(mContext, SecuritySettingsActivity.class);
                startActivity(securityIntent);
                break;
            case R.id.item_system_settings://系统设置
                MobclickAgent.onEvent(mContext, "settings_click");
                Intent settingsIntent = new Intent(mContext, SystemSettingsActivity.class);
                startActivity(settingsIntent);
                break;
            case R.id.item_feedback://反馈
                MobclickAgent.onEvent(mContext, "feedback_click");
                Intent feedbackIntent = new Intent(mContext, FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
        }
    }

    private void pickImage() {
        // On API 16 and up, READ_EXTERNAL_STORAGE is checked first. Without it, a request goes out
        // with code 101 and no picker opens yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission
                .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    101);
        } else {
            // Single selection with a camera option; the result comes back to onActivityResult
            // with request code 2.
            MultiImageSelector selector = MultiImageSelector.create(getActivity());
            selector.showCamera(true);
            selector.single();
            selector.start(this, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // When the permission is granted, pickImage runs again, now passes the check and opens the
        // selector. A denial does nothing further.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                pickImage();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择照片回调
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The selector returns its paths under "select_result". In single mode the first entry
            // is the chosen image.
            List<String> path = data.getStringArrayListExtra("select_result");
            update(path.get(0));
        }
        if (requestCode == 1007 && resultCode == 1008 && data != null)
            query();
        // Clears the avatar, banner, name and description back to their logged-out defaults.
        if (requestCode == 1007 && resultCode == 1006) {
            mBanner.setImageResource(R.drawable.placeholder);
            mHeaderPhoto.setImageResource(R.drawable.default_header_photo);
            mTvName.setText(getString(R.string.please_login));
            mTvDesc.setText("");
        }
    }

    //获取个人信息
    private void query() {
        // 接口数据
        HttpParams httpParams = new HttpParams();
        // Token and uid come from SPUtils with "" as the default, so a missing value is sent as an
        // empty string.
        httpParams.put("token", (String) SPUtils.get(mContext, "token", ""));
        httpParams.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        // NO_CACHE sends every call to the network. The tag is this fragment.
        GetRequest getRequest = OkHttpUtils.get("http://passport.app.example/api/getinfo")
                .tag(this).cacheKey("cacheKey").cacheMode(CacheMode.NO_CACHE).params(httpParams);

        getRequest.execute(new JsonCallback<UserModel>(new TypeToken<UserModel>() {
        }.getType()) {
            @Override
            public void onSuccess(Result<UserModel> result, Call call, Response response) {
                // Status 0 means success; any other status shows the server's info text. The
                // progress dialog is hidden on both paths, and also on error.
                if (result.getStatus() == 0)
                    setData(result.getData());
                else
                    ToastUtils.showShort(mContext, result.getInfo());
                hideProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                PromptUtils.showError(mContext, response);
                hideProgressDialog();
            }
        });
    }

    private void setData(UserModel userModel) {
        // An empty image URL leaves the current picture in place. Both Glide caches are bypassed,
        // so each load fetches the image again, and a new upload at the same URL still appears.
        if (!TextUtils.isEmpty(userModel.getHeadimg()))
            Glide.with(mContext)
                    .load(userModel.getHeadimg())
                    .dontAnimate()
                    .placeholder(R.drawable.default_header_photo)
                    .error(R.drawable.default_header_photo)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mHeaderPhoto);
        if (!TextUtils.isEmpty(userModel.getBigimg()))
            Glide.with(mContext)
                    .load(userModel.getBigimg())
                    .placeholder(R.drawable.placeholder_my)
                    .error(R.drawable.placeholder_my)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mBanner);
        mTvName.setText(userModel.getNickname());
        mTvDesc.setText(userModel.getIntroduce());
        // This only ever shows the badge; hiding it is left to the private-message click.
        if (userModel.getInformation() == 1)
            mBvSystemNotification.setVisibility(View.VISIBLE);
    }

    private void update(String path) {
        // On success this dialog stays open, because the query() that follows hides it once the
        // reload ends.
        showProgressDialog("请稍后");
        // 接口数据
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(mContext, "token", ""));
        // The file is sent under a key chosen by mUpdateImageType; for example, after an avatar
        // tap the type is 1 and the key is "headimg".
        httpParams.put((mUpdateImageType == 0 ? "bigimg" : "headimg"), new File(path));
        httpParams.put("only_img", 1);
        PostRequest postRequest = OkHttpUtils.post("http://passport.app.example/api/updateinfo")
                .tag(this).cacheKey("cacheKey").cacheMode(CacheMode.NO_CACHE).params(httpParams);
        postRequest.execute(new JsonCallback<String>(new TypeToken<String>() {
        }.getType()) {
            @Override
            public void onSuccess(Result<String> result, Call call, Response response) {
                if (result.getStatus() == 0) {
                    // A successful upload chains into query(), so the views show the server's
                    // stored images and text.
                    query();
                } else {
                    ToastUtils.showShort(mContext, result.getInfo());
                    hideProgressDialog();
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
     * jpush registrationId
     */
    private void updateJPushRegistrationId() {
        // Sends uid, token and the JPush registration id; both callbacks are empty, so the outcome
        // is ignored.
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        httpParams.put("token", (String) SPUtils.get(mContext, "token", ""));
        httpParams.put("regId", JPushInterface.getRegistrationID(mContext));
        PostRequest postRequest = OkHttpUtils.post("http://passport.app.example/api/updatedevice")
                .tag(this).cacheKey("cacheKey").cacheMode(CacheMode.NO_CACHE).params(httpParams);
        postRequest.execute(new JsonCallback<String>(new TypeToken<String>() {
        }.getType()) {
            @Override
            public void onSuccess(Result<String> result, Call call, Response response) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so LoginEvents reach this fragment for
        // its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
