/*
 * Shows the category list beside the task list in the ListClass host and loads the categories as
 * soon as its view is created. The row matching the host's current category id is highlighted. A
 * tap moves the highlight and tells the host to switch to the category at that position.
 */
package com.tordalia.tordalia.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ListClass;
import com.tordalia.tordalia.adapter.ClassMenuAdapter;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.DcFeverBean;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SerializeUtils;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class ListClassMenu extends BaseFragment {

    ListView menuList;

    ClassMenuAdapter menuAdapter;
    List<DcFeverBean> categories;

    int categoryId;

    /**
     * Holds the ListClass host through the CategoryListCallback type, so ListClass must implement
     * that interface.
     */
    CategoryListCallback categoryActivity;

    @Override
  public View createContentView(LayoutInflater mInflater) {
      View view = View.inflate(getActivity(), R.layout.fragment_list_class_menu, null);

      initViews(view);
      captureActivity();
      initListView(view);
      initAdapter();

      requestCategories();
      return view;
  }

    /**
     * The host must be ListClass, or this cast throws.
     */
    public void captureActivity(){
        ListClass activity = (ListClass)getActivity();
        categoryId = activity.cateId;
        categoryActivity = activity;
    }

    void initListView(View view){
        menuList = (ListView)view.findViewById(R.id.class_menu_list);
    }

    void initAdapter(){
        menuAdapter = new ClassMenuAdapter();
        categories = new ArrayList<DcFeverBean>();
        menuAdapter.setContext(getActivity());
        menuAdapter.setItems(categories);
        menuList.setAdapter(menuAdapter);

        bindItemClick();

    }

    /**
     * The category id is used directly as the adapter's selected position.
     */
    void showCategories(List<DcFeverBean> categories,int id){
        this.categories = categories;
        menuAdapter.setItems(this.categories);
        menuAdapter.setSelectedPosition(id);
        menuAdapter.notifyDataSetChanged();
    }

    public void bindItemClick(){
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuAdapter.setSelectedPosition(position);
                menuAdapter.notifyDataSetChanged();
                if (categoryActivity != null) {
                    categoryActivity.switchCategory(position);
                }
            }
        });
    }

    public void requestCategories() {
        // Calls the base-class showContent with page 0 and action true, marking this as a first
        // load.
        showContent(0,true, "no_exist_transparency");
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                Log.i("requestJuText", "list ==" + response);
                // Reads the envelope's data field and turns it into a category list with a Gson
                // TypeToken. The host's category id then marks the highlighted row.
                showCategories(SerializeUtils.parseJson(JSON.parseObject(response, JSONResponseBean.class).getData(), new TypeToken<List<DcFeverBean>>() {}), categoryId);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Log.i("requestJuText", "error ==" + content);
            }
        };
        NetWorkUtils.getInstance().get("http://203.0.113.10:3001/weike/categorylist", handler, getActivity());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
