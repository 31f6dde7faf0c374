/*
 * Second step of picking a job category: it lists the options of the ProfessionBean passed in, and
 * a tap forwards the chosen option to SubCategoriesActivity. The resume bean and profession name
 * are only carried through: loadExtras reads them and openSubCategories attaches them unchanged to
 * the next intent. onCreate reads the extras before loadOptions, which needs subCategory, and
 * builds the adapter before setOptions, which uses it.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.PositionOptionsAdapter;
import com.tordalia.tordalia.bean.PositionOptionsBean;
import com.tordalia.tordalia.bean.ProfessionBean;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职类型页面
 */
public class PositionOptionsActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.list_view)
    ListView listView;
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.back_image)
    ImageView backImage;
    @ViewInject(R.id.title_text)
    TextView titleText;
    PositionOptionsAdapter adapter;
    List<PositionOptionsBean> options;

    /**
     * 上一个页面传过来的参数
     */
    ProfessionBean subCategory;
    /**
     * Required: loadExtras calls toString on it, so the "resume_bean" extra must be present.
     */
    ResumeBean resume;
    String professionName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public);
        ViewUtils.inject(this);
        loadExtras();
        initViews();
        initAdapter();
        loadOptions();
        setListeners();
    }

    public void loadExtras() {
        Intent intent = getIntent();
        subCategory = intent.getParcelableExtra("profession_sub_categories");
        resume = intent.getParcelableExtra("resume_bean");
        professionName = intent.getStringExtra("profession");
        Log.i("PositionOptionsActivity", "mResumeBean.toString" + resume.toString());
    }

    void initViews() {
        backImage.setImageResource(R.drawable.back_image);
        backImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        titleText.setText("职业种类");
    }

    void initAdapter() {
        adapter = new PositionOptionsAdapter();
        adapter.setContext(this);
        options = new ArrayList<>();
        // Starts with an empty list so the ListView has an adapter before the options are parsed.
        adapter.setData(options);
        listView.setAdapter(adapter);
    }

    public void setOptions(List<PositionOptionsBean> datas) {
        // The field is replaced, not filled, so openSubCategories indexes the same list the
        // adapter shows.
        this.options = datas;
        adapter.setData(options);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        if (UIUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_image:
                finish();
                break;
        }
    }

    public void loadOptions() {
        // The options are stored as a JSON array string inside the bean and are parsed into
        // PositionOptionsBean items here.
        options = JSON.parseArray(subCategory.getOptions(), PositionOptionsBean.class);
        setOptions(options);
    }

    /**
     * 为ListView设置监听器
     */
    public void setListeners() {
        // Taps are handled by OptionItemClickListener, which is built with this activity.
        listView.setOnItemClickListener(new OptionItemClickListener(this));
    }

    /**
     * ListView Item点击监听事件打开二级页面
     *
     * @param position
     */
    public void openSubCategories(int position) {
        Intent intent = new Intent(this, SubCategoriesActivity.class);
        // position is the tapped row, so it indexes options, the same list given to the adapter.
        PositionOptionsBean positionBean = options.get(position);
        intent.putExtra("profession_sub_categories", positionBean);
        intent.putExtra("resume_bean", resume);
        Log.i("PositionOptionsActivity", "mResumeBean===" + resume);
        // The extras use the same keys this screen reads, so the next screen can read them the
        // same way.
        intent.putExtra("profession", professionName);
        startActivity(intent);
    }
}
