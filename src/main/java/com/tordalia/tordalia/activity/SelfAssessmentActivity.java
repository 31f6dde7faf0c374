/*
 * Edits the self-introduction of the ResumeBean passed in the resume_bean extra. loadIntro copies
 * the bean's text into the input on create and on restart. The save button writes the input back
 * into the bean, stores it with ResumeDao.alter and finishes; the back controls finish without
 * saving. A touch down anywhere hides the soft keyboard before the touch is dispatched.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.dao.ResumeDao;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

public class SelfAssessmentActivity extends Activity implements OnClickListener {

    // 标题栏
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.back_button)
    ImageView backButton;
    @ViewInject(R.id.title_text)
    TextView titleText;
    @ViewInject(R.id.collect_submit_button)
    TextView saveButton;

    // 文本框
    @ViewInject(R.id.selfIntro_edittext)
    EditText selfIntroInput;
    @ViewInject(R.id.word_count_text)
    TextView wordCountText;

    ResumeBean resume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_assessment);
        ViewUtils.inject(this);
        // The bean must be in the intent, because loadIntro reads it directly.
        resume = getIntent().getParcelableExtra("resume_bean");
        Log.i("SelfAssessmentActivity", "mResumeBean==" + resume);
        initViews();
        loadIntro();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading on restart replaces any unsaved text typed before the screen left the
        // foreground with the bean's value.
        loadIntro();
    }

    void initViews() {
        backLayout.setOnClickListener(this);
        backButton.setImageResource(R.drawable.hg);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        saveButton.setText("保存");
        titleText.setText("自我评价");
        saveButton.setTextColor(Color.WHITE);
        // The text watcher, given this activity, is attached once the title bar is set up.
        addTextWatcher();
    }

    @Override
    public void onClick(View v) {
        if (!UIUtils.isFastClick()) {
            switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.collect_submit_button:
                // Saving runs before finish, so the bean is stored before the screen closes.
                saveIntro();
                finish();
                break;
            }
        }
    }

    public void addTextWatcher() {
        SelfIntroTextWatcher textWatcher=new SelfIntroTextWatcher(this);
        selfIntroInput.addTextChangedListener(textWatcher);
    }

    public void loadIntro() {

        // String concatenation turns a null introduction into the text "null".
        String intro = ""+ resume.getSelfIntroduction();
        selfIntroInput.setText(intro);
    }

    public void saveIntro() {
        String intro = "" + selfIntroInput.getText();
        resume.setSelfIntroduction(intro);
        // alter receives the same bean object from the intent, now carrying the new text.
        ResumeDao.getResumeDao().alter(this, resume);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handle = false;
        // On touch down the keyboard is hidden first, then the event takes the normal dispatch
        // path. Other events go to the window first and fall back to onTouchEvent when the window
        // does not consume them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        	//如果软件盘打开，点任意处软件盘关闭
        	View v = getCurrentFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null && v != null) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
            handle = super.dispatchTouchEvent(ev);
        } else {
            handle = getWindow().superDispatchTouchEvent(ev) ? true
                    : onTouchEvent(ev);
        }
        return handle;
    }
}
