/*
 * Top of the job-category flow: it loads the profession list from the bundled job_data.json asset
 * and shows it. Tapping a row records the row index in the resume bean and opens
 * PositionOptionsActivity with the chosen ProfessionBean, the resume and the "profession" extra.
 * onCreate reads the extras first, then builds the adapter before loadProfessions replaces its
 * data.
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
import com.tordalia.tordalia.adapter.ProfessionAdapter;
import com.tordalia.tordalia.bean.ProfessionBean;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.utils.AssetsUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业种类
 */
public class ProfessionActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.list_view)
    ListView listView;
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.back_image)
    ImageView backImage;
    @ViewInject(R.id.title_text)
    TextView titleText;
    ProfessionAdapter adapter;
    List<ProfessionBean> professions;
    /**
     * Required: loadExtras calls toString on it, so the "resume_bean" extra must be present.
     */
    ResumeBean resume;

    /**
     * 上一个页面传过来的参数
     */
    String fromPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public);
        ViewUtils.inject(this);
        loadExtras();
        initViews();
        initAdapter();
        loadProfessions();
        setListeners();
    }

    public void loadExtras() {
        Intent intent = getIntent();
        resume = intent.getParcelableExtra("resume_bean");
        // Read under the "profession" key and passed on under the same key, unchanged here.
        fromPage = intent.getStringExtra("profession");
        Log.i("ProfessionActivity", "mResumeBean.toString" + resume.toString());
    }

    void initViews() {
        backImage.setImageResource(R.drawable.back_image);
        backImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        titleText.setText("职业种类");
    }

    void initAdapter() {
        adapter = new ProfessionAdapter();
        adapter.setContext(this);
        professions = new ArrayList<>();
        // Starts empty so the adapter is attached before the asset is parsed.
        adapter.setData(professions);
        listView.setAdapter(adapter);
    }

    public void setProfessions(List<ProfessionBean> datas) {
        this.professions = datas;
        adapter.setData(professions);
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

    public void loadProfessions() {
        String json = AssetsUtils.getAssetsUtils().getData(this, "job_data.json");
        // The asset text is parsed as a JSON array of ProfessionBean; setProfessions then points
        // both the field and the adapter at that list.
        professions = JSON.parseArray(json, ProfessionBean.class);
        setProfessions(professions);
    }

    /**
     * 为ListView设置监听器
     */
    public void setListeners() {
        // Taps go to ProfessionItemClickListener, which is built with this activity.
        listView.setOnItemClickListener(new ProfessionItemClickListener(this));
    }

    /**
     * ListView Item点击监听事件打开二级页面
     *
     * @param position
     */
    public void openOptions(int position) {
        Intent intent = new Intent(this, PositionOptionsActivity.class);
        ProfessionBean positionBean = professions.get(position);
        // The category is the zero-based row index as text, so the third row stores "2". It is set
        // on this screen's own resume object before that object is attached, so picking another
        // row later overwrites it.
        resume.setJob_category(position + "");
        intent.putExtra("profession_sub_categories", positionBean);
        intent.putExtra("profession", fromPage);
        intent.putExtra("resume_bean", resume);
        startActivity(intent);
    }
}
