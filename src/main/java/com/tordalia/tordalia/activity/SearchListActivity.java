/*
 * Lets the user type a search keyword and shows up to ten earlier searches stored through
 * SearchDao. submitSearch runs from the search button or the keyboard's search or Enter key; it
 * stores a keyword not yet saved and opens SearchWeikeDetail with it under search_value.
 * loadHistory reads saved searches in queryDesc order, deletes any beyond ten from both the store
 * and the list, and binds them to a lazily created SearchHistoryAdapter. It runs in onCreate and
 * again in every onResume, so returning from a search shows the new entry.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.SearchBean;
import com.tordalia.tordalia.dao.SearchDao;
import com.tordalia.tordalia.ui.ListViewMeasure;
import com.tordalia.tordalia.utils.KeyBoardUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends BaseActivity implements OnClickListener{

    @ViewInject(R.id.back_button)
    ImageView backButton;
    @ViewInject(R.id.keyword_input)
    EditText keywordInput;
    @ViewInject(R.id.search_button_layout)
    RelativeLayout searchButtonLayout;
    @ViewInject(R.id.history_layout)
    public RelativeLayout historyLayout;
    @ViewInject(R.id.result_listview)
    ListViewMeasure resultList;
    @ViewInject(R.id.clear_button)
    Button clearButton;
    /**
     * One SearchBean is reused for every save; its search text is overwritten before each save
     * call.
     */
    SearchBean currentSearch;
    com.tordalia.tordalia.adapter.SearchHistoryAdapter historyAdapter;
    private Context context;
    List<SearchBean> historyList=new ArrayList<SearchBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.actvity_search_list, null);
        setContentView(view);
        initToLoad(view);
        ViewUtils.inject(this);
        context=this;
        currentSearch=new SearchBean();
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        initListeners();
        // Taps on history rows are handled by HistoryItemClickListener, which is given this
        // activity.
        resultList.setOnItemClickListener(new HistoryItemClickListener(this));
        loadHistory();
    }

    public void openSearch(String value) {
        Intent intent = new Intent(context,SearchWeikeDetail.class);
        intent.putExtra("search_value", value);
        startActivity(intent);
    }

    public void submitSearch() {
        // Concatenating with "" turns the editable text into a String, so search is never null.
        // The literal text "null" is refused like an empty keyword.
        String search = ""+ keywordInput.getText();
        if (search == null || search.equals("") || search.equals("null")) {
            ToastUtils.getToast(this, "关键字为空").show();
        } else {
            // A keyword is saved only when the store has no entry for it, so repeated searches add
            // no duplicate rows.
            SearchBean bean= SearchDao.getSearchDao().getSearchBean(this,search);
            if(bean==null){
                currentSearch.setSearch(search);
                SearchDao.getSearchDao().save(context,currentSearch);
            }
            openSearch(search);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the keyboard for the input each time the screen comes back.
        KeyBoardUtils.getKeyInstance().autoKeyBoard(this, keywordInput);
        loadHistory();
    }

    private void loadHistory() {
        // The loading state is shown while the store is read, then cleared with hideAllLayouts.
        showContent(0, true, "no_exist_transparency");
        historyList=SearchDao.getSearchDao().queryDesc(context);
        hideAllLayouts();
        if (historyList != null && historyList.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            // With more than 10 entries, the last ones in queryDesc order are deleted until 10
            // remain.
            while (historyList.size() > 10) {
                SearchBean bean=historyList.get(historyList.size()-1);
                SearchDao.getSearchDao().delete(this,bean.getmId());
                historyList.remove(historyList.size()-1);
            }
            // The adapter is created the first time the history is non-empty; later loads swap its
            // list and notify it.
            if(historyAdapter==null){
                historyAdapter=new com.tordalia.tordalia.adapter.SearchHistoryAdapter(context);
                historyAdapter.setList(historyList);
                resultList.setAdapter(historyAdapter);
            }else{
                historyAdapter.setList(historyList);
                historyAdapter.notifyDataSetChanged();
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        keywordInput.addTextChangedListener(new KeywordTextWatcher(this));
        searchButtonLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                submitSearch();
            }
        });

        initEditorListener();
    }

    @Override
    public void onClick(View v) {
        if (UIUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
        case R.id.back_button:
            finish();
            break;
        case R.id.clear_button:
            // Clears the stored history and the in-memory list, then hides the history section.
            SearchDao.getSearchDao().deleteAll(this);
            historyList.clear();
            historyList.clear();
            historyAdapter.setList(historyList);
            historyAdapter.notifyDataSetChanged();
            historyLayout.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }
    /**
     * 编辑事件
     */

    private void initEditorListener() {
        keywordInput
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {

                        // The keyboard search action submits and consumes the event.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            submitSearch();
                            return true;
                        }
                        // For the Enter key only key-up submits, but both down and up are
                        // consumed, so one press submits once. Any other action returns false and
                        // keeps the default handling.
                        if ((event != null)
                                && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            // Perform action on key press
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                submitSearch();
                            }

                            return true;
                        }
                        return false;
                    }
                });
    }
}
