/*
 * Lists project-training categories fetched from the server, behind the BaseActivity loading
 * overlay. onCreate inflates the root view itself so it can hand it to initToLoad. It then injects
 * the views, wires the back, retry and item handlers, and only then starts the request. The
 * request's CategoriesCallback is built with this activity, and setCategories swaps the list the
 * adapter shows.
 */
package com.tordalia.tordalia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.ProjectTypesAdapter;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.DcFeverBean;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目实训---类型
 */
public class ProjectTypesActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.list_view)
    ListView listView;
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.back_image)
    ImageView backImage;
    @ViewInject(R.id.title_text)
    TextView titleText;

    List<DcFeverBean> categories;
    ProjectTypesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_public, null);
        setContentView(view);
        // initToLoad sets up the BaseActivity overlays, including errorImage, which initViews uses
        // next.
        initToLoad(view);
        ViewUtils.inject(this);
        initViews();
        initAdapter();
        setListeners();
        loadCategories();
    }

    void initViews() {
        // Retry is wired through CategoryRetryClickListener; onClick also reloads when it receives
        // a view with id retry_image.
        errorImage.setOnClickListener(new CategoryRetryClickListener(this));
        backImage.setImageResource(R.drawable.back_image);
        backImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        titleText.setText("种类");
    }


    void initAdapter() {
        adapter = new ProjectTypesAdapter();
        adapter.setContext(this);
        categories = new ArrayList<>();
        // The adapter starts on an empty list so the ListView is valid until the response arrives.
        adapter.setData(categories);
        listView.setAdapter(adapter);
    }

    public void setCategories(List<DcFeverBean> datas) {
        // The list reference is replaced, so the field and the adapter hold the same list
        // afterwards.
        this.categories = datas;
        adapter.setData(categories);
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
            // Each reload shows the overlay again and issues a new request.
            case R.id.retry_image:
                loadCategories();
                break;
        }
    }

    public void setListeners() {
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    public void loadCategories() {
        String url = "http://203.0.113.1:3001/weike/categorylist";
        // The overlay goes up before the request, and onStop hides it if the screen leaves view
        // first.
        showContent(0, true, "exist_transparency");
        CategoriesCallback callback = new CategoriesCallback(this);
        NetWorkUtils.getInstance().get(url, callback, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideAllLayouts();
    }
}
