/*
 * Collects a joint bid for one task and posts it as a form. submit first requires a login token
 * from TokenManager and a taskId from the launching intent. It then requires each of the six text
 * fields to be filled, showing a toast and stopping at the first check that fails. submitBid packs
 * the values into form parameters, and postBid shows a loading overlay and sends them, leaving the
 * reply to BidResponseCallback.
 */
package com.tordalia.tordalia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 联合投标
 */

public class JointBid extends BaseActivity implements View.OnClickListener {

    //返回布局
    @ViewInject(R.id.head_back_view)
    RelativeLayout backLayout;

    //返回图标
    @ViewInject(R.id.click_back_image)
    ImageView backIcon;

    //标题
    @ViewInject(R.id.title_tv)
    TextView titleText;

    //确定
    @ViewInject(R.id.right_title_tv)
    TextView confirmText;

    //经验输入框
    @ViewInject(R.id.experience_content)
    EditText descEdit;

    //时间输入框
    @ViewInject(R.id.team_operation_content)
    EditText estimatedTimeEdit;

    //金额输入框
    @ViewInject(R.id.contract_price_content)
    EditText quotedPriceEdit;

    //姓名输入框
    @ViewInject(R.id.name_content)
    EditText nameEdit;

    //电话输入框
    @ViewInject(R.id.phone_content)
    EditText mobileEdit;

    //地址输入框
    @ViewInject(R.id.address)
    EditText addressEdit;

    //任务Id
    String taskId = "";

    /**
     * The view is inflated by hand so that initToLoad can hand it to BaseActivity's loading layer
     * before injection. The taskId read here is checked only later, in submit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(this,R.layout.activity_joint_bid,null);
        setContentView(contentView);
        initToLoad(contentView);
        ViewUtils.inject(this);
        taskId = getIntent().getStringExtra("taskId");
        initViews();
    }

    void initViews(){
        backIcon.setImageResource(R.mipmap.return_);
        titleText.setText("待定");
        confirmText.setText("确定");
        titleText.setTextColor(Color.WHITE);
        confirmText.setTextColor(Color.WHITE);
        backLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        // errorImage is inherited from BaseActivity, and its clicks go to SubmitClickListener
        // rather than to this activity's onClick.
        errorImage.setOnClickListener(new SubmitClickListener(this));

    }

    @Override
    public void onClick(View v) {
        if (!UIUtils.isFastClick()) {
            switch (v.getId()){
                case R.id.head_back_view:
                case R.id.click_back_image:
                    finish();
                    break;
                case R.id.right_title_tv:
                    submit();
                    break;
            }
        }
    }

    /**联合投标*/
    public void submit(){
        String token = TokenManager.getInstance().getToken(this);
        // A token that is null, empty or the literal text "null" counts as not logged in.
        if(token == null ||
                token.equals("") ||
                token.equals("null")){
            ToastUtils.getToast(this,"请登录").show();
            return;
        }
        if(taskId == null ||
                taskId.equals("") ||
                taskId.equals("null")){
            ToastUtils.getToast(this,"相应的已完结").show();
            return;
        }
        // getText() plus "" is never null, so the null tests below are always false. A field is
        // rejected when it is empty or holds exactly the text "null".
        String desc = descEdit.getText() + "";
        String estimatedTime = estimatedTimeEdit.getText() + "";
        String quotedPrice = quotedPriceEdit.getText() + "";
        String name = nameEdit.getText() + "";
        String mobile = mobileEdit.getText() + "";
        String address = addressEdit.getText() + "";

        // The checks run in field order, so only the toast for the first empty field is shown.
        if(desc == null ||
                desc.equals("") ||
                desc.equals("null")){
            ToastUtils.getToast(this,"经验不能为空").show();
            return;
        }
        if(estimatedTime == null ||
                estimatedTime.equals("") ||
                estimatedTime.equals("null")){
            ToastUtils.getToast(this,"时间不能为空").show();
            return;
        }
        if(quotedPrice == null ||
                quotedPrice.equals("") ||
                quotedPrice.equals("null")){
            ToastUtils.getToast(this,"竞价不能为空").show();
            return;
        }
        if(name == null ||
                name.equals("") ||
                name.equals("null")){
            ToastUtils.getToast(this,"姓名不能为空").show();
            return;
        }
        if(mobile == null ||
                mobile.equals("") ||
                mobile.equals("null")){
            ToastUtils.getToast(this,"电话不能为空").show();
            return;
        }
        if(address == null ||
                address.equals("") ||
                address.equals("null")){
            ToastUtils.getToast(this,"地址不能为空").show();
            return;
        }
        submitBid(token,desc,estimatedTime,quotedPrice,name,mobile,address);

    }

    /**
     * The map carries eight keys: the seven arguments plus taskId, which is taken from the field
     * rather than passed in.
     */
    public void submitBid(String token,String desc,String estimatedTime,String quotedPrice,
                          String name,String mobile,String address){
        Map<String,String> params = new HashMap<>();
        params.put("token",token);
        params.put("desc",desc);
        params.put("estimatedTime",estimatedTime);
        params.put("quotedPrice",quotedPrice);
        params.put("name",name);
        params.put("mobile",mobile);
        params.put("address",address);
        params.put("taskId",taskId);
        postBid(params);
    }

    /**
     * 网络请求联合投标
     * @param params 投标参数
     */
    public void postBid(Map<String,String> params){
        // The overlay is shown before the request starts, and BidResponseCallback receives this
        // activity so it can respond once the post completes.
        showContent(0, true, "exist_transparency");
        BidResponseCallback responseCallback = new BidResponseCallback(JointBid.this);
        NetWorkUtils.getInstance().postForm("http://203.0.113.1:3001/weike/task/bid",params,responseCallback,this);
    }
}
