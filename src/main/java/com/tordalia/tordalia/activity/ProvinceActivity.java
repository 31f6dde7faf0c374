/*
 * Province picker: it loads provinces from the bundled city_data.json asset and shows them, and a
 * tap opens CityActivity with the chosen ProvinceBean. The "come_who" extra decides how the choice
 * is passed on. For "0" and "hr_type", only the province and come_who are sent and this screen
 * closes. Any other value also stores the province in the resume bean, forwards the resume, and
 * keeps this screen on the back stack.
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
import com.tordalia.tordalia.adapter.ProvinceAdapter;
import com.tordalia.tordalia.bean.ProvinceBean;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.utils.AssetsUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份
 */
public class ProvinceActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.list_view)
    ListView listView;
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.back_image)
    ImageView backImage;
    @ViewInject(R.id.title_text)
    TextView titleText;
    ProvinceAdapter adapter;
    List<ProvinceBean> provinces;
    ResumeBean resume;
    /**
     * Must not be null, since openCity calls equals on it; its value picks the branch there.
     */
    String comeWho;
    String resumePost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public);
        ViewUtils.inject(this);
        loadExtras();
        initViews();
        initAdapter();
        // loadProvinces runs after initAdapter because setProvinces notifies that adapter.
        loadProvinces();
        setListeners();
    }

    public void loadExtras() {
        Intent intent = getIntent();
        resume = intent.getParcelableExtra("resume_bean");
        comeWho = intent.getStringExtra("come_who");
        Log.i("ProvinceActivity", "mComeWho===" + comeWho);
        resumePost = intent.getStringExtra("resume_post");
    }

    void initViews() {
        backImage.setImageResource(R.drawable.back_image);
        backImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        titleText.setText("省份");
    }

    void initAdapter() {
        adapter = new ProvinceAdapter();
        adapter.setContext(this);
        provinces = new ArrayList<>();
        adapter.setData(provinces);
        listView.setAdapter(adapter);
    }

    public void setProvinces(List<ProvinceBean> datas) {
        this.provinces = datas;
        adapter.setData(provinces);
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

    public void loadProvinces() {
        String json = AssetsUtils.getAssetsUtils().getData(this, "city_data.json");
        // The asset text is parsed as a JSON array of ProvinceBean; the new list replaces both the
        // field and the adapter data.
        provinces = JSON.parseArray(json, ProvinceBean.class);
        setProvinces(provinces);
    }

    /**
     * 为ListView设置监听器
     */
    public void setListeners() {
        // Taps go to ProvinceItemClickListener, which is built with this activity.
        listView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }

    /**
     * ListView Item点击监听事件打开二级页面
     *
     * @param position
     */
    public void openCity(int position) {
        if (comeWho.equals("0")) {
            Intent intent = new Intent(this, CityActivity.class);
            // position is the tapped row, so it indexes provinces, the list the adapter shows.
            ProvinceBean provinceBean = provinces.get(position);
            intent.putExtra("province_city", provinceBean);
            intent.putExtra("come_who", comeWho);
            startActivity(intent);
            // Because this screen finishes here, back from CityActivity does not return to this
            // list.
            finish();
        } else if (comeWho.equals("hr_type")) {
            Intent intent = new Intent(this, CityActivity.class);
            ProvinceBean provinceBean = provinces.get(position);
            intent.putExtra("province_city", provinceBean);
            intent.putExtra("come_who", comeWho);
            // Same as the "0" branch: no resume is forwarded and this screen closes.
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, CityActivity.class);
            ProvinceBean provinceBean = provinces.get(position);
            // For any come_who other than "0" or "hr_type", the province value from the bean is
            // written into the resume before both are attached.
            String provinceId = provinceBean.getProvince();
            resume.setProvince(provinceId);
            intent.putExtra("province_city", provinceBean);
            intent.putExtra("resume_bean", resume);
            intent.putExtra("come_who", comeWho);
            // This branch does not call finish, so back from CityActivity returns to this list.
            startActivity(intent);
        }
    }
}
