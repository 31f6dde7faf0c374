/*
 * Lists expected-salary options read from a bundled JSON asset, reusing the city-list layout and
 * adapter. onCreate reads the resume from the intent, sets up the title bar, binds the adapter to
 * an empty list, then replaces that list with the asset data and attaches the item click listener.
 * saveSalary converts a chosen label through NetDataChange and stores the number on the resume.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.CityAdapter;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.utils.AssetsUtils;
import com.tordalia.tordalia.utils.NetDataChange;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 薪资选择界面
 */
public class PaySelectActivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.back_image)
    ImageView backImage;
    @ViewInject(R.id.title_text)
    TextView titleText;
    @ViewInject(R.id.list)
    ListView listView;

    CityAdapter adapter;
    List<String> salaries;
    ResumeBean resume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ViewUtils.inject(this);
        loadResume();
        initViews();
        // Must run before loadSalaryData, because setSalaries calls into the adapter.
        initAdapter();
        loadSalaryData();
        setListeners();

    }

    public void loadResume() {
        resume = getIntent().getParcelableExtra("resume_bean");
    }

    void initViews() {
        backImage.setImageResource(R.drawable.back);
        backImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        titleText.setText("薪资");
    }

    void initAdapter() {
        adapter = new CityAdapter();
        adapter.setContext(this);
        salaries = new ArrayList<String>();
        adapter.setData(salaries);
        listView.setAdapter(adapter);
    }

    /**
     * Replaces both the field and the adapter's data, then refreshes the list.
     */
    public void setSalaries(List<String> salaries) {
        this.salaries = salaries;
        adapter.setData(salaries);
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

    public void loadSalaryData() {
        String data = AssetsUtils.getAssetsUtils().getData(this, "salary_expectation_data.json");
        // Fastjson parses a top-level JSON array into a List, and the cast assumes the asset holds
        // an array of strings.
        salaries = (List) JSON.parse(data + "");
        setSalaries(salaries);
    }


    /**
     * 选中薪资
     */
    public void saveSalary(String salary) {
        // Precondition: the converted value must be an integer string, or parseInt throws
        // NumberFormatException. The round trip also normalises it, for example "05" becomes "5".
        String pay = NetDataChange.uploadingPayData(salary);
        resume.setSalaryWanted(Integer.parseInt(pay) + "");
    }

    /**
     * 设置点击事件
     */
    public void setListeners() {
        listView.setOnItemClickListener(new SalaryItemClickListener(this));
    }
}
