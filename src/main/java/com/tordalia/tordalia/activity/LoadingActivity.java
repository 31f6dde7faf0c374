/*
 * Finishes a third-party login on the app's server. The ThirdLoginBean from the "thirdLoginInfo"
 * extra has six of its fields posted as a form while a loading overlay is shown, and
 * LoginResponseCallback handles the reply. The RingLetterState callbacks end the flow: success
 * closes the screen, while failure removes the overlay, calls SharePreferenceUtils.createShare and
 * shows a retry toast.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.ThirdLoginBean;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.RingLetterUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.HashMap;

public class LoadingActivity extends BaseActivity implements RingLetterUtils.RingLetterState {

    /**
     * 返回图标按钮
     */
    @ViewInject(R.id.click_back_image)
    ImageView backIcon;

    /**
     * 头部标题
     */
    @ViewInject(R.id.title_tv)
    TextView titleText;

    /**
     * 头部布局
     */
    @ViewInject(R.id.head_back_view)
    RelativeLayout backLayout;

    /**
     * This is set in onCreate before login runs, and login passes it to the network call.
     */
    Context context;

    /**
     * 第三方登录信息实体类
     */
    ThirdLoginBean thirdLoginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(this,R.layout.activity_loading,null);
        setContentView(contentView);
        initToLoad(contentView);
        ViewUtils.inject(this);

        initViews();

        context = this;

        Intent intent = getIntent();
        // The extra must be present, because login reads every field of the bean without a null
        // check.
        thirdLoginInfo = intent.getParcelableExtra("thirdLoginInfo");
        login(thirdLoginInfo);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backIcon.setImageResource(R.mipmap.return_);
        backIcon.setOnClickListener(new LoadingBackIconListener(this));
        backLayout.setOnClickListener(new LoadingBackLayoutListener(this));
        titleText.setText("登录");
    }

    /**
     * 第三方登录成功后，提交数据到服务器
     */
    private void login(ThirdLoginBean loginInfo){
        // The overlay stays up until ringLetterFailure hides it or ringLetterSucceed closes the
        // screen.
        showContent(0, true, "exist_transparency");

        HashMap<String, String> params = new HashMap<>();
        params.put("platform", loginInfo.getPlatform());
        params.put("username", loginInfo.getUsername());
        params.put("usid", loginInfo.getUsid());
        params.put("headimg", loginInfo.getHeadimg());
        params.put("authToken", loginInfo.getAuthToken());
        params.put("expirationDate", loginInfo.getExpirationDate());

        LoginResponseCallback callback = new LoginResponseCallback(this);
        // Each value put above is the raw getter result, so any null field is sent as a null map
        // value.
        NetWorkUtils.getInstance().postForm("https://passport.example/api/login", params, callback, context);
    }

    @Override
    public void ringLetterSucceed() {
        finish();
    }

    @Override
    public void ringLetterFailure() {
        // The overlay is hidden first so the toast and the screen are visible for a retry.
        hideAllLayouts();
        SharePreferenceUtils.createShare(this);
        ToastUtils.getToast(this,"登录失败，请重试").show();
    }
}
