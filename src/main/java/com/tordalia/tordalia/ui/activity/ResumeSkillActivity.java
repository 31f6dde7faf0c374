/*
 * An Android screen that adds, edits or deletes one skill entry of a resume, with a title and a
 * description limited by a live counter. An intent extra "model" selects edit mode and prefills
 * the fields; without it the screen is in add mode and the right-hand title action is hidden. Save
 * validates both fields, resets the action from the model's presence, and posts the form. Delete
 * confirms first and then posts the same form with action 2. A zero status closes the screen; any
 * other status shows the server's message.
 */
package com.tordalia.tordalia.ui.activity;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ResumeSkillModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.TordaliaUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class ResumeSkillActivity extends BaseActivity {
    private EditText mEtTitle;
    private EditText mEtDescription;
    private TextView mTvMaxLength;
    private Button mBtnSave;

    private static final int MAX_LENGTH = 800;
    private ResumeSkillModel mResumeSkillModel;
    // 0: add, 1: edit, 2: delete
    private int mAction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resume_skill;
    }

    @Override
    protected void initViews() {
        mEtTitle = (EditText) findViewById(R.id.et_title);
        mEtDescription = (EditText) findViewById(R.id.et_description);
        mTvMaxLength = (TextView) findViewById(R.id.tv_maxlength);
        mBtnSave = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void initData() {
        // A non-null model means an existing entry is edited. Null means a new one is added.
        mResumeSkillModel = (ResumeSkillModel) getIntent().getSerializableExtra("model");
        if (mResumeSkillModel != null) {
            mAction = 1;
            mEtTitle.setText(mResumeSkillModel.getTitle());
            mEtDescription.setText(mResumeSkillModel.getDescription());
            // The model's description must be non-null here, because its length starts the counter
            // in step with the prefilled text.
            mTvMaxLength.setText(mResumeSkillModel.getDescription().length() + "/" + MAX_LENGTH);
        } else {
            mAction = 0;
            mTvMaxLength.setText("0/" + MAX_LENGTH);
            // In add mode nothing exists to delete, so the right-hand title action is hidden.
            mTitleBar.setRightTextVisable(false);
        }
    }

    @Override
    protected void initEvents() {
        mBtnSave.setOnClickListener(this);
        // Refreshes the "length/800" counter after each change, based on the whole text.
        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                mTvMaxLength.setText(length + "/" + MAX_LENGTH);
            }
        });
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                if (check()) {
                    // mAction is recomputed on every save because a confirmed delete leaves it at
                    // 2. Without this, a later save would send a delete.
                    mAction = mResumeSkillModel != null ? 1 : 0;
                    handleSkill();
                }
                break;
        }
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        deleteSkill();
    }

    private void deleteSkill() {
        new MaterialDialog.Builder(mContext).content(getString(R.string.confirm_delete_message)).positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // mAction is set just before handleSkill() because that method turns the
                        // current value into the request's action string.
                        mAction = 2;
                        handleSkill();
                    }
                }).show();
    }

    private void handleSkill() {
        HttpParams params = new HttpParams();
        params.put("token", (String) SPUtils.get(this, "token", ""));
        // The action string comes from mAction, which is 0, 1 or 2 depending on the path that led
        // here.
        params.put("action", TordaliaUtils.getActionStr(mAction));

        // The id is attached only for an existing entry with a non-empty id. Add requests carry no
        // id.
        if (mResumeSkillModel != null && !TextUtils.isEmpty(mResumeSkillModel.getId())) {
            params.put("id", mResumeSkillModel.getId());
        }
        params.put("title", mEtTitle.getText().toString());
        params.put("description", mEtDescription.getText().toString());
        // NO_CACHE makes each save or delete reach the server instead of a cached reply.
        PostRequest request = OkHttpUtils.post("https://passport.example/api/updateSoftware").tag(this)
                .cacheKey("cacheKey").cacheMode(CacheMode.NO_CACHE).params(params);
        request.execute(new JsonCallback<ResumeSkillModel>(ResumeSkillModel.class) {
            @Override
            public void onSuccess(Result<ResumeSkillModel> result, Call call, Response response) {
                hideProgressDialog();
                // Status 0 means the change was accepted and the screen closes. Otherwise the form
                // stays open with the server's info text in a toast.
                if (result.getStatus() == 0) {
                    finish();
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

    private boolean check() {
        boolean isPass = true;
        // Both fields are trimmed first, so whitespace-only input counts as empty and blocks the
        // request with a single toast.
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim()) || TextUtils.isEmpty(mEtDescription.getText().toString().trim())) {
            ToastUtils.showShort(this, "请填写完整后再保存");
            isPass = false;
        }
        return isPass;
    }
}
