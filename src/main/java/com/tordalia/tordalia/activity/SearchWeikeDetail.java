/*
 * Shows search results for a keyword. The first keyword comes from the search_value extra; later
 * ones are submitted from the input field. loadResults shows the loading state and asks
 * SearchWeikeRequest for a page, passing an INews handler. The XListView allows only pull-up
 * loading. onLoadMore requests pageIndex and onRefresh restarts at 0, each guarded by isLoading,
 * which onLoadComplete clears. search validates a new keyword, resets pageIndex, stores the
 * keyword in SearchDao if absent and reloads page 0.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.DcFeverChildrenBean;
import com.tordalia.tordalia.bean.SearchBean;
import com.tordalia.tordalia.dao.SearchDao;
import com.tordalia.tordalia.request.SearchWeikeRequest;
import com.tordalia.tordalia.ui.XListView;
import com.tordalia.tordalia.ui.XListViewListener;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;

public class SearchWeikeDetail extends BaseActivity implements
        OnClickListener, OnItemClickListener, XListViewListener {

    @ViewInject(R.id.back_button)
    ImageView backButton;
    @ViewInject(R.id.keyword_input)
    EditText keywordInput;
    @ViewInject(R.id.bt_search1)
    ImageView searchButton;
    @ViewInject(R.id.list_result)
    XListView resultListView;
    com.tordalia.tordalia.adapter.SearchWeikeAdapter resultAdapter;
    Context context;
    /**
     * Rows shown by the result adapter; onItemClick indexes into this list.
     */
    ArrayList<DcFeverChildrenBean> results=new ArrayList<DcFeverChildrenBean>();
    int pageIndex = 0;
    /**
     * The keyword used by reloads and load-more. search replaces it, so later pages follow the
     * latest submitted keyword.
     */
    String keyword="";
    boolean isLoading = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_search_result, null);
        setContentView(view);
        initToLoad(view);
        ViewUtils.inject(this);
        keyword=getIntent().getStringExtra("search_value");
        keywordInput.setText(keyword);
        context=this;
        initBackButton();
        initListView();
        // The first load requests page 0 with the full loading state.
        loadResults(0,true,"no_exist_transparency",keyword);
        initListeners();
    }

    private void initListView(){
        // Pull-up loading is on and pull-down refresh is off.
        resultListView.setPullLoadEnable(true);
        resultListView.setPullRefreshEnable(false);
        resultListView.setXListViewListener(this);
        resultListView.setOnItemClickListener(this);
        // The error image reloads page 0 for the current keyword field.
        errorImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
               loadResults(0,true,"no_exist_transparency",keyword);
            }
        });
    }

    private void initBackButton() {
        backButton.setImageResource(R.drawable.hg);
        backButton.setOnClickListener(this);
    }

    /**
     * Ends a load. It clears isLoading so the next gesture can start, stops both the refresh and
     * load-more animations, and sets the refresh time label.
     */
    final void onLoadComplete() {
        isLoading = false;
        resultListView.stopRefresh();
        resultListView.stopLoadMore();
        resultListView.setRefreshTime("刚刚");
    }

    /**
     * The keyword parameter shadows the field; every call here passes the field's current value.
     */
    final void loadResults(final int page, final boolean needLoading,
            String withTransparency, String keyword) {

        showContent(page, needLoading, withTransparency);

        // INews is built with this activity, needLoading and page. The request itself goes through
        // the shared SearchWeikeRequest instance.
        INews iNews=new INews(this,needLoading,page);
        SearchWeikeRequest.getInstance().search(this, page,
                iNews, keyword);
    }

    @Override
    public void onClick(View v) {
        if (!UIUtils.isFastClick()) {
            switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
            int position, long id) {
        Log.i("SearchWeikeDetail", "position====" + position);
        // Position 0 is ignored; positions from 1 map to results at index position minus one.
        if(position>=1){
            DcFeverChildrenBean bean=results.get(position-1);

        }

    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            loadResults(pageIndex,false,"no_exist_transparency", keyword);
        }
    }

    @Override
    public void onRefresh() {
        if (!isLoading) {
            isLoading = true;
            pageIndex = 0;
            loadResults(pageIndex,false,"no_exist_transparency", keyword);
        }
    }

    private void initListeners() {
        keywordInput
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {

                        // Keyboard search, Enter key-up and the search image all pass the field
                        // text to search. Enter down and up are both consumed, so one press
                        // searches once.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            String search = "" + keywordInput.getText();
                            search(search);
                            return true;
                        }
                        if ((event != null)
                                && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            // Perform action on key press
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                String search = ""
                                        + keywordInput.getText();
                                search(search);
                            }

                            return true;
                        }
                        return false;
                    }
                });
        searchButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String search = "" + keywordInput.getText();

                search(search);
            }
        });
    }
    void search(String value){
        // Empty input and the text "null" are refused with a toast.
        if (value == null || value.equals("") || value.equals("null")) {
            ToastUtils.getToast(this, "请输入关键字").show();
        } else {
            // Page and keyword are reset before loading, so onLoadMore uses the new keyword and
            // restarts from pageIndex 0.
            pageIndex=0;
            keyword=value;
            SearchBean bean=new SearchBean();
            bean.setSearch(keyword);
            // The keyword is saved only when SearchDao has no entry for it, which avoids duplicate
            // history rows.
            SearchBean searchBean=SearchDao.getSearchDao().getSearchBean(this,keyword);
            if(searchBean==null){
                SearchDao.getSearchDao().save(context, bean);
            }
            loadResults(0,true,"no_exist_transparency",keyword);
        }
    }
}
