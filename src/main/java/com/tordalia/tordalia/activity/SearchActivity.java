/*
 * Shows a grid of ten placeholder strings and handles the back and search buttons. onCreate
 * injects the GridView and builds the adapter over an empty list. It then fills that list with
 * entries 测试数据>0 to 测试数据>9 and passes it to setItems to refresh the grid.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.SearchGridAdapter;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity {


    SearchGridAdapter searchAdapter;
    @ViewInject(R.id.search_grid)
    GridView gridView;
    List<String> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        ViewUtils.inject(this);

        initAdapter();
        loadTestData();

        setItems(items);

    }


    public void initAdapter() {
        searchAdapter = new SearchGridAdapter();


        // items must exist before loadTestData appends to it.
        items = new ArrayList<String>();

        searchAdapter.setContext(this);
        searchAdapter.setData(items);

        gridView.setAdapter(searchAdapter);
    }

    public void loadTestData() {

        for (int i = 0; i < 10; i++) {

            items.add("测试数据>" + i);

        }
    }

    /**
     * Swaps in the given list and notifies the adapter so the grid redraws.
     */
    public void setItems(List<String> list) {
        items = list;
        searchAdapter.setData(list);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Public and taking the clicked View, the signature Android requires for a layout onClick
     * handler. Fast repeat clicks are dropped, back closes the screen, and search shows a fixed
     * long toast.
     */
    public void button(View v) {
        if (UIUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {

            case R.id.search_back:
                finish();
                break;

            case R.id.bt_search:
                Toast.makeText(SearchActivity.this, "ce_shi", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }


    }

}
