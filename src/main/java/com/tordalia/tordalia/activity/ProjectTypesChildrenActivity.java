/*
 * Second level of the project-training categories: it shows the children passed in as a JSON array
 * string under the "children_string" extra, with no network request. onCreate attaches the adapter
 * empty first and sets the item listener; loadChildren then parses the extra and swaps the list
 * in. Taps are handled by ChildrenItemClickListener, which is built with this activity.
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
import com.tordalia.tordalia.adapter.ProjectTypesChildrenAdapter;
import com.tordalia.tordalia.bean.DcFeverChildrenBean;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目实训---类型的子列表
 */
public class ProjectTypesChildrenActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.list_view)
    ListView listView;
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.back_image)
    ImageView backImage;
    @ViewInject(R.id.title_text)
    TextView titleText;

    List<DcFeverChildrenBean> children;
    ProjectTypesChildrenAdapter adapter;
    /**
     * Holds the raw JSON text read from the intent.
     */
    String childrenJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public);
        ViewUtils.inject(this);
        initViews();
        initAdapter();
        setListeners();
        loadChildren();
    }

    void initViews() {
        backImage.setImageResource(R.drawable.back_image);
        backImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        titleText.setText("类型");
    }

    void loadChildren() {
        childrenJson = getIntent().getStringExtra("children_string");
        // The string is parsed as a JSON array of DcFeverChildrenBean, one item per row.
        List<DcFeverChildrenBean> childrens = JSON.parseArray(childrenJson, DcFeverChildrenBean.class);
        setChildren(childrens);
    }

    void initAdapter() {
        adapter = new ProjectTypesChildrenAdapter();
        adapter.setContext(this);
        children = new ArrayList<>();
        // Starts empty so the ListView has an adapter before the extra is parsed.
        adapter.setData(children);
        listView.setAdapter(adapter);
    }

    public void setChildren(List<DcFeverChildrenBean> datas) {
        // The field and the adapter both point to the new list before notifying, so the view
        // redraws from it.
        this.children = datas;
        adapter.setData(children);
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
                // Back only closes the screen; nothing is returned to the caller.
                finish();
                break;
        }
    }

    public void setListeners() {
        listView.setOnItemClickListener(new ChildrenItemClickListener(this));
    }
}
