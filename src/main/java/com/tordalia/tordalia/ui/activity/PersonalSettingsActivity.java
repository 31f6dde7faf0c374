/*
 * Loads the signed-in user's profile from a remote endpoint and shows it in a round avatar view
 * and nine text rows, each of which opens a dialog to edit its field. The profile comes from
 * query, which sends the token and uid kept in shared preferences and stores the reply in
 * mUserModel. Every dialog writes into that object and then calls update, which posts all fields,
 * plus the picked image file when mIsSelected is set. On success, update redraws the views and
 * sets result 1008. Edits do nothing until query has filled mUserModel. Logout clears the stored
 * login keys and finishes with result 1006.
 */
package com.tordalia.tordalia.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.UserModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Des:个人信息设置页面
 */
public class PersonalSettingsActivity extends BaseActivity {

    /**
     * The order of these ids fixes the index used everywhere else: 0 nickname, 1 gender, 2
     * birthday, 3 profile, 4 mobile, 5 email, 6 occupation, 7 company, 8 address; onMyClick,
     * editWords and setData all rely on it.
     */
    private int[] mTextViewIds = {R.id.tv_nickname, R.id.tv_gender, R.id.tv_birthday, R.id.tv_profile, R.id.tv_mobile, R.id.tv_email, R.id.tv_occupation, R.id.tv_company, R.id.tv_address};
    private CircleImageView mIvHeaderPhoto;
    /**
     * Sized from mTextViewIds so the two arrays stay parallel; filled in initViews by the same
     * index.
     */
    private TextView[] mTextViews = new TextView[mTextViewIds.length];
    private Button mBtnLogout;
    /**
     * Stays null until query gets a status-0 reply; every edit callback returns early while it is
     * null, which keeps update from being reached without data.
     */
    private UserModel mUserModel;  //用户信息实体
    /**
     * Set once an avatar has been picked so that update attaches the image file; it is cleared
     * only after a successful update, so a failed upload sends the file again with the next edit.
     */
    private boolean mIsSelected = false; //是否选择头像
    /**
     * Holds the last date turned to in the picker as year-month-day without zero padding, for
     * example 1990-3-5; an empty value means the picker was not moved.
     */
    private String mTemp; //日期选择 临时变量


    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_settings;
    }

    @Override
    protected void initViews() {
        mIvHeaderPhoto = (CircleImageView) findViewById(R.id.iv_header_photo);
        mBtnLogout = (Button) findViewById(R.id.btn_logout);
        for (int i = 0; i < mTextViewIds.length; i++) {
            mTextViews[i] = (TextView) findViewById(mTextViewIds[i]);
        }
    }

    @Override
    protected void initData() {
        query();
    }

    @Override
    protected void initEvents() {
        // All clickable views share this activity as their listener, and onMyClick below tells
        // them apart by view id.
        mIvHeaderPhoto.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        for (int i = 0; i < mTextViews.length; i++) {
            mTextViews[i].setOnClickListener(this);
        }
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_photo:
                pickImage();
                break;
            case R.id.tv_nickname:
                //昵称
                editWords(0, mTextViews[0].getText().toString());
                break;
            case R.id.tv_gender:
                //性别
                changeGender("女".equals(mTextViews[1].getText().toString()) ? 1 : 0);
                break;
            case R.id.tv_birthday:
                //改变生日
                changeBirthday();
                break;
            case R.id.tv_profile:
                //个人简介
                editWords(3, mTextViews[3].getText().toString());
                break;
            case R.id.tv_mobile:
                //手机
                editWords(4, mTextViews[4].getText().toString());
                break;
            case R.id.tv_email:
                //邮箱
                editWords(5, mTextViews[5].getText().toString());
                break;
            case R.id.tv_occupation:
                //职业
                editWords(6, mTextViews[6].getText().toString());
                break;
            case R.id.tv_company:
                //所在公司
                editWords(7, mTextViews[7].getText().toString());
                break;
            case R.id.tv_address:
                //详细地址
                editWords(8, mTextViews[8].getText().toString());
                break;
            case R.id.btn_logout:
                //退出登录
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * 改变生日
     */
    private void changeBirthday() {
        // Reset on every open so that pressing OK without moving the picker falls back to the
        // current date rather than an earlier choice.
        mTemp = "";  //每次点击重置
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_datepicker, null);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
        // The current time is both the start position and the maximum, so no future birthday can
        // be chosen.
        datePicker.setMaxDate(calendar.getTimeInMillis());
        // The listener fires only on a change, which is why mTemp can still be empty when OK is
        // pressed.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mTemp = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            }
        });
        new MaterialDialog.Builder(this)
                .customView(dialogView, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //默认当前系统时间
                        String defDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        // The fallback is zero-padded by the format, while a picked date in mTemp
                        // is not, so the two paths can send differently shaped strings.
                        String realDate = TextUtils.isEmpty(mTemp) ? defDate : mTemp;
                        if (mUserModel == null) {
                            return;
                        }
                        mUserModel.setBirthday(realDate);
                        update();
                    }
                })
                .show();
    }

    /**
     * 编辑信息
     *
     * @param index   位置
     * @param content 内容
     */
    private void editWords(final int index, String content) {
        // Minimum and maximum length start at 0; index 8 sets no maximum, so it keeps 0. Indexes 1
        // and 2 never reach here because gender and birthday have their own dialogs.
        String title = "";
        int minLength = 0;
        int maxLength = 0;
        switch (index) {
            case 0:
                title = "昵称";
                maxLength = 15;
                break;
            case 4:
                title = "手机";
                maxLength = 11;
                break;
            case 5:
                title = "邮箱";
                maxLength = 30;
                break;
            case 6:
                title = "职业";
                maxLength = 10;
                break;
            case 7:
                title = "所在公司";
                maxLength = 30;
                break;
            case 3:
                title = "个人简介";
                maxLength = 30;
                break;
            case 8:
                title = "详细地址";
                break;
        }
        new MaterialDialog.Builder(this)
                .content(title)
                .inputRange(minLength, maxLength)
                .positiveText(android.R.string.ok)
                .input("", content, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        //获取到输入内容
                        String content = input.toString();
                        if (mUserModel == null) {
                            return;
                        }
                        // Uses the same index as the limits switch to choose which field of the
                        // model to overwrite.
                        switch (index) {
                            case 0:
                                mUserModel.setNickname(content);
                                break;
                            case 4:
                                mUserModel.setMobile(content);
                                break;
                            case 5:
                                mUserModel.setEmail(content);
                                break;
                            case 6:
                                mUserModel.setWork(content);
                                break;
                            case 7:
                                mUserModel.setCompany(content);
                                break;
                            case 3:
                                mUserModel.setIntroduce(content);
                                break;
                            case 8:
                                mUserModel.setAddr(content);
                                break;
                        }
                        // The whole model is posted, not just the changed field.
                        update();
                    }
                })
                .show();
    }

    /**
     * 选择性别
     *
     * @param checkedIndex 选中下标
     */
    private void changeGender(int checkedIndex) {
        new MaterialDialog.Builder(this)
                .content(getString(R.string.gender))
                .items("男", "女")
                .itemsCallbackSingleChoice(checkedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (mUserModel == null) {
                            // Returning true lets the dialog accept the selection even when there
                            // is no model to write into.
                            return true;
                        }
                        mUserModel.setGender(which);
                        update();
                        return true;
                    }
                })
                .positiveText(android.R.string.ok)
                .show();
    }

    /**
     * 选择图片
     */
    private void pickImage() {
        // READ_EXTERNAL_STORAGE is only checked from Jelly Bean on; below that the selector starts
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //没有访问文件的权限，则动态申请，弹出权限申请框
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
        } else {
            //调用图片选择器
            MultiImageSelector selector = MultiImageSelector.create(this);
            // One image only, with a camera entry; request code 2 is matched in onActivityResult.
            selector.showCamera(true);
            selector.single();
            selector.start(this, 2);
        }
    }

    /**
     * 权限申请回调函数
     *
     * @param requestCode  请求代码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denied request does nothing, so the user has to tap the avatar again to be asked.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs a loaded model; otherwise the picked image is dropped.
        if (requestCode == 2 && resultCode == RESULT_OK && mUserModel != null) {
            //设置头像
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            //存到本地对对象
            mUserModel.setHeadimg(paths.get(0));
            mIsSelected = true;
            update();
        }
    }


    /**
     * 查询个人信息
     */
    private void query() {
        // Both callbacks hide this dialog, so it closes whether the request succeeds or fails.
        showProgressDialog("正在加载");
        HttpParams params = new HttpParams();
        //参数
        params.put("token", (String) SPUtils.get(mContext, "token", ""));
        params.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        OkHttpUtils.get("https://passport.example/api/getinfo")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<UserModel>(new TypeToken<UserModel>() {
                }.getType()) {

                    @Override
                    public void onSuccess(Result<UserModel> userModelResult, Call call, Response response) {
                        //返回成功
                        if (userModelResult.getStatus() == 0) {
                            mUserModel = userModelResult.getData();
                            setData();
                        } else {
                            ToastUtils.showShort(mContext, userModelResult.getInfo());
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
     * 修改个人信息
     */
    private void update() {
        // Reads mUserModel without a null check, so callers must check it first, as all of them
        // do.
        showProgressDialog("请稍后");
        HttpParams params = new HttpParams();
        //参数
        params.put("token", (String) SPUtils.get(mContext, "token", ""));
        // The avatar file goes only with an update that follows a fresh pick; otherwise headimg is
        // left out.
        if (mIsSelected)
            params.put("headimg", new File(mUserModel.getHeadimg()));
        params.put("nickname", mUserModel.getNickname());
        params.put("gender", mUserModel.getGender());
        params.put("birthday", mUserModel.getBirthday());
        params.put("mobile", mUserModel.getMobile());
        params.put("email", mUserModel.getEmail());
        params.put("work", mUserModel.getWork());
        params.put("company", mUserModel.getCompany());
        params.put("addr", mUserModel.getAddr());
        params.put("introduce", mUserModel.getIntroduce());

        OkHttpUtils.post("https://passport.example/api/updateinfo")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> userModelResult, Call call, Response response) {
                        //返回成功
                        if (userModelResult.getStatus() == 0) {
                            // Clearing the flag stops later edits from uploading the same file
                            // again.
                            mIsSelected = false;  //只有选择头像了再次点击其他地方才算真正为选择头像
                            // Copies the nickname into "uname", one of the keys that logout
                            // removes.
                            SPUtils.put(mContext, "uname", mUserModel.getNickname());
                            setData();
                            // Result 1008 tells the calling screen that the profile changed.
                            setResult(1008, new Intent());
                        } else {
                            ToastUtils.showShort(mContext, userModelResult.getInfo());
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
     * 设置数据
     */
    private void setData() {
        // Both caches are skipped so the avatar is fetched again after a change.
        Glide.with(mContext)
                .load(mUserModel.getHeadimg())
                .dontAnimate()
                .placeholder(R.drawable.default_header_photo)
                .error(R.drawable.default_header_photo)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvHeaderPhoto);
        mTextViews[0].setText(mUserModel.getNickname() == null ? "" : mUserModel.getNickname());
        // Gender 0 shows as "男" and any other value shows as "女".
        mTextViews[1].setText(mUserModel.getGender() == 0 ? "男" : "女");
        mTextViews[2].setText(mUserModel.getBirthday() == null ? "" : mUserModel.getBirthday());
        mTextViews[3].setText(mUserModel.getIntroduce() == null ? "" : mUserModel.getIntroduce());
        mTextViews[4].setText(mUserModel.getMobile() == null ? "" : mUserModel.getMobile());
        mTextViews[5].setText(mUserModel.getEmail() == null ? "" : mUserModel.getEmail());
        mTextViews[6].setText(mUserModel.getWork() == null ? "" : mUserModel.getWork());
        mTextViews[7].setText(mUserModel.getCompany() == null ? "" : mUserModel.getCompany());
        mTextViews[8].setText(mUserModel.getAddr() == null ? "" : mUserModel.getAddr());

    }

    /**
     * 退出登录
     */
    private void logout() {
        new MaterialDialog.Builder(this)
                .content("确认退出？")
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //友盟退出统计
                        MobclickAgent.onProfileSignOff();

                        //清空sp里面的数据
                        SPUtils.remove(mContext, "token");
                        SPUtils.remove(mContext, "uid");
                        SPUtils.remove(mContext, "uname");
                        SPUtils.remove(mContext, "uphoto");
                        // Result 1006 tells the caller the user logged out.
                        setResult(1006);
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the id and view arrays once the activity is destroyed.
        mTextViewIds = null;
        for (int i = 0; i < mTextViews.length; i++) {
            mTextViews[i] = null;
        }
        mTextViews = null;
    }
}
