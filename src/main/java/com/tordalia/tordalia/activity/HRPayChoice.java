/*
 * Lets the user pick a salary from a grid whose options come from the bundled asset
 * hr_salary.json. Tapping a cell passes that string to the static HRChoiceListener and closes the
 * screen. setCallback must have been called before a tap, since the click handler calls the
 * listener directly.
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
import com.tordalia.tordalia.adapter.SalaryAdapter;
import com.tordalia.tordalia.listener.HRChoiceListener;
import com.tordalia.tordalia.utils.AssetsUtils;
import com.tordalia.tordalia.utils.UIUtils;

import java.util.List;

public class HRPayChoice extends Activity implements View.OnClickListener{

    @ViewInject(R.id.back_icon)
    ImageView backIcon;
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.text_title)
    TextView titleView;

    @ViewInject(R.id.hr_pay_choice_grid_view)
    GridView gridView;

    List<String> salaries;
    SalaryAdapter adapter;
    Context context;
    /**
     * Static, so a caller can register it before this activity exists; it is shared by all
     * instances, and the last setCallback wins.
     */
    static HRChoiceListener callback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_pay_choice);
        ViewUtils.inject(this);
        context=this;
        initView();
        loadSalaries();
    }

    public static void setCallback(HRChoiceListener callback) {
        HRPayChoice.callback = callback;
    }

    void initView()
    {
        backLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        backIcon.setImageResource(R.drawable.icon_back);

        titleView.setText("选择薪资");
    }

    private void loadSalaries() {
        String cityData = AssetsUtils.getAssetsUtils().getData(this, "hr_salary.json");
        Log.i("HRPayChoice", "cityData ===" + cityData);
        // The asset is expected to be a JSON array of strings; fastjson's JSON.parse returns a
        // JSONArray for it, and a JSONArray is a List.
        salaries = (List) JSON.parse(cityData);
        Log.i("HRPayChoice","cityList==="+salaries.toString());
        // The adapter and the click handler share the same list, so a grid position is also an
        // index into salaries.
        adapter=new SalaryAdapter(this,salaries);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the first string of the asset array, and so on in the asset's
                // order.
                String salary = salaries.get(position);
                callback.selectSalary(salary);
                // Closes right after reporting, so one tap both chooses the salary and leaves the
                // screen.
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
