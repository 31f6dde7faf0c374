/*
 * Drives a job-search screen: a city picker grid, a keyword box with a search button, and two tabs
 * that show results as a grid or as a list. Views are injected from the inflated layout before any
 * listener is set, so the order in createContentView matters. Each tab owns a refresh delegate.
 * The delegate is configured once, the first time its tab is opened, and is asked to load data on
 * every switch. A search passes the keyword and the chosen city label to SearchJobActivity.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.SearchJobActivity;
import com.tordalia.tordalia.adapter.CityListAdapter;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.dao.JobSearchDao;
import com.tordalia.tordalia.delegate.GridRefreshDelegate;
import com.tordalia.tordalia.delegate.ListRefreshDelegate;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.ui.GridViewForScrollView;
import com.tordalia.tordalia.utils.AssetsUtils;
import com.tordalia.tordalia.utils.KeyBoardUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;

import java.util.List;
import java.util.Map;

public class ResumePostFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.home_searchview_postsearch)
    LinearLayout cityLayout;
    @ViewInject(R.id.home_searchview_postsearch_text)
    TextView cityText;
    @ViewInject(R.id.home_searchview_postsearch_image)
    ImageView cityArrow;
    @ViewInject(R.id.cityGrid)
    GridViewForScrollView cityGrid;
    @ViewInject(R.id.post_search_input)
    EditText searchInput;
    @ViewInject(R.id.post_search_button)
    Button searchButton;

    //tab
    @ViewInject(R.id.post_grid_tab)
    LinearLayout gridTab;
    @ViewInject(R.id.post_grid_tab_text)
    TextView gridTabText;
    @ViewInject(R.id.post_grid_tab_indicator)
    TextView gridTabIndicator;
    @ViewInject(R.id.post_list_tab)
    LinearLayout listTab;
    @ViewInject(R.id.post_list_tab_text)
    TextView listTabText;
    @ViewInject(R.id.post_list_tab_indicator)
    TextView listTabIndicator;

    //gridView
    @ViewInject(R.id.post_gridviews_gridview)
    GridView gridView;

    //refresh layout
    @ViewInject(R.id.post_gridviews)
    PullToRefreshLayout gridRefreshLayout;
    @ViewInject(R.id.pullRefreshLayout)
    PullToRefreshLayout listRefreshLayout;

    @ViewInject(R.id.pullRefreshList)
    ListView listView;

    GridRefreshDelegate gridDelegate;
    ListRefreshDelegate listDelegate;

    JobSearchDao jobSearchDao;


    /**
     * Text of the last search attempt; every call to startSearch overwrites it, even when the text
     * is rejected as empty.
     */
    String keyword;

    CityListAdapter cityAdapter;

    /**
     * Raw entries parsed from the city asset; each is a map whose "name" value becomes one grid
     * cell, in file order.
     */
    List<Map<String, Object>> cityList;

    @Override
    public View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_resume_post, null);
        initViews(view);
        // The injected fields stay null until ViewUtils.inject returns, so every line below that
        // touches them must stay after it.
        ViewUtils.inject(this, view);
        // A ColorDrawable of 0x000000 has alpha zero, so pressed grid cells get no highlight.
        gridView.setSelector(new ColorDrawable(0x000000));
        jobSearchDao = JobSearchDao.getJobSearch();
        setClickListeners();
        // Opens the grid tab at start, which configures the grid delegate and starts its first
        // load; the tab colours change only if the list layout was visible.
        switchToGridTab();
        return view;
    }

    private void setClickListeners() {
        cityLayout.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        setEditorActionListener();
        searchButton.setOnClickListener(this);
        gridTab.setOnClickListener(this);
        listTab.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Ignores taps that UIUtils judges too close together, so a double tap cannot start two
        // searches or two loads.
        if (UIUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.home_searchview_postsearch:
                // Each branch first hides the soft keyboard when KeyBoardUtils reports it for
                // searchInput, using a view from the tapped area.
                if (KeyBoardUtils.getKeyInstance().keyBoard(searchInput)) {
                    KeyBoardUtils.getKeyInstance().hideKeyboard(cityLayout);
                }
                toggleCityGrid();
                break;
            case R.id.post_search_input:
                setEditorActionListener();
                break;
            case R.id.post_search_button:
                if (KeyBoardUtils.getKeyInstance().keyBoard(searchInput)) {
                    KeyBoardUtils.getKeyInstance().hideKeyboard(searchButton);
                }
                startSearch();
                break;
            case R.id.post_grid_tab:
                if (KeyBoardUtils.getKeyInstance().keyBoard(searchInput)) {
                    KeyBoardUtils.getKeyInstance().hideKeyboard(gridTabIndicator);
                }
                switchToGridTab();
                break;
            case R.id.post_list_tab:
                if (KeyBoardUtils.getKeyInstance().keyBoard(searchInput)) {
                    KeyBoardUtils.getKeyInstance().hideKeyboard(listTabIndicator);
                }
                switchToListTab();
                break;
        }

    }

    /**
     * Builds the city adapter lazily from the JSON asset. When parsing yields null or an empty
     * list, a toast is shown and cityAdapter is reset to null. The next time the grid opens, the
     * asset is then read and parsed again instead of an empty grid being shown.
     */
    void loadCityList() {
        if (cityAdapter == null) {
            cityAdapter = new CityListAdapter(getActivity(), R.layout.item_city_list);
            String cityJson = AssetsUtils.getAssetsUtils().getData(getActivity(), "emphasis_ctiy.json");
            cityList = (List) JSON.parse(cityJson);
            if (cityList != null && cityList.size() > 0) {
                for (int i = 0; i < cityList.size(); i++) {
                    cityAdapter.add((String) cityList.get(i).get("name"));
                }
                cityGrid.setAdapter(cityAdapter);
                cityGrid.setOnItemClickListener(new CityItemClickListener(this));
            } else {
                ToastUtils.getToast(getActivity(), "加载失败").show();
                cityAdapter = null;
            }
        }
    }

    /**
     * Flips the city grid and loads the city list just before the grid is shown; the arrow image
     * matches the new state, down when hidden and up when shown.
     */
    public void toggleCityGrid() {
        if (cityGrid.getVisibility() == View.VISIBLE) {
            cityGrid.setVisibility(View.GONE);
            cityArrow.setImageResource(R.mipmap.city_arrow_down);
        } else {
            loadCityList();
            cityGrid.setVisibility(View.VISIBLE);
            cityArrow.setImageResource(R.mipmap.city_arrow_up);
        }
    }

    /**
     * Collapses the grid and leaves it alone when it is already hidden, so it can be called from
     * either state.
     */
    public void hideCityGrid() {
        if (cityGrid.getVisibility() == View.VISIBLE) {
            cityGrid.setVisibility(View.GONE);
            cityArrow.setImageResource(R.mipmap.city_arrow_down);
        }
    }

    private void setEditorActionListener() {
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Appending an empty string turns the Editable into a String; an empty result or the literal
     * text "null" shows a toast and starts nothing. The city labels "全国" and "其他" are sent as an
     * empty string and any other label is sent unchanged; e.g. keyword "java" with label "全国"
     * starts SearchJobActivity with city "" and keyword "java".
     */
    public void startSearch() {
        Intent intent = new Intent(activity, SearchJobActivity.class);
        keyword = searchInput.getText() + "";
        if (keyword == null || keyword.equals("") || keyword.equals("null")) {
            ToastUtils.getToast(getActivity(), "请输入关键字").show();
        } else {
            String city = cityText.getText() + "";
            intent.putExtra("city", (city.equals("全国") || city.equals("其他")) ? "" : city);
            intent.putExtra("keyword", keyword);
            startActivity(intent);
        }
    }

    // 网格与列表切换
    void switchToGridTab() {
        // initGridDelegate runs on every call, so each tap on the grid tab reloads its data even
        // when the grid is already shown; only the visibility and colour swap is skipped in that
        // case.
        initGridDelegate();
        if (listRefreshLayout.getVisibility() == View.VISIBLE) {
            gridRefreshLayout.setVisibility(View.VISIBLE);
            listRefreshLayout.setVisibility(View.GONE);
            gridTabText.setTextColor(Color.RED);
            gridTabIndicator.setBackgroundColor(Color.RED);
            listTabText.setTextColor(Color.GRAY);
            listTabIndicator.setBackgroundColor(0x00000000);
        }
    }

    /**
     * The delegate comes from GridRefreshDelegate.getInstance and is wired to this fragment's
     * views only once; later calls skip that setup and just reset the empty state and reload.
     */
    void initGridDelegate() {
        if (gridDelegate == null) {
            gridDelegate = GridRefreshDelegate.getInstance();
            gridDelegate.setContext(getActivity());
            gridDelegate.setViews(gridView, gridRefreshLayout);
            gridDelegate.setFragment(this);
            gridDelegate.init();
        }
        showEmptyState(0, true);
        gridDelegate.loadData();
    }

    /**
     * Mirrors switchToGridTab: it reloads the list delegate on every call and swaps colours only
     * when the grid layout was visible. Red then marks the active tab, and the inactive indicator
     * becomes transparent (0x00000000).
     */
    void switchToListTab() {
        initListDelegate();
        if (gridRefreshLayout.getVisibility() == View.VISIBLE) {
            listRefreshLayout.setVisibility(View.VISIBLE);
            gridRefreshLayout.setVisibility(View.GONE);
            gridTabText.setTextColor(Color.GRAY);
            gridTabIndicator.setBackgroundColor(0x00000000);
            listTabText.setTextColor(Color.RED);
            listTabIndicator.setBackgroundColor(Color.RED);
        }
    }

    /**
     * Same one-time setup as initGridDelegate, against the list view and its refresh layout.
     */
    void initListDelegate() {
        if (listDelegate == null) {
            listDelegate = ListRefreshDelegate.getInstance();
            listDelegate.setContext(getActivity());
            listDelegate.setViews(listView, listRefreshLayout);
            listDelegate.setFragment(this);
            listDelegate.init();
        }
        showEmptyState(0, true);
        listDelegate.loadData();
    }

}
