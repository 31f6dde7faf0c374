/*
 * Lets the user pick a region from a grid built from the bundled asset hr_ctiy.json, parsed into
 * HrCityBean objects. Tapping a cell passes that bean's area name to the static HRChoiceListener
 * and closes the screen. setCallback must have been called before a tap, since the click handler
 * uses the listener directly.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.RegionAdapter;
import com.tordalia.tordalia.bean.HrCityBean;
import com.tordalia.tordalia.listener.HRChoiceListener;
import com.tordalia.tordalia.utils.AssetsUtils;
import com.tordalia.tordalia.utils.UIUtils;

import java.util.List;

public class HRRegionChoice extends Activity implements View.OnClickListener{

    @ViewInject(R.id.back_icon)
    ImageView backIcon;
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.text_title)
    TextView titleView;

    @ViewInject(R.id.hr_region_choice_grid_view)
    GridView gridView;

    List<HrCityBean> cities;
    RegionAdapter adapter;
    Context context;
    /**
     * Static, so it can be set before the activity starts; all instances share it, and the last
     * setCallback wins.
     */
    static HRChoiceListener callback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_region_choice);
        ViewUtils.inject(this);
        initView();
        context=this;
        loadCities();
    }

    public static void setCallback(HRChoiceListener callback) {
        HRRegionChoice.callback = callback;
    }

    void initView()
    {
        backLayout.setOnClickListener(this);
        backIcon.setImageResource(R.drawable.icon_back);
        backIcon.setOnClickListener(this);

        titleView.setText("选择地区");
    }

    private void loadCities() {
        String cityData = AssetsUtils.getAssetsUtils().getData(this, "hr_ctiy.json");
        Log.i("HRRegionChoice", "cityData ===" + cityData);
        // Each object in the asset array is mapped onto one HrCityBean, in array order.
        cities = JSON.parseArray(cityData, HrCityBean.class);
        Log.i("HRRegionChoice","cityList==="+cities.toString());
        // The adapter and the click handler share the cities list, so a grid position indexes it
        // directly.
        adapter=new RegionAdapter(this,cities);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the area name is passed on, not the bean, so the listener receives a plain
                // string.
                String cityName = cities.get(position).getAreaName();
                callback.selectRegion(cityName);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(UIUtils.isFastClick())return;
        switch (v.getId())
        {
            case R.id.back_layout:
            case R.id.back_icon:
                finish();
                break;
        }
    }
}
