/*
 * An Android screen that adds, edits or deletes one work-experience entry of a resume: company,
 * job, start and end month, and a description with a live counter. When a serialized model comes
 * in the intent under "model", the screen prefills the fields and edits that entry; otherwise it
 * adds a new one and hides the title bar's right-hand action. The two date fields open a
 * year-month picker dialog instead of taking typed text. Save validates all five fields, sets the
 * action from the model's presence, and posts the form. Delete confirms and then posts with action
 * 2. A zero status closes the screen; any other status shows the server's message.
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
import com.tordalia.tordalia.model.ResumeWorkModel;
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

public class ResumeWorkActivity extends BaseActivity {
    private EditText mEtWhereCompany;
    private EditText mEtCompanyJob;
    private EditText mEtStartYear;
    private EditText mEtEndYear;
    private EditText mEtWorkContent;
    private TextView mTvMaxLength;
    private Button mBtnSave;

    private static final int MAX_LENGTH = 800;
    private ResumeWorkModel mResumeWorkModel;
    // 0: add, 1: edit, 2: delete
    private int mAction;
    /**
     * Holds the year-month picked in the currently open dialog. It is written by the picker's
     * listener and read by the dialog's OK handler.
     */
    private String mTempDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resume_work;
    }

    @Override
    protected void initViews() {
        mEtWhereCompany = (EditText) findViewById(R.id.et_where_company);
        mEtCompanyJob = (EditText) findViewById(R.id.et_company_job);
        mEtStartYear = (EditText) findViewById(R.id.et_start_year);
        mEtEndYear = (EditText) findViewById(R.id.et_end_year);
        mEtWorkContent = (EditText) findViewById(R.id.et_work_content);
        mTvMaxLength = (TextView) findViewById(R.id.tv_maxlength);
        mBtnSave = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void initData() {
        // The intent extra decides the mode. Present means edit (1) with every field prefilled;
        // absent means add (0).
        mResumeWorkModel = (ResumeWorkModel) getIntent().getSerializableExtra("model");
        if (mResumeWorkModel != null) {
            mAction = 1;
            mEtWhereCompany.setText(mResumeWorkModel.getCompany());
            mEtCompanyJob.setText(mResumeWorkModel.getJob());
            mEtStartYear.setText(mResumeWorkModel.getStartTime());
            mEtEndYear.setText(mResumeWorkModel.getEndTime());
            mEtWorkContent.setText(mResumeWorkModel.getDescription());
            // The counter is seeded from the stored description's length, which must be non-null
            // at this point.
            mTvMaxLength.setText(mResumeWorkModel.getDescription().length() + "/" + MAX_LENGTH);
        } else {
            mAction = 0;
            mTvMaxLength.setText("0/" + MAX_LENGTH);
            // A new entry has nothing to delete, so the right-hand title action that triggers
            // deleteWork() is hidden.
            mTitleBar.setRightTextVisable(false);
        }
    }

    @Override
    protected void initEvents() {
        // The date fields respond to clicks by opening the picker dialog, with flag 0 for start
        // and 1 for end.
        mEtStartYear.setOnClickListener(this);
        mEtEndYear.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mEtWorkContent.addTextChangedListener(new TextWatcher() {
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
            case R.id.et_start_year:
                changeTime(0);
                break;
            case R.id.et_end_year:
                changeTime(1);
                break;
            case R.id.btn_save:
                if (check()) {
                    // The action is reset from the model on each save because deleteWork() leaves
                    // mAction at 2 after a confirmed delete.
                    mAction = mResumeWorkModel != null ? 1 : 0;
                    handleWork();
                }
                break;
        }
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        deleteWork();
    }

    /**
     * 核对输入是否完整
     *
     * @return 如果没有问题返回true，反之返回false
     */
    private boolean check() {
        boolean isPass = true;
        if (TextUtils.isEmpty(mEtWhereCompany.getText().toString().trim()) || TextUtils.isEmpty(mEtCompanyJob.getText().toString().trim())
                || TextUtils.isEmpty(mEtStartYear.getText().toString().trim()) || TextUtils.isEmpty(mEtEndYear.getText().toString().trim())
                || TextUtils.isEmpty(mEtWorkContent.getText().toString().trim())) {
            ToastUtils.showShort(this, "请填写完整后再保存");
            isPass = false;
        }
        return isPass;
    }

    private void changeTime(final int flag) {
        // Cleared per dialog, so that confirming without touching the picker falls back to the
        // current month and not an earlier pick.
        mTempDate = "";
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_datepicker, null, false);
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePicker datePicker = (DatePicker) contentView.findViewById(R.id.date_picker);
        // Limits the picker to today, so neither date can be set in the future.
        datePicker.setMaxDate(calendar.getTimeInMillis());
        datePicker.init(curYear, curMonth, curDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The zero-based month is turned into a padded one-based month. Index 0 gives "01"
                // and index 11 gives "12". The day is dropped, leaving the year-month form.
                mTempDate = year + "." + ((monthOfYear + 1 < 10) ? ("0" + ++monthOfYear) : ++monthOfYear);
            }
        });
        ViewUtils.hideDatePickerDay(datePicker);
        new MaterialDialog.Builder(mContext).customView(contentView, false).positiveText(android.R.string.ok).negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String date = new SimpleDateFormat("yyyy.MM").format(new Date());
                        // An empty mTempDate means the picker was left at today, so today's month
                        // formatted as "yyyy.MM" is written in the same form as a picked value.
                        date = TextUtils.isEmpty(mTempDate) ? date : mTempDate;

                        // Flag 0 fills the start field. Any other value fills the end field.
                        if (flag == 0) {
                            mEtStartYear.setText(date);
                        } else {
                            mEtEndYear.setText(date);
                        }
                    }
                }).show();
    }

    private void handleWork() {
        HttpParams params = new HttpParams();
        params.put("token", (String) SPUtils.get(this, "token", ""));
        // The action string is built from whatever mAction holds when this runs, which is 0, 1 or
        // 2 set by the caller.
        params.put("action", TordaliaUtils.getActionStr(mAction));

        // The id goes only with an existing entry that has a non-empty id, so add requests carry
        // none.
        if (mResumeWorkModel != null && !TextUtils.isEmpty(mResumeWorkModel.getId())) {
            params.put("id", mResumeWorkModel.getId());
        }
        params.put("startTime", mEtStartYear.getText().toString());
        params.put("endTime", mEtEndYear.getText().toString());
        params.put("company", mEtWhereCompany.getText().toString());
        // The job field is sent under the "title" key, and the company field under "company".
        params.put("title", mEtCompanyJob.getText().toString());
        params.put("description", mEtWorkContent.getText().toString());
        PostRequest request = OkHttpUtils.post("https://passport.example/api/updateWorkexp").tag(this).cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE).params(params);
        // The reply payload is parsed as a String. Only its status and info text are used below.
        request.execute(new JsonCallback<String>(String.class) {
            @Override
            public void onSuccess(Result<String> result, Call call, Response response) {
                hideProgressDialog();
                // Status 0 closes the screen. Anything else keeps the form and shows the server's
                // info text.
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

    private void deleteWork() {
        new MaterialDialog.Builder(mContext).content(getString(R.string.confirm_delete_message)).positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Switches to the delete action just before building the request, because
                        // handleWork() reads mAction synchronously.
                        mAction = 2;
                        handleWork();
                    }
                }).show();
    }
}
