/*
 * Edits the resume's self-introduction: it shows the text passed in the "introduce" extra with a
 * live length counter and posts the edited text to the server on save. The request carries only
 * the stored token and the text, and a reply with status 0 closes the screen.
 */
package com.tordalia.tordalia.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class ResumeIntroduceActivity extends BaseActivity {
    private EditText mEtIntroduce;
    private TextView mTvMaxLength;
    private Button mBtnSave;
    /**
     * Initial text from the intent; it is never null after initData().
     */
    private String mIntroduce;
    private static final int MAX_LENGTH = 800;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resume_introduce;
    }

    @Override
    protected void initViews() {
        mEtIntroduce = (EditText) findViewById(R.id.et_introduce);
        mTvMaxLength = (TextView) findViewById(R.id.tv_maxlength);
        mBtnSave = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void initData() {
        // A missing or empty extra becomes "", so length() below always has a string to work on.
        mIntroduce = !TextUtils.isEmpty(getIntent().getStringExtra("introduce")) ? getIntent().getStringExtra("introduce") : "";
        mEtIntroduce.setText(mIntroduce);
        // For example, a 45-character text shows "45/800".
        mTvMaxLength.setText(mIntroduce.length() + "/" + MAX_LENGTH);
    }

    @Override
    protected void initEvents() {
        mBtnSave.setOnClickListener(this);
        mEtIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts the whole text after each edit.
                int num = s.length();
                mTvMaxLength.setText(num + "/" + MAX_LENGTH);
            }
        });

    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Nothing is checked before saving, so an empty introduction is posted as it is.
                updateIntroduce();
                break;
        }
    }

    /**
     * 修改自我介绍
     */
    private void updateIntroduce() {
        // Hidden again in both callbacks below.
        showProgressDialog("请稍后");
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(mContext, "token", ""));
        // Only the introduction goes to this shared resume endpoint; the expectation screen posts
        // its own fields to the same address.
        httpParams.put("introduce", mEtIntroduce.getText().toString());
        OkHttpUtils.post("https://passport.example/api/updateResume_206")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(com.tordalia.tordalia.net.Result<String> result, Call call, Response response) {
                        hideProgressDialog();
                        // Status 0 closes the screen; any other status shows the server's info
                        // message.
                        if (result.getStatus() == 0) {
                            finish();
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure the error is shown and the dialog hidden, and the text stays
                        // for another attempt.
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });

    }
}
