/*
 * Edits the user's mobile number. The field is pre-filled from the "phone" intent extra unless
 * that is null, empty or the text "null". On confirm, an empty entry or a badly formed number gets
 * a toast and the screen stays open. A valid number is written to SharePreferenceUtils and the
 * screen closes; PersonalDetailsActivity.fillData reads the mobile back from those same
 * preferences.
 */
package com.tordalia.tordalia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.phone_edit) EditText phoneEdit;
    @ViewInject(R.id.back_layout) RelativeLayout backLayout;
    @ViewInject(R.id.back_image) ImageView backImage;
    @ViewInject(R.id.confirm_img) ImageView confirmImage;
    @ViewInject(R.id.title_text) TextView titleText;

    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        ViewUtils.inject(this);
        phone = getIntent().getStringExtra("phone");
        if (null != phone && !"".equals(phone) && !"null".equals(phone)) {
            phoneEdit.setText(phone);
        }
        initViews();
    }

    private void initViews() {
        titleText.setText("更改手机号");
        backImage.setImageResource(R.drawable.back);
        backLayout.setOnClickListener(this);
        confirmImage.setImageResource(R.mipmap.save);
        backImage.setOnClickListener(this);
        confirmImage.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (UIUtils.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_image:
                finish();
                break;
            case R.id.confirm_img:
                // The text is not trimmed, so leading or trailing spaces make the pattern check
                // fail.
                String phone = phoneEdit.getText().toString();

                if (null == phone || "".equals(phone) || "null".equals(phone)) {
                    Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (isValidPhone(phone)) {
                        // The number is handed back only through preferences, not as an activity
                        // result.
                        SharePreferenceUtils.setMobile(this, phone);
                        finish();
                    } else {
                        Toast.makeText(this, "电话格式不正确", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Matches exactly 11 digits starting with 1, where the second digit is 3-9. For example,
     * "13900000000" passes, "12900000000" fails on its second digit, and "1390000000" fails with
     * only 10 digits.
     */
    public boolean isValidPhone(String phone) {
        Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }
}
