/*
 * Collects a feedback text and posts it together with the user's token. After the view is inflated
 * and the fields injected, the submit text calls submitFeedback. That method checks the length,
 * calls showContent and sends the form with a FeedbackCallback. handleResponse takes a parsed
 * response and runs it through a JsonResponseTask with a FeedbackResponseHandler.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class FeedActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.layer_back_icon)
    ImageView backIcon;
    @ViewInject(R.id.layer_back)
    RelativeLayout backLayout;
    @ViewInject(R.id.layer_title_left)
    TextView titleText;
    @ViewInject(R.id.layer_tool_save)
    TextView submitText;
    @ViewInject(R.id.feed_back_edit)
    EditText contentEdit;

    String photoDir;
    Context context;
    private static int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = View.inflate(this, R.layout.activity_feed, null);
        setContentView(root);
        initToLoad(root);
        ViewUtils.inject(this);
        // Holds this activity; used for the toasts and as the context of the network request.
        context = this;
        // Path of a "photo" folder under the external storage root.
        photoDir = Environment.getExternalStorageDirectory() + "/photo";
        initViews();
    }
    private void initViews() {
        backIcon.setImageResource(R.drawable.back_icon);
        backIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        titleText.setText("反馈");
        titleText.setTextColor(Color.WHITE);
        submitText.setText("提交");
        submitText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(!UIUtils.isFastClick()){
            switch (v.getId()){
                case R.id.layer_back:
                case R.id.layer_back_icon:
                    finish();
                    break;
                case R.id.layer_tool_save:
                    submitFeedback();
                    break;
                default:break;
            }
        }
    }


    private void submitFeedback() {
        String content=""+contentEdit.getText();
        // Length is counted in characters of the text: 0 is rejected and so is 500 or more, so the
        // longest accepted feedback is 499 characters.
        if(content.length()<=0){
            Toast.makeText(context,"内容不能为空",Toast.LENGTH_SHORT).show();
        }else if(content.length()>=500){
            Toast.makeText(context,"输入的内容不能超过500字",Toast.LENGTH_SHORT).show();
        }else{
            showContent(0, true, "exist_transparency");
            String token= TokenManager.getInstance().getToken(this);
            // Only the token and the feedback text under "desc" are sent.
            Map<String,String> params=new HashMap<>();
            params.put("token", token);
            params.put("desc", content);
            FeedbackCallback callback = new FeedbackCallback(this);
            NetWorkUtils.getInstance().postForm("https://passport.portal.example/api/userreport", params, callback,context);
        }
    }

    /**
     * Wraps the response in a new JsonResponseTask whose handler is a FeedbackResponseHandler
     * bound to this activity and the given context, then starts it with execute.
     */
    void handleResponse(JSONResponseBean response, Context context) {
        new JsonResponseTask(response, new FeedbackResponseHandler(this,context)).execute();
    }
}
