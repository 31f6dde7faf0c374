/*
 * Lets the user change their email address. The field is prefilled from the "email" Intent extra
 * unless that extra is empty or the text "null". The confirm icon checks the typed address with
 * isValidEmail; a passing address is stored through SharePreferenceUtils and the screen closes.
 * Empty input and a failed format check each show a toast and keep the screen open.
 */
package com.tordalia.tordalia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.email_editText)
    EditText emailEdit;
    @ViewInject(R.id.layer_back)
    RelativeLayout backLayout;
    @ViewInject(R.id.layer_back_icon)
    ImageView backIcon;
    @ViewInject(R.id.layer_tool_image)
    ImageView saveIcon;
    @ViewInject(R.id.layer_title)
    TextView titleText;
    String emailAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        // Injection must come before emailEdit is filled from the extra on the next lines.
        ViewUtils.inject(this);
        emailAddress=getIntent().getStringExtra("email");
        if((emailAddress!=null)&&!emailAddress.equals("")&&!emailAddress.equals("null")){
            emailEdit.setText(emailAddress);
        }
        initViews();
    }

    private void initViews() {
        titleText.setText("更改邮箱");
        backIcon.setImageResource(R.drawable.back_icon);
        saveIcon.setImageResource(R.mipmap.confirm);
        backIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        saveIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(!UIUtils.isFastClick()){
            switch (v.getId()){
                case R.id.layer_back:
                case R.id.layer_back_icon:
                    finish();
                    break;
                case R.id.layer_tool_image:
                    // Concatenating with "" turns the field's Editable into a plain String for the
                    // checks below.
                    String email=""+emailEdit.getText();
                    if((email!=null)&&!email.equals("")&&!email.equals("null")){
                        // Only an address that passes the pattern is saved, and finish runs right
                        // after storing it.
                        if(isValidEmail(email)){
                            SharePreferenceUtils.setEmail(this,email);
                            finish();
                        }else {
                            Toast.makeText(this,"邮箱格式不正确", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(this,"邮箱本能为空", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:break;
            }
        }
    }

    public boolean isValidEmail(String email) {
        boolean flag;
        try {
            String check = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(email);
            flag = matcher.matches();
        }// 捕获异常信息
        catch (Exception e) {
            flag = false;
        }
        return flag;
    }

}
