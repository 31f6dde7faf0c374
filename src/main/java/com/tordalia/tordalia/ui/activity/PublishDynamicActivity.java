/*
 * Composes and publishes a post made of text, up to nine images, or both. The grid shows the
 * chosen paths plus a trailing add cell that opens the multi-image selector; the selector's result
 * replaces the paths and resets all upload progress. Publishing runs as a chain of asynchronous
 * callbacks. getQiniuToken fetches one key and token per image, one request at a time;
 * uploadToQiniu then sends each file in order; publish finally posts the text, a type code and the
 * image URLs. The counters and the key, token and URL lists are shared by these steps and must
 * stay index-aligned with mPaths.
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
import android.widget.AdapterView;
import android.widget.EditText;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.TokenModel;
import com.tordalia.tordalia.model.UserModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.SelectedPhotoAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.AdjustGridView;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PublishDynamicActivity extends BaseActivity {

    private EditText           mEditText;
    private AdjustGridView     mGridView;
    private ArrayList<String>  mPaths;
    private SelectedPhotoAdapter mAdapter;
    private int mPublishType;
    /**
     * Upload keys in mPaths order. Entry i pairs with entry i of mQiniuTokens.
     */
    private List<String> mKeys = new ArrayList<>();
    private List<String> mQiniuTokens = new ArrayList<>();
    /**
     * Number of tokens obtained so far. It is not reset on failure, so a second publish tap
     * resumes from the first image that still lacks a token.
     */
    private int          mQiniuTokenRequestCount = 0;
    private UploadManager mUploadManager = new UploadManager();
    /**
     * Index of the next file to upload. Like the token count, it survives a failed step, so images
     * already uploaded are not sent again.
     */
    private int mUploadCount = 0;

    /**
     * Public URLs of the uploaded images in mPaths order, sent as the images parameter.
     */
    private List<String> mReturnImgUrls = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    protected void initViews() {
        mEditText = (EditText) findViewById(R.id.edittext);
        mGridView = (AdjustGridView) findViewById(R.id.gridview);
    }

    @Override
    protected void initData() {

        mPaths = new ArrayList<>();

        int max = 9;

        // When the screen is launched with one image path, the post is limited to that single
        // image.
        String path = getIntent().getStringExtra("image");
        if (!TextUtils.isEmpty(path)) {
            mPaths.add(path);
            max = 1;
        }
        mAdapter = new SelectedPhotoAdapter(this, mPaths, max);
        mGridView.setAdapter(mAdapter);


    }

    @Override
    protected void initEvents() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the trailing extra cell is the "add photo" button
                if (mAdapter.getCount() > mPaths.size() && position == mAdapter.getCount() - 1) {
                    pickImage();
                }
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }

    private void pickImage() {
        // Storage read permission is requested at runtime on JELLY_BEAN and later. Request code
        // 101 is matched in onRequestPermissionsResult, which calls this method again once
        // permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
        } else {
            MultiImageSelector multiImageSelector = MultiImageSelector.create(this);
            multiImageSelector.showCamera(true);
            multiImageSelector.count(9);
            multiImageSelector.multi();
            // Passes the current paths so they appear preselected. The selector's result, under
            // request code 2, replaces mPaths wholesale in onActivityResult.
            multiImageSelector.origin(mPaths);
            multiImageSelector.start(this, 2);
        }
    }

    @Override
    public void onRightTextClick() {
        // Publishing needs text or at least one image; otherwise the tap does nothing.
        if (!TextUtils.isEmpty(mEditText.getText().toString()) || mPaths.size() > 0) {
            showProgressDialog("请稍后");
            getQiniuToken();
        }
    }

    // requests one upload token per selected image, then starts the upload
    private void getQiniuToken() {
        // With no images the count already equals the size, so control goes straight to the upload
        // step and then to publish.
        if (mQiniuTokenRequestCount < mPaths.size()) {
            HttpParams httpParams = new HttpParams();
            // The key is the stored uid followed by the current time in milliseconds. Because it
            // is final, the same string reaches the callback and is saved next to its token.
            final String key = (String) SPUtils.get(this, "uid", "") + System.currentTimeMillis();
            httpParams.put("key", key);

            OkHttpUtils.post("http://api.social.example:1337/api/qiniu/get_token").tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(httpParams)
                    .execute(new JsonCallback<TokenModel>(new TypeToken<TokenModel>() {}.getType()) {
                        @Override
                        public void onSuccess(Result<TokenModel> result, Call call, Response response) {
                            if (result.getStatus() == 0) {
                                // The count, key and token are updated together and only on
                                // success, which keeps the three in step. The method then calls
                                // itself for the next image.
                                mQiniuTokenRequestCount++;
                                mKeys.add(key);
                                mQiniuTokens.add(result.getData().getToken());
                                getQiniuToken();
                            } else {
                                // A failed status stops the chain here, before anything is
                                // uploaded or published.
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
        } else {
            uploadToQiniu();
        }
    }

    private void uploadToQiniu() {
        // Example: with three paths, uploads run for indices 0, 1 and 2, each started from the
        // previous completion, and the fourth call goes on to publish.
        if (mUploadCount < mPaths.size()) {

            File data = new File(mPaths.get(mUploadCount));

            String key = mKeys.get(mUploadCount);

            String token = mQiniuTokens.get(mUploadCount);

            // The final null means no extra upload options are passed.
            mUploadManager.put(data, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // The URL is built from the upload key, so mReturnImgUrls keeps the same order
                    // as mPaths.
                    if (info.isOK()) {
                        mUploadCount++;
                        mReturnImgUrls.add("http://cdn.social.example/" + key);
                        uploadToQiniu();
                    } else {
                        // A failed upload stops the chain. mUploadCount still points at that file,
                        // so the next publish tap retries it with its stored key and token.
                        ToastUtils.showShort(mContext, "" + info.error);
                        hideProgressDialog();
                    }
                }
            },null);


        } else {
            publish();
        }
    }

    private void publish() {
        // This must run before the type is added to the parameters, because it sets mPublishType
        // from the current text and path count.
        getPublishType();
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", mPublishType);
        httpParams.put("uid", (String) SPUtils.get(this, "uid", ""));
        // Title and images are each sent only when present, matching the type chosen above.
        if (!TextUtils.isEmpty(mEditText.getText().toString())) {
            httpParams.put("title", mEditText.getText().toString());
        }
        if (mReturnImgUrls.size() > 0) {
            // Images are sent as a JSON array string, such as ["url1","url2"].
            httpParams.put("images", new Gson().toJson(mReturnImgUrls));
        }


        OkHttpUtils.post("http://api.social.example:1337/api/dynamics").tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<UserModel>(new TypeToken<UserModel>() {}.getType()) {
                    @Override
                    public void onSuccess(Result<UserModel> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // Result code 106 is handed back to the caller as this activity's
                            // result before the screen closes.
                            setResult(106);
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


    // type: 1 text, 2 one image, 3 text and one image, 4 several images, 5 text and several images
    private void getPublishType() {
        // Example: text with three images gives 5, text with one image gives 3, and three images
        // with no text give 4.
        if (!TextUtils.isEmpty(mEditText.getText().toString())) {
            if (mPaths.size() > 0) {
                if (mPaths.size() > 1) {
                    mPublishType = 5;
                } else {
                    mPublishType = 3;
                }
            } else {
                mPublishType = 1;
            }

        } else {
            if (mPaths.size() > 1) {
                mPublishType = 4;
            } else {
                mPublishType = 2;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 101) {
            // A denial is ignored. The picker stays closed until the user taps the add cell again.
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
        if (requestCode == 2 && resultCode == RESULT_OK) {
            mPaths.clear();
            // The selector returns its full selection, so earlier paths are replaced rather than
            // appended to.
            mPaths.addAll(data.getStringArrayListExtra("select_result"));
            // All upload progress is reset, because the keys, tokens and URLs belong to the old
            // selection and would no longer match mPaths by index.
            mKeys.clear();
            mQiniuTokens.clear();
            mQiniuTokenRequestCount = 0;
            mUploadCount = 0;
            mReturnImgUrls.clear();
            mAdapter.notifyDataSetChanged();
        }
    }
}
