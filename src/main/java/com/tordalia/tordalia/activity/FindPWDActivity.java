/*
 * Hosts the password recovery screens in a NoScrollViewPager whose pages come from FindPWDAdapter.
 * The close icon and the back area share one click handler. On page 1 it steps back to page 0, and
 * on any other page it closes the activity. viewPager is public, so other classes can reach it to
 * change the page.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.FindPWDAdapter;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.ui.NoScrollViewPager;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 找回密码
 */
public class FindPWDActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.layer_back_icon)
    ImageView backIcon;
    @ViewInject(R.id.layer_back)
    RelativeLayout backLayout;
    @ViewInject(R.id.layer_title)
    TextView titleText;

    @ViewInject(R.id.viewpager_find_pwd)
    public NoScrollViewPager viewPager;

    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        ViewUtils.inject(this);
        context=this;
        initViews();
    }

    private void initViews() {
        // This screen shows a close icon in the title bar rather than a back arrow.
        backIcon.setImageResource(R.mipmap.close);
        backIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        titleText.setText("找回密码");
        setupPager();
    }

    public void setupPager() {
        FindPWDAdapter adapter=new FindPWDAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        backIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(!UIUtils.isFastClick()){
            switch (v.getId()){
                case R.id.layer_back_icon:
                case R.id.layer_back:
                    // Back from the second page returns to the first instead of closing; from page
                    // 0 the activity finishes.
                    if(viewPager.getCurrentItem()==1){
                        viewPager.setCurrentItem(0);
                    }else{
                        finish();
                    }
                    break;
                default:break;
            }
        }
    }

}
