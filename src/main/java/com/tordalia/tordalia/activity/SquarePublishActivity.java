/*
 * Collects a slogan, salary, address and job and posts them as a form. Salary comes from a list
 * dialog, while address and job are chosen in ProvinceActivity and ProfessionActivity. Before
 * leaving for those pickers, saveFields writes the current values to SquarePublishCache, and
 * onResume reads them back; this also picks up a job saved by SubCategoriesActivity. A
 * layout-change listener keeps keyboardVisible current, so picker taps can hide the soft keyboard
 * first. publish validates the four fields, uploadResume sends them with the login token, and
 * handleResult turns the JSON reply into a toast and closes the screen on success.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.manager.SquarePublishCache;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.utils.NetDataChange;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;
import com.gc.materialdesign.views.ButtonRectangle;

import java.util.HashMap;
import java.util.Map;

public class SquarePublishActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.title_back_layout)
    RelativeLayout titleBackLayout;
    @ViewInject(R.id.back_icon)
    ImageView backIcon;
    @ViewInject(R.id.title_text)
    TextView titleText;
    @ViewInject(R.id.slogan_edit)
    EditText sloganEdit;
    @ViewInject(R.id.salary_layout)
    RelativeLayout salaryLayout;
    @ViewInject(R.id.address_layout)
    RelativeLayout addressLayout;
    @ViewInject(R.id.profession_layout)
    RelativeLayout professionLayout;
    @ViewInject(R.id.salary_text)
    TextView salaryText;
    @ViewInject(R.id.address_text)
    TextView addressText;
    @ViewInject(R.id.job_text)
    TextView jobText;
    @ViewInject(R.id.publish_button)
    ButtonRectangle publishButton;
    @ViewInject(R.id.square_publish_tip)
    RelativeLayout tipLayout;
    Context context;
    View rootView;
    /**
     * Display height in pixels, read once in onCreate; the layout listener compares against it.
     */
    private int screenHeight = 0;
    /**
     * One third of screenHeight. A root bottom edge above two thirds of the screen height counts
     * as the keyboard being open.
     */
    int thirdScreenHeight = 0;
    /**
     * Written only by the layout listener and read by onClick to decide whether to hide the
     * keyboard before acting.
     */
    boolean keyboardVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_square_publish, null);
        setContentView(rootView);
        initToLoad(rootView);
        // Injection must follow setContentView so the annotated views resolve, and must come
        // before initViews, which uses them.
        ViewUtils.inject(this);
        context  = this;
        initViews();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Integer division: for example, 1920 / 3 = 640, so the keyboard threshold becomes 1920 -
        // 640 = 1280.
        thirdScreenHeight = screenHeight/3;
        addLayoutListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so values chosen in the picker activities appear
        // once those activities close.
        loadSavedFields();
    }

    /**
     * A cached value replaces a view's text only when it is non-null, non-empty and not the
     * literal "null"; otherwise the current text stays.
     */
    void loadSavedFields(){
        String address = SquarePublishCache.getAddress(this);
        String salary = SquarePublishCache.getSalary(this);
        String slogan = SquarePublishCache.getSlogan(this);
        String job = SquarePublishCache.getJob(this);
        if(address != null && !address.equals("") && !address.equals("null")){
            addressText.setText(address);
        }
        if(salary != null && !salary.equals("") && !salary.equals("null")){
            salaryText.setText(salary);
        }
        if(slogan != null && !slogan.equals("") && !slogan.equals("null")){
            sloganEdit.setText(slogan);
        }
        if(job != null && !job.equals("") && !job.equals("null")){
            jobText.setText(job);
        }

    }

    void saveFields(){
        // Appending an empty string turns each CharSequence into a String that is never null, so
        // the null checks below always pass.
        String address = addressText.getText() + "";
        String salary = salaryText.getText() + "";
        String slogan = sloganEdit.getText() + "";
        String job = jobText.getText() + "";
        if(address != null && !address.equals("") && !address.equals("null")){
            SquarePublishCache.saveAddress(this, address);
        }
        if(salary != null && !salary.equals("") && !salary.equals("null")){
            SquarePublishCache.saveSalary(this, salary);
        }
        // Unlike the other fields, an empty slogan is not skipped; only the literal "null" is, so
        // an empty slogan is passed to the cache as well.
        if(slogan != null && !slogan.equals("null")){
            SquarePublishCache.saveSlogan(this, slogan);
        }
        if(job != null && !job.equals("") && !job.equals("null")){
            SquarePublishCache.saveJob(this, job);
        }
    }


    void initViews(){
        titleBackLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        backIcon.setImageResource(R.drawable.back_icon);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("发布");
        salaryLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        professionLayout.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        tipLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that UIUtils.isFastClick flags are dropped.
        if(!UIUtils.isFastClick()){
            switch (v.getId()){
                case R.id.title_back_layout:
                case R.id.back_icon:
                    finish();
                    break;
                case R.id.salary_layout:
                    // Both branches open the salary dialog; the keyboard is hidden first only when
                    // the layout listener last saw it open.
                    if(keyboardVisible) {
                        hideKeyboard();
                        showSalaryDialog();
                    }else {
                        showSalaryDialog();
                    }
                    break;
                case R.id.address_layout:
                    if(keyboardVisible) {
                        hideKeyboard();
                        // Fields are saved before the picker starts, because this screen restores
                        // them only from the cache, in onResume.
                        saveFields();
                        openProvince();
                    }else {
                        saveFields();
                        openProvince();
                    }
                    break;
                case R.id.profession_layout:
                    if(keyboardVisible) {
                        hideKeyboard();
                        saveFields();
                        openProfession();
                    }else {
                        saveFields();
                        openProfession();
                    }
                    break;
                case R.id.publish_button:
                    publish();
                    break;
                case R.id.square_publish_tip:
                    tipLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    public void showSalaryDialog(){
        // The item list comes from the square_salary array resource, and SalaryListCallback
        // handles the selection.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title("请选择薪资").items(R.array.square_salary).itemsCallback(new SalaryListCallback(this)).build()
                .show();
    }

    void openProfession(){
        // A fresh, empty ResumeBean is passed along with the tag "square_publish". That is the
        // value SubCategoriesActivity checks before caching the chosen job and starting this
        // screen.
        Intent intent = new Intent(this, ProfessionActivity.class);
        ResumeBean bean = new ResumeBean();
        intent.putExtra("resume_bean", bean);
        intent.putExtra("profession", "square_publish");
        startActivity(intent);
    }

    public void openProvince(){
        // Uses the extra key "come_who" for the same tag, not "profession" as openProfession does.
        Intent intent = new Intent(this, ProvinceActivity.class);
        ResumeBean bean = new ResumeBean();
        intent.putExtra("resume_bean", bean);
        intent.putExtra("come_who", "square_publish");
        startActivity(intent);
    }

    /**
     * Checks slogan, salary, address and job in that order and stops at the first one that is
     * empty or the literal "null", showing one toast for it. When all four pass, salary is
     * converted by NetDataChange.uploadingPayData before upload.
     */
    void publish(){
        String slogan = sloganEdit.getText() + "";
        String salary = salaryText.getText() + "";
        String address = addressText.getText() + "";
        String job = jobText.getText() + "";
        if(slogan == null || slogan.equals("") || slogan.equals("null")){
            showToast("宣言为空");
        }else {
            if(salary == null || salary.equals("") || salary.equals("null")){
                showToast("薪资为空");
            }else {
                if(address == null || address.equals("") || address.equals("null")){
                    showToast("地点为空");
                }else {
                    if(job == null || job.equals("") || job.equals("null")){
                        showToast("职位为空");
                    }else {
                        salary = NetDataChange.uploadingPayData(salary);
                        uploadResume(salary,slogan,address,job);
                    }
                }
            }
        }
    }

    void showToast(String info){
        ToastUtils.getToast(this, info).show();
    }

    void uploadResume(String salary, String slogan, String address, String job){
        // showContent is called before the token check, so it runs even when no request is sent.
        showContent(0, true, "exist_transparency");
        Map<String, String> params = new HashMap<>();
        params.put("salary", salary);
        params.put("addr", address);
        params.put("jobName", job);
        params.put("slogan", slogan);
        String token = TokenManager.getInstance().getToken(this);
        // Only a null token stops the request here.
        if(token == null){
            ToastUtils.getToast(this, "请登录").show();
        }else {
            // params is logged before the token is added, so the token does not appear in the log.
            Log.i("SquarePublishActivity", "params=="+params);
            params.put("token", token);
            SquarePublishCallback callBack = new SquarePublishCallback(this);
            // The four fields plus the token go out as a form POST, and SquarePublishCallback
            // receives the response.
            NetWorkUtils.getInstance().postForm("http://203.0.113.10:3001/job/resumesale/new", params, callBack, this);
        }
    }

    void handleResult(JSONResponseBean json){
        // JsonResponseTask chooses between the two Presenter callbacks based on json; execute
        // starts it.
        JsonResponseTask task = new JsonResponseTask(json, new JsonResponseTask.Presenter() {
            @Override
            public void onRune() {
                ToastUtils.getToast(SquarePublishActivity.this, "发布成功").show();
                SquarePublishActivity.this.finish();
            }

            @Override
            public void onFailure(String errorInfo) {
                // A null, empty or "null" message falls back to a generic failure toast; any other
                // text is shown as it is.
                if(errorInfo == null || errorInfo.equals("") || errorInfo.equals("null")){
                    ToastUtils.getToast(SquarePublishActivity.this, "发布失败").show();
                }else {
                    ToastUtils.getToast(SquarePublishActivity.this, errorInfo).show();
                }
            }
        });
        task.execute();
    }


    public void addLayoutListener() {
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            // 根据布局底部位置判断软键盘是否弹出
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // For example, on a 1920-pixel screen the threshold is 1280, so a bottom edge of
                // 1100 sets keyboardVisible true and 1920 sets it false.
                if(bottom < screenHeight - thirdScreenHeight){
                    keyboardVisible = true;
                }else{
                    keyboardVisible = false;
                }
            }
        });
    }


    /**
     * Hides the keyboard from the focused view's window, and only when the input method manager
     * reports that input is active.
     */
    void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
