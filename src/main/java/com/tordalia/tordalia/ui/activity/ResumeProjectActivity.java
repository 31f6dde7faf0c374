/*
 * An Android screen that adds, edits or deletes one project entry of a resume by posting a form to
 * a remote API. The mode comes from the intent: if a serialized model arrives under "model", the
 * screen edits it; otherwise it adds a new entry and hides the title bar's right-hand action. The
 * start and end fields are filled from a year-month picker dialog rather than typed. Save runs
 * check() before handleProject(). Delete asks for confirmation, then sends the same request with
 * the delete action. On a zero status from the server the screen closes; otherwise the server's
 * message is shown.
 */
package com.tordalia.tordalia.ui.activity;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ResumeProjectModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.TordaliaUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.tordalia.tordalia.util.ViewUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

public class ResumeProjectActivity extends BaseActivity {
    private EditText mEtTitle;
    private EditText mEtStartTime;
    private EditText mEtEndTime;
    private EditText mEtDescription;
    private TextView mTvMaxLength;
    private Button mBtnSave;

    /**
     * Character budget shown as the denominator of the description counter, for example "120/800".
     */
    private static final int MAX_LENGTH = 800;
    private ResumeProjectModel mResumeProjectModel;
    // 0: add, 1: edit, 2: delete
    private int mAction;
    /**
     * Year-month text chosen in the open picker dialog, written by its date listener and read when
     * OK is pressed. It is cleared each time a dialog opens.
     */
    private String mTempDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resume_project;
    }

    @Override
    protected void initViews() {
        mEtTitle = (EditText) findViewById(R.id.et_title);
        mEtStartTime = (EditText) findViewById(R.id.et_start_time);
        mEtEndTime = (EditText) findViewById(R.id.et_end_time);
        mEtDescription = (EditText) findViewById(R.id.et_description);
        mTvMaxLength = (TextView) findViewById(R.id.tv_maxlength);
        mBtnSave = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void initData() {
        // A non-null model means edit mode (action 1) with the fields prefilled. Null means add
        // mode (action 0).
        mResumeProjectModel = (ResumeProjectModel) getIntent().getSerializableExtra("model");
        if (mResumeProjectModel != null) {
            mAction = 1;
            mEtTitle.setText(mResumeProjectModel.getTitle());
            mEtStartTime.setText(mResumeProjectModel.getStartTime());
            mEtEndTime.setText(mResumeProjectModel.getEndTime());
            mEtDescription.setText(mResumeProjectModel.getDescription());
            // The model's description must be non-null here, because its length seeds the counter
            // so it matches the prefilled text.
            mTvMaxLength.setText(mResumeProjectModel.getDescription().length() + "/" + MAX_LENGTH);
        } else {
            mAction = 0;
            mTvMaxLength.setText("0/" + MAX_LENGTH);
            // In add mode there is no stored entry to delete, so the right-hand title action that
            // leads to deleteProject() is hidden.
            mTitleBar.setRightTextVisable(false);
        }
    }

    @Override
    protected void initEvents() {
        mEtStartTime.setOnClickListener(this);
        mEtEndTime.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        // Recomputes the counter after every edit from the full current length, so pasting or
        // deleting a block keeps it exact.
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
            // Both date fields share one dialog method; the flag picks the target field, 0 for
            // start and anything else for end.
            case R.id.et_start_time:
                changeTime(0);
                break;
            case R.id.et_end_time:
                changeTime(1);
                break;
            case R.id.btn_save:
                // The request is sent only when every required field has non-blank text.
                if (check()) {
                    handleProject();
                }
                break;
        }
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // The delete request goes out only after the user confirms in deleteProject().
        deleteProject();
    }

    private void changeTime(final int flag) {
        // Cleared so that a choice made in an earlier dialog is not reused when this dialog is
        // confirmed without any change.
        mTempDate = "";
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_datepicker, null, false);
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePicker datePicker = (DatePicker) contentView.findViewById(R.id.date_picker);
        // Capping the picker at the current moment keeps both dates from lying in the future.
        datePicker.setMaxDate(calendar.getTimeInMillis());
        datePicker.init(curYear, curMonth, curDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The month index is zero-based, so it is shifted by one and padded to two digits.
                // Index 2 gives "03" and index 10 gives "11". The day is ignored, so the value has
                // the form year.month.
                mTempDate = year + "." + ((monthOfYear + 1 < 10) ? ("0" + ++monthOfYear) : ++monthOfYear);
            }
        });
        ViewUtils.hideDatePickerDay(datePicker);
        new MaterialDialog.Builder(mContext).customView(contentView, false).positiveText(android.R.string.ok).negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // If the picker was never moved, mTempDate is still empty, so the current
                        // month in the same "yyyy.MM" form is used. That matches the date the
                        // picker opened on.
                        String date = new SimpleDateFormat("yyyy.MM").format(new Date());
                        date = TextUtils.isEmpty(mTempDate) ? date : mTempDate;

                        if (flag == 0) {
                            mEtStartTime.setText(date);
                        } else {
                            mEtEndTime.setText(date);
                        }
                    }
                }).show();
    }

    private void deleteProject() {
        new MaterialDialog.Builder(mContext).content(getString(R.string.confirm_delete_message)).positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // handleProject() reads mAction while it builds the parameters, before it
                        // returns. Restoring 1 right after the call therefore leaves the screen in
                        // edit mode without changing the request already built.
                        mAction = 2;
                        handleProject();
                        mAction = 1;
                    }
                }).show();
    }


    private void handleProject() {
        HttpParams params = new HttpParams();
        // The token is read from shared preferences, and an empty string is sent when none is
        // stored.
        params.put("token", (String) SPUtils.get(this, "token", ""));
        params.put("action", TordaliaUtils.getActionStr(mAction));

        // The id is sent only for an existing entry with a non-empty id, so add requests go out
        // without one.
        if (mResumeProjectModel != null && !TextUtils.isEmpty(mResumeProjectModel.getId())) {
            params.put("id", mResumeProjectModel.getId());
        }
        params.put("startTime", mEtStartTime.getText().toString());
        params.put("endTime", mEtEndTime.getText().toString());
        params.put("title", mEtTitle.getText().toString());
        params.put("description", mEtDescription.getText().toString());
        // Posted with NO_CACHE, so every save or delete reaches the server. The tag ties the
        // request to this activity.
        PostRequest request = OkHttpUtils.post("https://passport.example/api/updateProjectExp")
                .tag(this).cacheKey("cacheKey").cacheMode(CacheMode.NO_CACHE).params(params);
        request.execute(new JsonCallback<ResumeProjectModel>(ResumeProjectModel.class) {
            @Override
            public void onSuccess(Result<ResumeProjectModel> result, Call call, Response response) {
                hideProgressDialog();
                // A status of 0 counts as success and closes the screen. Any other status keeps
                // the form open and shows the server's info text.
                if (result.getStatus() == 0) {
                    finish();
                } else {
                    ToastUtils.showShort(mContext, result.getInfo());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network or parse failures are reported from the raw response, and the progress
                // dialog is dismissed.
                PromptUtils.showError(mContext, response);
                hideProgressDialog();
            }
        });
    }

    private boolean check() {
        boolean isPass = true;
        // Each field is trimmed before the emptiness test, so input made only of spaces fails. One
        // toast covers every missing field.
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim()) || TextUtils.isEmpty(mEtStartTime.getText().toString().trim())
                || TextUtils.isEmpty(mEtEndTime.getText().toString().trim()) || TextUtils.isEmpty(mEtDescription.getText().toString().trim())) {
            ToastUtils.showShort(this, "请填写完整后再保存");
            isPass = false;
        }
        return isPass;
    }
}
