/*
 * Collects an application form (name, company, address, position, email, phone, website) and posts
 * it with the user's token to the apply endpoint. A submit tap runs submitForm, which checks the
 * fields in order and stops with a toast at the first failure. register then builds an
 * ApplySimpleWeikeBean and either shows the login dialog or sends the POST. onRegisterResponse
 * passes a response to JsonResponseTask with an ApplyResultCallback, and the contact row places or
 * dials a phone call.
 */
package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.ApplySimpleWeikeBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApplySimpleWeike extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.title_back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.fragment_title_back)
    ImageView backIcon;
    @ViewInject(R.id.fragment_title)
    TextView titleView;
    @ViewInject(R.id.apply_simple_weike_hidden)
    EditText hiddenEdit;

    @ViewInject(R.id.apply_simple_weike_name)
    EditText nameEdit;

    @ViewInject(R.id.apply_simple_weike_company)
    EditText companyEdit;

    @ViewInject(R.id.apply_simple_weike_address)
    EditText addressEdit;

    @ViewInject(R.id.apply_simple_weike_position)
    EditText positionEdit;

    @ViewInject(R.id.apply_simple_weike_email)
    EditText emailEdit;

    @ViewInject(R.id.apply_simple_weike_phone)
    EditText phoneEdit;

    @ViewInject(R.id.apply_simple_weike_website)
    EditText websiteEdit;

    @ViewInject(R.id.apply_simple_weike_submit)
    Button submitButton;

    @ViewInject(R.id.layout_contact_action)
    LinearLayout callLayout;

    @ViewInject(R.id.layout_apply_simple_weike_hidden)
    LinearLayout hiddenLayout;

    /**
     * Sent as the bean's missionid. It is filled from the "SimpleWeikeListItemBean" extra, which
     * replaces the "" default with null when the extra is absent.
     */
    String missionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_apply_simple_weike, null);
        setContentView(rootView);
        initToLoad(rootView);
        ViewUtils.inject(this);
        missionId = getIntent().getStringExtra("SimpleWeikeListItemBean");
        initViews();
    }

    void initViews() {
        // The hidden field and its row stay out of the form and are never read by submitForm.
        hiddenEdit.setVisibility(View.GONE);
        hiddenLayout.setVisibility(View.GONE);
        backLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backIcon.setImageResource(R.mipmap.ic_back);
        titleView.setText("申请");
        callLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (UIUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_back_layout:
            case R.id.fragment_title_back:
                this.finish();
                break;
            case R.id.apply_simple_weike_submit:
                submitForm();
                break;
            case R.id.layout_contact_action:
                callPhone();
                break;
        }
    }

    void submitForm() {
        // Prefixing "" turns each Editable into a plain String for the emptiness checks.
        String name = "" + nameEdit.getText();
        String company = "" + companyEdit.getText();
        String address = "" + addressEdit.getText();
        String position = "" + positionEdit.getText();
        String email = "" + emailEdit.getText();
        String phone = "" + phoneEdit.getText();
        String website = "" + websiteEdit.getText();

        // Checks run in form order and only the first failure is reported; for example, a blank
        // company with a filled name shows only the company toast. Website is never checked, so it
        // may be empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.getToast(this, "姓名为空").show();
            return;
        }
        if (TextUtils.isEmpty(company)) {
            ToastUtils.getToast(this, "公司为空").show();
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.getToast(this, "地址为空").show();
            return;
        }
        if (TextUtils.isEmpty(position)) {
            ToastUtils.getToast(this, "职位为空").show();
            return;
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtils.getToast(this, "email为空").show();
            return;
        }
        if (!isValidEmail(email)) {
            ToastUtils.getToast(this, "email格式不正确").show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.getToast(this, "电话为空").show();
            return;
        }
        register(name, company, address, position, email, phone, website);
    }

    void register(String name, String company, String address, String position, String email, String phone, String website) {
        showContent(0, true, "exist_transparency");
        ApplySimpleWeikeBean applySimpleWeikeBean = new ApplySimpleWeikeBean();

        // Each "" prefix keeps the bean's fields non-null; a null missionId becomes the text
        // "null".
        applySimpleWeikeBean.setName("" + name);
        applySimpleWeikeBean.setCompany("" + company);
        applySimpleWeikeBean.setCompanyAddr("" + address);
        applySimpleWeikeBean.setTitle("" + position);
        applySimpleWeikeBean.setEmail("" + email);
        applySimpleWeikeBean.setTel("" + phone);
        applySimpleWeikeBean.setWebsite("" + website);
        applySimpleWeikeBean.setMissionid("" + missionId);

        String token = TokenManager.getInstance().getToken(this);
        // A stored literal "null" counts the same as a missing token. In all three cases no
        // request is sent and the login dialog is shown instead.
        if (token == null || token.equals("") || token.equals("null")) {
            LoginActivity.showLoginDialog(this);
        } else {
            applySimpleWeikeBean.setToken(token);
            ApplyResponseCallback applyResponseCallback = new ApplyResponseCallback(this);
            NetWorkUtils.getInstance().postObject("http://apply.company.example/api/regiest", applySimpleWeikeBean, applyResponseCallback, this);
        }
    }

    void onRegisterResponse(JSONResponseBean jsonResponseBean) {
        new JsonResponseTask(jsonResponseBean, new ApplyResultCallback(this)).execute();
    }

    public boolean isValidEmail(String email) {
        Pattern emailer = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher m = emailer.matcher(email);
        return m.matches();
    }

    private void callPhone() {
        // ACTION_CALL places the call directly and throws SecurityException when the CALL_PHONE
        // permission is not granted. The catch then falls back to ACTION_DIAL, which only opens
        // the dialer with the number filled in.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "010-55550100");
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }
}
