/*
 * Edits a resume's job expectations (desired job, salary, city and a free-text description) and
 * posts them to the server. initData fills the form from the "model" extra and starts a background
 * thread that reads province.json from assets into two parallel lists of province names and city
 * names. When that thread finishes it signals mHandler, which builds the city picker on the main
 * thread and sets mIsLoaded; changeCity() opens the picker only after that. Salary is picked from
 * a list and kept as a numeric code in the model. Save checks the form with check() and calls
 * updateExpect(), which closes the screen on status 0.
 */
package com.tordalia.tordalia.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.RegionModel;
import com.tordalia.tordalia.model.ResumeExpectModel;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.TordaliaUtils;
import com.tordalia.tordalia.util.AssetsUtils;
import com.tordalia.tordalia.util.PromptUtils;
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

public class ResumeExpectActivity extends BaseActivity {
    private EditText mEtJob;
    private EditText mEtSalary;
    private EditText mEtCity;
    private EditText mEtDescription;
    private TextView mTvMaxLength;
    private Button mBtnSave;
    /**
     * Shown as the limit in the description counter; the code here only displays it.
     */
    private static final int MAX_LENGTH = 800;
    private ResumeExpectModel mResumeExpectModel;
    /**
     * Province names, filled by initOptionData(); index i matches index i of options2Items.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * City names for each province, in the same order as options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Null until the handler builds it, which is why changeCity() checks mIsLoaded first.
     */
    private OptionsPickerView mOptionsPickerView;
    private boolean mIsLoaded;      // 是否成功解析地址

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resume_expect;
    }

    @Override
    protected void initViews() {
        mEtJob = (EditText) findViewById(R.id.et_job);
        mEtSalary = (EditText) findViewById(R.id.et_salary);
        mEtCity = (EditText) findViewById(R.id.et_city);
        mEtDescription = (EditText) findViewById(R.id.et_description);
        mTvMaxLength = (TextView) findViewById(R.id.tv_maxlength);
        mBtnSave = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void initData() {
        mResumeExpectModel = (ResumeExpectModel) getIntent().getSerializableExtra("model");
        // The caller must pass a ResumeExpectModel under "model", because its getters are used
        // here without a null check. Null or empty text fields show as empty.
        mEtJob.setText(!TextUtils.isEmpty(mResumeExpectModel.getJob_c1()) ? mResumeExpectModel.getJob_c1() : "");
        // Salary is stored as a code and shown through TordaliaUtils.getSalaryStr.
        mEtSalary.setText(TordaliaUtils.getSalaryStr(mResumeExpectModel.getSalary()));
        mEtCity.setText(!TextUtils.isEmpty(mResumeExpectModel.getCity()) ? mResumeExpectModel.getCity() : "");
        mEtDescription.setText(!TextUtils.isEmpty(mResumeExpectModel.getJob_introduce()) ? mResumeExpectModel.getJob_introduce() : "");
        // Starts the counter at the existing description length, so a 120-character text shows
        // "120/800"; with no description it shows "0/800".
        mTvMaxLength.setText(!TextUtils.isEmpty(mResumeExpectModel.getJob_introduce()) ? mResumeExpectModel.getJob_introduce().length() + "/" + MAX_LENGTH : "0/800");

        // Region parsing runs off the main thread so that reading and parsing the asset does not
        // block the UI; the results come back through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initOptionData();
            }
        }).start();


    }


    @Override
    protected void initEvents() {
        mEtSalary.setOnClickListener(this);
        mEtCity.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the whole text after each edit.
                int num = s.length();
                mTvMaxLength.setText(num + "/" + MAX_LENGTH);
            }
        });
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.et_salary:
                changeSalary();
                break;
            case R.id.et_city:
                changeCity();
                break;
            case R.id.btn_save:
                if (check()) {
                    updateExpect();
                }
                break;
        }
    }


    /**
     * 修改期望薪水
     */
    private void changeSalary() {
        new MaterialDialog.Builder(mContext)
                .content(mContext.getString(R.string.expect_salary))
                .items(R.array.salary_values)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        mEtSalary.setText(text.toString());
                        // The list index is zero-based and the salary code starts at 1, so the
                        // third item stores 3. The code, not the text, is what gets uploaded.
                        mResumeExpectModel.setSalary(which + 1);
                        return true;
                    }
                }).positiveText(android.R.string.ok).show();
    }


    private void initOptionData() {
        // Reads the whole asset file into a string and parses it into one RegionModel per
        // province.
        String JsonData = AssetsUtils.readJson(this, "province.json");
        List<RegionModel> jsonBean = parseJsonData(JsonData);

        for (int i = 0; i < jsonBean.size(); i++) {// 遍历每个省
            options1Items.add(jsonBean.get(i).getName());// 添加省
            ArrayList<String> cityList = new ArrayList<>();// 该省的市的list
            for (int j = 0; j < jsonBean.get(i).getCity().size(); j++) {// 遍历该省的所有市
                String cityName = jsonBean.get(i).getCity().get(j).getName();
                cityList.add(cityName);
            }
            options2Items.add(cityList);// 添加该省的市
        }

        // Both lists are complete before this message is sent, so the handler reads them fully
        // filled on the main thread.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs there; message 0 means the region lists are ready.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initOptionPicker();
                    // Set only after the picker exists, so changeCity() never calls show() on a
                    // null picker.
                    mIsLoaded = true;
                    break;
            }
        }
    };

    /**
     * Parses a JSON array text and turns each element into a RegionModel with Gson. Any failure is
     * caught and the list built so far is returned, so bad or missing data gives a shorter or
     * empty list instead of an exception.
     */
    public List<RegionModel> parseJsonData(String jsonData) {//Gson 解析
        List<RegionModel> regionList = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(jsonData);
            Gson gson = new Gson();

            for (int i = 0; i < data.length(); i++) {
                RegionModel regionModel = gson.fromJson(data.optJSONObject(i).toString(), RegionModel.class);
                regionList.add(regionModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return regionList;
    }


    private void initOptionPicker() {//条件选择器初始化
        mOptionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {//选中事件回调
                // Joins the chosen province and city with a space; for example, options1 0 and
                // option2 2 give the first province name, a space, and its third city. This text
                // is uploaded as the city.
                String str = options1Items.get(options1)
                        + " "
                        + options2Items.get(options1).get(option2);
                mEtCity.setText(str);
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(14)//确定和取消文字大小
                .setSubmitColor(Color.RED)//确定按钮文字颜色
                .setCancelColor(Color.RED)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(20)//滚轮文字大小
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(true)//是否显示为对话框样式
                .build();

        // Links the province list to its city lists, so the second wheel shows the cities of the
        // province chosen in the first.
        mOptionsPickerView.setPicker(options1Items, options2Items);//二级选择器
    }


    /**
     * 修改所在城市
     */
    private void changeCity() {
        // Before parsing finishes, the user gets a wait message instead of the picker.
        if (mIsLoaded) {
            mOptionsPickerView.show();
        } else {
            ToastUtils.showShort(this, "数据暂未解析完成，请等待");
        }

    }

    /**
     * 上传期望
     */
    private void updateExpect() {
        // The dialog is hidden in both the success callback and the error callback.
        showProgressDialog("请稍后");
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(mContext, "token", ""));
        httpParams.put("job_c1", mEtJob.getText().toString());
        // Sends the numeric salary code held in the model, set in changeSalary() or loaded from
        // the extra.
        httpParams.put("salary", mResumeExpectModel.getSalary());
        httpParams.put("city", mEtCity.getText().toString());
        httpParams.put("job_introduce", mEtDescription.getText().toString());
        // The self-introduction screen posts to this same endpoint; each screen sends only its own
        // fields besides the token.
        OkHttpUtils.post("https://passport.example/api/updateResume_206")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(com.tordalia.tordalia.net.Result<String> result, Call call, Response response) {
                        hideProgressDialog();
                        // Status 0 closes the screen; otherwise the server's info text is shown
                        // and the form stays open.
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

    /**
     * 保存前进行验证
     */
    private boolean check() {
        boolean isSuccess = true;
        // Job, salary and city must be non-blank after trimming; the description may be empty.
        if (TextUtils.isEmpty(mEtJob.getText().toString().trim())
                || TextUtils.isEmpty(mEtSalary.getText().toString().trim())
                || TextUtils.isEmpty(mEtCity.getText().toString().trim())) {
            isSuccess = false;
            ToastUtils.showShort(this, "请填写完整后再保存");
        }
        return isSuccess;
    }
}
