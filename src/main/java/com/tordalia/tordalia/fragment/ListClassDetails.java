/*
 * Lists the tasks of one category inside the ListClass host and registers itself with that host to
 * receive the first set of items. Scrolling to the bottom asks for the next page of ten using the
 * category id, page number and token, and appends the result. stopLoadingState resets the loading
 * flag and the list's refresh and load-more indicators after every outcome. Tapping a row opens
 * the task's detail screen.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ChildrenCallback;
import com.tordalia.tordalia.activity.ListClass;
import com.tordalia.tordalia.activity.TaskDetailsActivity;
import com.tordalia.tordalia.adapter.ClassDetailsAdapter;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.DcFeverChildrenBean;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.ui.XListView;
import com.tordalia.tordalia.ui.XListViewListener;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListClassDetails extends BaseFragment implements AdapterView.OnItemClickListener,
								ChildrenCallback,XListViewListener{

    XListView listView;
    ClassDetailsAdapter adapter;
    List<DcFeverChildrenBean> items;

    int categoryId;
    /**
     * Starts at 1 and rises only when a non-empty page arrives, so an empty reply asks for the
     * same page next time.
     */
    int page = 1;

    /**
     * Stops a second load-more from starting before the first one finishes.
     */
    boolean loadingMore = false;
    ListClass categoryActivity;

	@Override
	public View createContentView(LayoutInflater mInflater) {
		View view = View.inflate(getActivity(), R.layout.fragment_list_class_details, null);
		initViews(view);
        // The host must be ListClass, or this cast throws. The category id is read only once, when
        // the view is created.
        categoryActivity = (ListClass)getActivity();
        categoryId = categoryActivity.cateId;
        categoryActivity.setListener(this);
        initListView(view);
        initAdapter();
		return view;
	}

    void initListView(View view){
        listView = (XListView)view.findViewById(R.id.list_view);
        listView.setPullLoadEnable(true);
        // Pull-to-refresh is disabled. onRefresh only resets the loading state.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    void initAdapter(){
        adapter = new ClassDetailsAdapter();
        items = new ArrayList<DcFeverChildrenBean>();
        adapter.setItems(items);
        adapter.setContext(getActivity());
        listView.setAdapter(adapter);
    }

    /**
     * Replaces the list reference, and later load-more pages are appended to this new list.
     */
    void showItems(List<DcFeverChildrenBean> items){
        this.items = items;
        adapter.setItems(this.items);
        adapter.notifyDataSetChanged();
    }

    /**
     * For category 7 on page 2, this builds cateId=7, p=2, pagesize=10. The token is the stored
     * one, or an empty string when none is stored, so the key is always present.
     */
    public Map<String,Object> buildRequestParams(){
        Log.i("ListClassDetails","getRequestData");
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("cateId",categoryId);
        map.put("p",page);
        map.put("pagesize",10);
        String token = TokenManager.getInstance().getToken(getActivity());
        // The token itself is masked in the log.
        Log.i("ListClassDetails","token ===" + (token == null ? "null" : "***"));
        if(token!=null&&(!token.equals(""))){
            map.put("token",token);
        }else{
            map.put("token","");
        }
        Log.i("ListClassDetails","map===" + map.keySet());
        return map;
    }

    public void requestList(){
        Map<String,Object> map = this.buildRequestParams();
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject reader = new JSONObject(response);
                    String status = reader.getString("status");
                    // Status is compared as the string "0", which covers both numeric and string
                    // status values in the reply.
                    if (status.equals("0")) {
                        String data = reader.getString("data");
                        Log.i("ListClassDetails","list==" + data);
                        JSONObject dataReader = new JSONObject(data);
                        String items = dataReader.getString("items");
                        List<DcFeverChildrenBean> temp = JSON.parseArray(items, DcFeverChildrenBean.class);
                        // Rows are appended to the current list and the page counter rises only
                        // for a non-empty batch.
                        if(temp!=null&&temp.size()>0){
                            ListClassDetails.this.items.addAll(temp);
                            page++;
                            adapter.setItems(ListClassDetails.this.items);
                            adapter.notifyDataSetChanged();
                        }
                        stopLoadingState();
                    }else{
                        stopLoadingState();
                        String msg = reader.getString("msg");
                        ToastUtils.getToast(getActivity(), "异常" + msg).show();
                    }
                } catch (Exception e) {
                    stopLoadingState();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                stopLoadingState();
            }
        };
        NetWorkUtils.getInstance().get("http://203.0.113.10:3001/weike/missionlist",map,handler,getActivity());
    }

    @Override
    public void onChildrenLoaded(List<DcFeverChildrenBean> items) {
        showItems(items);
    }

    @Override
    public void onLoadMore() {
        if(!loadingMore) {
            loadingMore = true;
            requestList();
        }
    }

    @Override
    public void onRefresh() {
        // Sets the flag and then clears it again at once through stopLoadingState. The effect is
        // just ending the gesture.
        if(!loadingMore) {
            loadingMore = true;
            stopLoadingState();
        }
    }

    final void stopLoadingState(){
        loadingMore = false;
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses position - 1 because the list's header row takes position 0.
        ToastUtils.getToast(getActivity(), items.get(position - 1).getTitle()).show();
        String taskId = items.get(position - 1).getId();
        Intent intent = new Intent(getActivity(), TaskDetailsActivity.class);
        // The task id arrives as a string and is sent as a long. A non-numeric id makes parseLong
        // throw.
        intent.putExtra("task_id", Long.parseLong(taskId));
        intent.putExtra("type", "list_class_details");
        getActivity().startActivity(intent);
    }
}
