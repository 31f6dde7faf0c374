/*
 * Edits the basic section of a resume passed in through the intent extra "model" and saves it to
 * the server. The form is filled from that model. Gender, education and working life are picked
 * from list dialogs that write both the field and the model, while the city comes from a two-level
 * province and city picker. A background thread reads that picker's data from the province.json
 * asset and then posts message 0 to mHandler, so the picker is built on the main thread before
 * mIsLoaded is set. Saving validates the form first, posts model values and field text together,
 * and closes the screen on status 0.
 */
package com.tordalia.tordalia.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.RegionModel;
import com.tordalia.tordalia.model.ResumeBasicInfoModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.TordaliaUtils;
import com.tordalia.tordalia.util.AssetsUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.RegexUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResumeBasicInfoActivity extends BaseActivity {
    private EditText mEtFullname;
    private EditText mEtGender;
    private EditText mEtEducation;
    private EditText mEtWorkLife;
    private EditText mEtLocationCity;
    private EditText mEtMobile;
    private EditText mEtEmail;
    private Button mBtnSave;

    private OptionsPickerView mOptionsPickerView;

    /**
     * Province names in asset order; the list at the same index in options2Items holds that
     * province's city names.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    private ResumeBasicInfoModel mResumeBasicInfoModel;

    /**
     * Set only after the picker has been built, so the city field never tries to show a picker
     * that does not exist yet.
     */
    private boolean mIsLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resume_basicinfo;
    }

    @Override
    protected void initViews() {
        mEtFullname = (EditText) findViewById(R.id.et_fullname);
        mEtGender = (EditText) findViewById(R.id.et_gender);
        mEtEducation = (EditText) findViewById(R.id.et_education);
        mEtWorkLife = (EditText) findViewById(R.id.et_work_life);
        mEtLocationCity = (EditText) findViewById(R.id.et_location_city);
        mEtMobile = (EditText) findViewById(R.id.et_mobile);
        mEtEmail = (EditText) findViewById(R.id.et_email);

        mBtnSave = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void initData() {
        // The model must be present in the intent. Null text values become empty strings, while
        // gender and education codes are turned into display text by TordaliaUtils.
        mResumeBasicInfoModel = (ResumeBasicInfoModel) getIntent().getSerializableExtra("model");
        mEtFullname.setText(mResumeBasicInfoModel.getName() != null ? mResumeBasicInfoModel.getName() : "");
        mEtGender.setText(TordaliaUtils.getGenderStr(mResumeBasicInfoModel.getGender()));
        mEtEducation.setText(TordaliaUtils.getEducationStr(mResumeBasicInfoModel.getEducation()));
        mEtWorkLife.setText(mResumeBasicInfoModel.getWorking_life() != null ? mResumeBasicInfoModel.getWorking_life() : "");
        mEtLocationCity.setText(mResumeBasicInfoModel.getLocation_city() != null ? mResumeBasicInfoModel.getLocation_city() : "");
        mEtMobile.setText(mResumeBasicInfoModel.getMobile() != null ? mResumeBasicInfoModel.getMobile() : "");
        mEtEmail.setText(mResumeBasicInfoModel.getEmail() != null ? mResumeBasicInfoModel.getEmail() : "");
        // Asset reading and JSON parsing run off the main thread; initOptionData reports
        // completion through mHandler rather than touching views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initOptionData();
            }
        }).start();
    }

    @Override
    protected void initEvents() {
        mEtGender.setOnClickListener(this);
        mEtEducation.setOnClickListener(this);
        mEtWorkLife.setOnClickListener(this);
        mEtLocationCity.setOnClickListener(this);

        mBtnSave.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.et_gender:
                changeGender();
                break;
            case R.id.et_education:
                changeEducation();
                break;
            case R.id.et_work_life:
                changeWorkLife();
                break;
            case R.id.et_location_city:
                changeCity();
                break;
            case R.id.btn_save:
                if (check()) {
                    updateResume();
                }
                break;
        }
    }

    private void changeGender() {
        new MaterialDialog.Builder(mContext)
                .content(mContext.getString(R.string.gender))
                .items(R.array.gender_values)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        mEtGender.setText(text.toString());
                        // The list index is stored directly as the gender code, so the first item
                        // is saved as 0.
                        mResumeBasicInfoModel.setGender(which);
                        return true;
                    }
                })
                .positiveText(android.R.string.ok)
                .show();
    }

    private void changeEducation() {
        new MaterialDialog.Builder(mContext)
                .content(mContext.getString(R.string.highest_education))
                .items(R.array.education_values)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        mEtEducation.setText(text.toString());
                        // Education codes are one-based: the first item, index 0, is saved as 1,
                        // and the second item as 2.
                        mResumeBasicInfoModel.setEducation(which + 1);
                        return true;
                    }
                })
                .positiveText(android.R.string.ok)
                .show();
    }

    private void changeWorkLife() {
        new MaterialDialog.Builder(mContext)
                .content(mContext.getString(R.string.work_life))
                .items(R.array.worklife_values)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        mEtWorkLife.setText(text.toString());
                        // Working life is stored as the chosen text rather than as an index.
                        mResumeBasicInfoModel.setWorking_life(text.toString());
                        return true;
                    }
                })
                .positiveText(android.R.string.ok)
                .show();
    }

    private void changeCity() {
        // Until the background parse has posted its message the picker is null, so the user only
        // gets a wait message.
        if (mIsLoaded) {
            mOptionsPickerView.show();
        } else {
            ToastUtils.showShort(this, "数据暂未解析完成，请等待");
        }
    }

    /**
     * Builds both picker lists in one pass over the parsed regions. For example, if the second
     * region has three cities, options1Items gets its name at index 1 and options2Items gets a
     * three-name list at index 1, which keeps the two lists index-aligned.
     */
    private void initOptionData() {
        String jsonData = AssetsUtils.readJson(this, "province.json");// 获取json数据
        List<RegionModel> regionModels = parseJsonData(jsonData);
        for (int i = 0; i < regionModels.size(); i ++) {
            options1Items.add(regionModels.get(i).getName());
            ArrayList<String> cities = new ArrayList<>();
            for (int j = 0; j < regionModels.get(i).getCity().size(); j ++) {
                cities.add(regionModels.get(i).getCity().get(j).getName());
            }
            options2Items.add(cities);
        }

        // The picker and the mIsLoaded flag are set on the main thread through mHandler, after
        // both lists are fully filled.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Converts each array element to a RegionModel with Gson. Any exception is printed and
     * whatever was parsed up to that point is returned, so a bad or unreadable file yields an
     * empty or partial list instead of a crash.
     */
    public List<RegionModel> parseJsonData(String json) {
        ArrayList<RegionModel> arrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                RegionModel regionModel = gson.fromJson(jsonObject.toString(), RegionModel.class);
                arrayList.add(regionModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    // Builds the city picker on the main thread once the region data is parsed
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initOptionPicker();
                    mIsLoaded = true;
                    break;
            }
        }
    };

    private void initOptionPicker() {
        mOptionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first two picker columns are used. The field gets the province and city
                // names joined by a space; options1 2 and options2 0 give the third province and
                // its first city. The city is not written into the model, and saving reads it from
                // the field instead.
                String city = options1Items.get(options1) + " " + options2Items.get(options1).get(options2);
                mEtLocationCity.setText(city);
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(14)
                .setSubmitColor(Color.RED)
                .setCancelColor(Color.RED)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setContentTextSize(20)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)
                .isDialog(true)
                .build();

        // Passing two lists makes a two-level picker, which relies on options2Items having a city
        // list for every province index.
        mOptionsPickerView.setPicker(options1Items, options2Items);//二级选择器
    }

    /**
     * Values come from several sources: name, city, mobile and email from the fields; gender,
     * degree and working life from the model as changed by the dialogs; introduce from the model
     * unchanged; and the login token from SPUtils, which defaults to an empty string.
     */
    private void updateResume() {
        showProgressDialog("请稍后");
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(mContext, "token", ""));
        httpParams.put("title", mEtFullname.getText().toString());
        httpParams.put("gender", mResumeBasicInfoModel.getGender());
        httpParams.put("degree", mResumeBasicInfoModel.getEducation());
        httpParams.put("working_life", mResumeBasicInfoModel.getWorking_life());
        httpParams.put("location_city", mEtLocationCity.getText().toString());
        httpParams.put("mobile", mEtMobile.getText().toString());
        httpParams.put("email", mEtEmail.getText().toString());
        httpParams.put("introduce", mResumeBasicInfoModel.getIntroduce());
        OkHttpUtils.post("https://passport.appsite.example/api/updateResume_206")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        // The progress dialog is hidden before the status is checked, and the
                        // error path hides it as well, so it closes whatever the outcome.
                        hideProgressDialog();
                        // Status 0 closes the screen; any other status keeps the form open and
                        // shows the server's message.
                        if (result.getStatus() == 0) {
                            finish();
                        } else {
                            ToastUtils.showShort(mContext,result.getInfo());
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
     * Requires name, gender, education, working life, city and mobile to be non-blank after
     * trimming, then requires the trimmed email to pass RegexUtils.isEmailAddress. Each failure
     * shows its own toast and returns false, which blocks the save.
     */
    private boolean check(){
        boolean isCheck = false;
        if (TextUtils.isEmpty(mEtFullname.getText().toString().trim())
                || TextUtils.isEmpty(mEtGender.getText().toString().trim())
                || TextUtils.isEmpty(mEtEducation.getText().toString().trim())
                || TextUtils.isEmpty(mEtWorkLife.getText().toString().trim())
                || TextUtils.isEmpty(mEtLocationCity.getText().toString().trim())
                || TextUtils.isEmpty(mEtMobile.getText().toString().trim())) {
            ToastUtils.showShort(this, "请填写完整后再保存");
        } else {
            if (RegexUtils.isEmailAddress(mEtEmail.getText().toString().trim())) {
                isCheck = true;
            } else {
                ToastUtils.showShort(this, "请填写正确的邮箱账号");
            }
        }
        return isCheck;
    }
}
