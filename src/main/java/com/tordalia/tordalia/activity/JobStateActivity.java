/*
 * Lists the selectable job statuses read from the asset job_status.json. The JSON is parsed into a
 * list of maps and shown through JobStateAdapter, while JobStateItemClickListener, which receives
 * this activity, handles taps on rows. The resume bean from the "resume_bean" extra is kept in a
 * field alongside the list.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.JobStateAdapter;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.utils.AssetsUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 求职状态选择页面
 */
public class JobStateActivity extends Activity implements View.OnClickListener {

    //返回布局
    @ViewInject(R.id.head_back_view)
    RelativeLayout backLayout;

    //返回图标
    @ViewInject(R.id.click_back_image)
    ImageView backIcon;

    //标题
    @ViewInject(R.id.title_tv)
    TextView titleText;

    //状态列表
    @ViewInject(R.id.job_status)
    ListView statusList;

    //简历信息实体类
    ResumeBean resume;

    /**
     * The adapter is created once, and every later data change goes through setData.
     */
    JobStateAdapter adapter;

    /**
     * This reference is replaced as a whole by setData, never edited in place.
     */
    List<Map<String,Object>> statusData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_job_status);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        resume = intent.getParcelableExtra("resume_bean");

        initViews();
        initAdapter();
    }

    /**
     * 初始控件
     */
    void initViews(){
        backLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        backIcon.setImageResource(R.mipmap.return_);
        titleText.setText("工作状态");
    }

    @Override
    public void onClick(View v) {
        if (!UIUtils.isFastClick()) {
            switch (v.getId()){
                case R.id.head_back_view:
                case R.id.click_back_image:
                    finish();
                    break;
            }
        }
    }

    /**
     * 初始化适配器
     */
    void initAdapter(){
        // The adapter is attached with an empty list first, so the ListView has an adapter before
        // loadStatusData swaps in the asset contents and notifies it.
        adapter = new JobStateAdapter();
        statusData = new ArrayList<>();

        adapter.setContext(this);
        adapter.setData(statusData);
        statusList.setAdapter(adapter);

        loadStatusData();
        setItemClickListener();
    }

    /**
     * 更新列表数据并刷新
     */
    void setData(List<Map<String,Object>> list){
        // Both the field and the adapter are pointed at the new list before notifyDataSetChanged,
        // so the two stay in step.
        this.statusData = list;
        adapter.setData(statusData);
        adapter.notifyDataSetChanged();
    }

    /**
     * 读取工作状态文件
     */
    void loadStatusData(){
        AssetsUtils assetsUtils = AssetsUtils.getAssetsUtils();
        String data = assetsUtils.getData(this,"job_status.json");
        // The asset must hold a top-level JSON array of objects: fastjson then returns a JSONArray
        // of JSONObjects, which fit List and Map; any other shape makes this cast fail.
        setData((List<Map<String,Object>>)JSON.parse(data));
    }

    void setItemClickListener(){
        statusList.setOnItemClickListener(new JobStateItemClickListener(this));
    }
}
