/*
 * Shows a fixed list of region names in a grid. It returns the tapped one to the calling screen as
 * the "region" extra with result code 1002, then closes.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.ui.adapter.CityAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;

public class ChooseCityActivity extends BaseActivity {
    /**
     * The same array feeds both the adapter and the click handler, so a grid position indexes it
     * directly.
     */
    private String[] mArray = {"全国", "北京", "上海", "广州", "深圳", "天津", "成都", "杭州", "南京", "武汉", "其他"};
    private GridView mGridView;
    private CityAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void initViews() {
        mGridView = (GridView) findViewById(R.id.gv_city);
    }

    @Override
    protected void initData() {
        mAdapter = new CityAdapter(mContext, mArray);
        mGridView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("region", mArray[position]);
                // The caller receives 1002 as the result code, not RESULT_OK, and must match on it
                // to read the region.
                setResult(1002, data); // 回传数据
                finish();
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }
}
