/*
 * Lets the user publish a post for a topic, with optional text and at most one image cropped to a
 * square. Tapping the image view asks for storage read permission if needed, then opens a
 * single-image picker with camera. The chosen file is cropped into the cache directory, and the
 * result path is stored in mSelectedPath. The right title action checks input against the "type"
 * extra and shows a progress dialog, then publishes directly or first gets an upload token,
 * uploads the file and publishes with the resulting image URL. On success the returned VoteModel
 * goes back to the launching activity under result code 1012 and the screen finishes; each network
 * failure path hides the dialog.
 */
package com.tordalia.tordalia.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.TokenModel;
import com.tordalia.tordalia.model.VoteModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.tordalia.tordalia.util.UriUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 发布投票页面
 */
public class PublishVoteActivity extends BaseActivity {

    private EditText mEditText;
    private ImageView mImageView;
    /**
     * File path of the cropped image; null until a crop completes, and whether it is empty decides
     * if the token and upload steps run before publishing.
     */
    private String mSelectedPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_vote;
    }

    @Override
    protected void initViews() {
        mEditText = (EditText) findViewById(R.id.edittext);
        mImageView = (ImageView) findViewById(R.id.imageview);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        mImageView.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.imageview:
                pickImage();
                break;
        }
    }

    @Override
    public void onRightTextClick() {
        // The extra defaults to -1, and for any value other than 0 or 1 neither check applies.
        // Type 0 requires an image and type 1 requires non-blank text; the other field stays
        // optional in each case.
        int type = getIntent().getIntExtra("type", -1);
        if (type == 0 && TextUtils.isEmpty(mSelectedPath)) {
            ToastUtils.showShort(this, "至少选择一张图片");
        } else if (type == 1 && TextUtils.isEmpty(mEditText.getText().toString().trim())) {
            ToastUtils.showShort(this, "至少输入一段文字");
        } else {
            showProgressDialog("请稍后");
            if (TextUtils.isEmpty(mSelectedPath)) {
                // An empty string makes publish leave out the image parameter entirely.
                publish("");
            } else {
                getQiniuToken();
            }
        }
    }

    private void pickImage() {
        // The runtime check runs only from JELLY_BEAN on; earlier versions open the picker
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 101 is matched in onRequestPermissionsResult, which calls pickImage
                // again once permission is granted, so the picker opens without a second tap.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        101);
            } else {
                MultiImageSelector selector = MultiImageSelector.create(this);
                selector.showCamera(true);
                selector.single();
                // Request code 2 is matched in onActivityResult; single() limits the result list
                // to one path.
                selector.start(this, 2);
            }
        } else {
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(true);
            selector.single();
            selector.start(this, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 101) {
            // an interrupted permission request delivers an empty result
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first "select_result" entry is used, since the picker runs in single mode; a
        // cancelled pick or crop is ignored and leaves the previous selection.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            Uri sourceUri = Uri.fromFile(new File(list.get(0)));
            beginCrop(sourceUri);
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            handleCrop(data);
        }
    }

    //裁剪图片
    private void beginCrop(Uri source) {
        // The current time in the name gives each crop its own cache file, so an earlier crop is
        // not overwritten.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped" + System.currentTimeMillis()));
        // asSquare forces a 1:1 crop; the result comes back under Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().start(this);
    }

    //处理裁剪完的图片
    private void handleCrop(Intent result) {
        Uri uri = Crop.getOutput(result);
        // Converts the crop output Uri into a filesystem path, which uploadToQiniu later opens as
        // a File.
        mSelectedPath = UriUtils.getPath(this, uri);
        Glide.with(this).load(mSelectedPath).into(mImageView);
    }

    private void getQiniuToken() {
        HttpParams httpParams = new HttpParams();
        // The object key is the stored uid followed by the current millis, e.g. uid "42" at
        // 1500000000000 gives "421500000000000". It is final so the callback can use the same key
        // for the upload that it sent with the token request.
        final String key = (String) SPUtils.get(this, "uid", "") + System.currentTimeMillis();
        httpParams.put("key", key);
        OkHttpUtils.post("http://upload.example:1337/api/qiniu/get_token")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<TokenModel>(new TypeToken<TokenModel>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<TokenModel> result, Call call, Response response) {
                        // Status 0 means success. Otherwise the server message is shown and the
                        // dialog is closed here, because no later step would close it.
                        if (result.getStatus() == 0) {
                            uploadToQiniu(key, result.getData().getToken());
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

    private void uploadToQiniu(String key, String token) {
        UploadManager uploadManager = new UploadManager();
        // The null last argument passes no upload options; the handler runs once the upload
        // completes or fails.
        uploadManager.put(new File(mSelectedPath), key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // On success the public image URL is the fixed base address with the
                        // upload key appended.
                        if (info.isOK()) {
                            publish("http://images.example/" + key);
                        } else {
                            ToastUtils.showShort(mContext, "" + info.error);
                            hideProgressDialog();
                        }
                    }
                }, null);
    }

    private void publish(String image) {
        HttpParams params = new HttpParams();
        // Content is trimmed. topic_id comes from the launching intent and token from preferences,
        // defaulting to an empty string.
        params.put("content", mEditText.getText().toString().trim());
        params.put("topic_id", getIntent().getStringExtra("topic_id"));
        params.put("token", (String) SPUtils.get(this, "token", ""));
        if (!TextUtils.isEmpty(image)) {
            params.put("image", image);
        }
        OkHttpUtils.post("http://mapi.example/woshuo/speak")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<VoteModel>(VoteModel.class) {
                    @Override
                    public void onSuccess(Result<VoteModel> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("vote", result.getData());
                            intent.putExtras(bundle);
                            // The published VoteModel is put as a Serializable under "vote" with
                            // result code 1012 for the launching activity.
                            setResult(1012, intent);
                            finish();
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        // Runs in both branches. On success it follows finish(), which only
                        // schedules the activity's destruction, so the dialog can still be
                        // dismissed.
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });
    }

}
