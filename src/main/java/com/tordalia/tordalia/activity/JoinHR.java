/*
 * Shows an explanatory text for joining. The text is read from the asset hr_join_explain.json
 * under the key "hr_join", and its full-width characters are turned into half-width ones before
 * display. Both back views close the screen.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.utils.AssetsUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

/**
 * 加入HR
 */

public class JoinHR extends Activity implements View.OnClickListener {

    //返回图标
    @ViewInject(R.id.click_back_image)
    ImageView backIcon;

    //返回布局
    @ViewInject(R.id.head_back_view)
    RelativeLayout backLayout;

    //标题
    @ViewInject(R.id.title_tv)
    TextView titleText;

    //说明内容
    @ViewInject(R.id.join_hr_text)
    TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_join_hr);
        ViewUtils.inject(this);
        initViews();
        loadExplainText();
    }

    /**
     * 初始化界面
     */
    void initViews(){
        backLayout.setOnClickListener(this);
        backIcon.setImageResource(R.mipmap.return_);
        backIcon.setOnClickListener(this);
        titleText.setText("加入");
    }

    /**
     * 加载说明文件
     */
    public void loadExplainText(){
        // getString returns null when the "hr_join" key is absent, and toHalfWidth would then
        // throw on toCharArray, so the asset must contain that key.
        AssetsUtils assetsUtils = AssetsUtils.getAssetsUtils();
        String data = assetsUtils.getData(this,"hr_join_explain.json");
        String definitions = JSON.parseObject(data).getString("hr_join");
        contentText.setText(toHalfWidth(definitions));
    }

    /**
     * 全角转半角
     */
    public static String toHalfWidth(String input) {
        //全角空格为12288，半角空格为32
        //其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
        char c[] = input.toCharArray();
        // Each char is checked on its own. For example, full-width Ａ (65313) becomes 65313 - 65248
        // = 65, which is A, and the ideographic space 12288 becomes 32; every other char is left
        // as it is.
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        // The conversion works on a copy of the chars, so the input string is not modified.
        return new String(c);
    }

    @Override
    public void onClick(View v) {
        if (!UIUtils.isFastClick()) {
            switch (v.getId()){
                case R.id.click_back_image:
                case R.id.head_back_view:
                    finish();
                    break;
            }
        }
    }
}
