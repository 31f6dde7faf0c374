/*
 * Edits the user's job text. onCreate fills the input from the intent extra "job" when that extra
 * holds a real value. The save icon (right_icon) stores non-empty input with SharePreferenceUtils
 * and closes the screen. Back closes the screen without saving.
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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.UIUtils;

public class JobActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.back_icon)
    ImageView backIcon;
    @ViewInject(R.id.text_title)
    TextView titleView;
    @ViewInject(R.id.right_icon)
    ImageView saveIcon;

    @ViewInject(R.id.input)
    EditText jobInput;

    String job;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job);

        ViewUtils.inject(this);
        job=getIntent().getStringExtra("job");
        // A literal "null" counts the same as a missing or empty extra, and in that case the input
        // stays as the layout defines it.
        if(job!=null&&!job.equals("")&&!job.equals("null"))
        {
            jobInput.setText(job);
        }
        initView();
    }

    private void initView() {
        titleView.setText("职业");
        backIcon.setImageResource(R.drawable.icon_back);
        // The shared right icon of the title bar serves as the save button, and onClick matches it
        // by the id right_icon.
        saveIcon.setImageResource(R.mipmap.save_icon);

        backIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        saveIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (UIUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_icon:
                finish();
                break;
            case R.id.right_icon:
                // This local shadows the field, so saving always uses the current input, never the
                // value that came from the intent.
                String job = jobInput.getText().toString();
                // Empty input (or the text "null") only shows a toast and keeps the screen open,
                // so nothing is stored.
                if (job == null || job.equals("") || job.equals("null")) {
                    Toast.makeText(JobActivity.this, "职位不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The text is stored before finish, so it is already saved when the previous
                    // screen resumes.
                    SharePreferenceUtils.setJob(JobActivity.this, job);
                    finish();
                }
                break;
        }
    }
}
