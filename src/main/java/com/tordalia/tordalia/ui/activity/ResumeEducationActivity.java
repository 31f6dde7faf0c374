/*
 * Lets the user add, edit or delete one education entry of a resume and sends the result to the
 * server. initData picks the mode from the "model" intent extra: a passed model means editing
 * (action 1), and no model means a new entry (action 0) with the delete action hidden. Taps on the
 * end-time and degree fields open dialogs that fill the visible text, and for degree they also set
 * the numeric code in mResumeEducationModel. Save runs check() and then handleEducation(). Delete
 * goes through a confirm dialog that sets mAction to 2 around the same upload, and a reply with
 * status 0 closes the screen.
 */
package com.tordalia.tordalia.ui.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ResumeEducationModel;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

public class ResumeEducationActivity extends BaseActivity {
    private EditText mEtSchoolName;
    private EditText mEtSpecialities;
    private EditText mEtEndTime;
    private EditText mEtHighestEducation;
    private Button mBtnSave;
    /**
     * Holds the entry being edited, or an empty one for a new entry; its id decides whether an id
     * is sent, and its degree field carries the code chosen in changeEducation().
     */
    private ResumeEducationModel mResumeEducationModel;
    private int mAction;    // 动作名：1--修改；2--删除
    /**
     * Year.month text chosen in the open date dialog, in the form yyyy.MM; it is cleared each time
     * the dialog opens.
     */
    private String mTempDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resume_education;
    }


    @Override
    protected void initViews() {
        mEtSchoolName = (EditText) findViewById(R.id.et_school_name);
        mEtSpecialities = (EditText) findViewById(R.id.et_specialities);
        mEtEndTime = (EditText) findViewById(R.id.et_end_time);
        mEtHighestEducation = (EditText) findViewById(R.id.et_highest_education);
        mBtnSave = (Button) findViewById(R.id.btn_save);

    }

    @Override
    protected void initData() {
        // A missing extra means a new entry: the fields stay empty and the model is replaced
        // below, so later getters never run on null.
        mResumeEducationModel = (ResumeEducationModel) getIntent().getSerializableExtra("model");
        if (mResumeEducationModel != null) {
            // mAction is read by handleEducation() through TordaliaUtils.getActionStr. It stays 1
            // while editing and becomes 2 only after a delete is confirmed.
            mAction = 1;
            mEtSchoolName.setText(mResumeEducationModel.getSchool());
            mEtSpecialities.setText(mResumeEducationModel.getMajor());
            mEtEndTime.setText(mResumeEducationModel.getEndTime());
            // The degree is stored as a number and shown through TordaliaUtils.getEducationStr, so
            // the field text and the model code are kept separately.
            mEtHighestEducation.setText(TordaliaUtils.getEducationStr(mResumeEducationModel.getDegree()));
        } else {
            // Action 0 marks a new entry when it is passed to getActionStr in handleEducation().
            mAction = 0;
            mResumeEducationModel = new ResumeEducationModel();
            // 隐藏删除按钮
            mTitleBar.setRightTextVisable(false);
        }
    }


    @Override
    protected void initEvents() {
        // Taps on these two fields open picker dialogs through onMyClick.
        mEtEndTime.setOnClickListener(this);
        mEtHighestEducation.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.et_end_time:
                changeTime();
                break;
            case R.id.et_highest_education:
                changeEducation();
                break;
            case R.id.btn_save:
                // handleEducation() runs only when all four fields are filled.
                if (check()) {
                    handleEducation();
                }
                break;
        }
    }


    @Override
    public void onRightTextClick() {
        // The title bar's right text acts as the delete button; initData() hides it for new
        // entries.
        super.onRightTextClick();
        deleteEducation();
    }

    /**
     * 修改毕业时间
     */
    private void changeTime() {
        // Cleared so that a date from an earlier dialog is not reused, because the change listener
        // fires only when the user moves the picker.
        mTempDate = "";
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_datepicker, null, false);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        // Limits the picker to today or earlier, and init() starts it on today.
        datePicker.setMaxDate(c.getTimeInMillis());
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The month is zero-based, so one is added and the result padded to two digits:
                // monthOfYear 2 in year Y gives "Y.03" and monthOfYear 9 gives "Y.10". The day is
                // not kept.
                mTempDate = year + "." + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1));
            }
        });

        ViewUtils.hideDatePickerDay(datePicker);
        new MaterialDialog.Builder(mContext).customView(view, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String defDate = new SimpleDateFormat("yyyy.MM").format(new Date());
                        // If the user confirms without moving the picker, mTempDate is still empty
                        // and the current month, in the same yyyy.MM form, is used instead.
                        String s = !TextUtils.isEmpty(mTempDate) ? mTempDate : defDate;
                        mEtEndTime.setText(s);
                    }
                }).show();

    }

    /**
     * 修改最高学历
     */
    private void changeEducation() {
        new MaterialDialog.Builder(mContext)
                .content(mContext.getString(R.string.highest_education))
                .items(R.array.education_values)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        mEtHighestEducation.setText(text.toString());
                        // which is zero-based while the degree code starts at 1, so the first item
                        // stores degree 1.
                        mResumeEducationModel.setDegree(which + 1);
                        return true;
                    }
                }).positiveText(android.R.string.ok).show();
    }

    /**
     * 上传教育背景
     */
    private void handleEducation() {
        HttpParams httpParams = new HttpParams();
        // The token saved in shared preferences goes with each request; an empty string is used if
        // none is stored.
        httpParams.put("token", (String) SPUtils.get(ResumeEducationActivity.this, "token", ""));
        httpParams.put("action", TordaliaUtils.getActionStr(mAction));
        // 如果是新增，不用传id过去
        if (mResumeEducationModel != null && !TextUtils.isEmpty(mResumeEducationModel.getId())) {
            // A present id points the request at an existing entry, for edit or delete.
            httpParams.put("id", mResumeEducationModel.getId());
        }
        // Start time is not collected on this screen and is always sent empty.
        httpParams.put("startTime", "");
        httpParams.put("endTime", mEtEndTime.getText().toString());
        httpParams.put("school", mEtSchoolName.getText().toString());
        httpParams.put("major", mEtSpecialities.getText().toString());
        // Sends the numeric code set by changeEducation() or loaded with the model, not the field
        // text.
        httpParams.put("degree", mResumeEducationModel.getDegree());
        // NO_CACHE makes every save go to the network, and the request is tagged with this
        // activity.
        OkHttpUtils.post("https://passport.example/api/updateEducation_206")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<ResumeEducationModel>(ResumeEducationModel.class) {
                    @Override
                    public void onSuccess(com.tordalia.tordalia.net.Result<ResumeEducationModel> result, Call call, Response response) {
                        hideProgressDialog();
                        // Status 0 means the server accepted the change and the screen closes; any
                        // other status shows the server's info message and keeps the form open for
                        // another try.
                        if (result.getStatus() == 0) {
                            finish();
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network or parse failure the error is shown from the response and
                        // the form stays open.
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });

    }

    /**
     * 保存前进行验证
     */
    private boolean check() {
        boolean isSuccess = true;
        // Each field is trimmed, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(mEtSchoolName.getText().toString().trim())
                || TextUtils.isEmpty(mEtSpecialities.getText().toString().trim())
                || TextUtils.isEmpty(mEtEndTime.getText().toString().trim())
                || TextUtils.isEmpty(mEtHighestEducation.getText().toString().trim())) {
            isSuccess = false;
            ToastUtils.showShort(this, "请填写完整后再保存");
        }
        return isSuccess;
    }

    /**
     * 删除教育背景
     */
    private void deleteEducation() {
        new MaterialDialog.Builder(mContext)
                .content(getString(R.string.confirm_delete_message))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // handleEducation() builds its parameters synchronously, so action 2 is
                        // captured before mAction goes back to 1 on the next line; the later reply
                        // does not read mAction.
                        mAction = 2;
                        handleEducation();
                        mAction = 1;
                    }
                }).show();

    }
}
