/*
 * Shows one category's items in a pull-to-refresh list under a header built from the intent's
 * title, description and image, and fades in the title bar as that header scrolls away. initData
 * fills the header and starts the first query. onRefresh resets mPage to 0, and onLoadMore queries
 * again only while mHasNextPage holds. Both end in query, whose callback adds items to the list
 * instance shared with the adapter. mDistance is measured once after the first layout and scales
 * the title bar's opacity in the scroll listener, and tapping an item opens its url in
 * WebViewActivity.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ExampleListModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.ExampleListAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.ui.widget.swipe.SwipeUtil;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ExampleListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;
    private List<ExampleListModel> mExampleListModels;
    private ExampleListAdapter mExampleListAdapter;

    /**
     * Set only by a successful non-empty response and false before the first one, so a load-more
     * before then only shows the no-more prompt.
     */
    private boolean mHasNextPage;
    /**
     * Sent as "p". Refresh resets it to 0, and it is incremented only after a full page arrives,
     * so after a short last page it stays on that page.
     */
    private int mPage = 0;

    private ImageView mIvThumb;
    private TextView mTvTitle;
    private TextView mTvDescription;

    private View mHeaderView;

    /**
     * Pixels between the header title and the title bar's title on screen. It stays 0 until the
     * first global layout measures it, and while it is 0 any scrolled-up header makes the bar
     * fully opaque.
     */
    private int mDistance;
    /**
     * Becomes true at the first scroll state change and is never reset, so onScroll calls made
     * before the user first scrolls leave the title bar alone.
     */
    private boolean mIsScrollStateChanged = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_example_list;
    }

    @Override
    protected void initViews() {

        // Inflated without a parent and added as a list header, so it scrolls with the items and
        // takes adapter position 0.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.headerview_example,null);
        mIvThumb = (ImageView) mHeaderView.findViewById(R.id.iv_thumb);
        mTvTitle = (TextView) mHeaderView.findViewById(R.id.tv_title);
        mTvDescription = (TextView) mHeaderView.findViewById(R.id.tv_description);

        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) findViewById(R.id.swipe_emptyview);
        mListView = (ListView) findViewById(R.id.swipe_listview);
        mListView.setEmptyView(mEmptyView);
        mListView.addHeaderView(mHeaderView);
        mListView.setDividerHeight(0);
        mCustomSwipeToLoadLayout.setTargetView(mListView);

    }

    @Override
    protected void initData() {

        // The same title extra also goes to the title bar, whose text stays transparent until the
        // bar is fully opaque.
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mTvDescription.setText(getIntent().getStringExtra("description"));

        mTitleBar.setTitleText(getIntent().getStringExtra("title"));
        // The app background colour fills the thumbnail while the image loads and when it fails.
        Glide.with(mContext)
                .load(getIntent().getStringExtra("head_pic"))
                .placeholder(R.color.app_background_color)
                .error(R.color.app_background_color)
                .into(mIvThumb);

        // The adapter holds this same list instance, so the query callback changes it in place and
        // then calls notifyDataSetChanged.
        mExampleListModels = new ArrayList<>();
        mExampleListAdapter = new ExampleListAdapter(this, mExampleListModels);
        mListView.setAdapter(mExampleListAdapter);

        // Both query callbacks hide this dialog, on success and on error.
        showProgressDialog("正在加载");
        query();
    }

    @Override
    protected void initEvents() {

        mCustomSwipeToLoadLayout.setOnRefreshListener(this);
        mCustomSwipeToLoadLayout.setOnLoadMoreListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position 0 is the header view
                if(position != 0) {

                    // The header takes one position, so list position 3 maps to model index 2.
                    ExampleListModel listModel = mExampleListModels.get(position-1);
                    Intent it = new Intent(mContext, WebViewActivity.class);
                    it.putExtra("url", listModel.getUrl());
                    startActivity(it);

                }
            }
        });

        // distance between the header title and the title bar's title, used for the fade-in
        ViewTreeObserver vto = mTvTitle.getViewTreeObserver();
        // The listener removes itself on the first layout pass, so the measurement happens once.
        // Example: a header title at Y 400 and a bar title at Y 60 give mDistance 340.
        vto.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        ViewTreeObserver obs = mTvTitle.getViewTreeObserver();
                        obs.removeGlobalOnLayoutListener( this );
                        int[] location = new int[2];
                        mTvTitle.getLocationOnScreen(location);
                        int titleY = location[1];

                        location = new int[2];
                        mTitleBar.getTitleView().getLocationOnScreen(location);
                        int titleViewY = location[1];
                        mDistance = titleY - titleViewY;

                    }
                });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mIsScrollStateChanged = true;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if(mIsScrollStateChanged) {
                    // After negation, y is how many pixels the header's top sits above the list's
                    // top.
                    float y = mHeaderView.getTop();
                    y = -y;

                    // Header fully in place: the bar is transparent and the divider hidden.
                    if(y <= 0) {
                        setTitleBarAlpha(0);
                        findViewById(R.id.titlebar_divider).setVisibility(View.GONE);
                    }

                    else if(y <= mDistance && y > 0) {
                        float scale = y / mDistance;
                        float alpha = 255 * scale;
                        setTitleBarAlpha((int) alpha);
                        findViewById(R.id.titlebar_divider).setVisibility(View.GONE);
                    }

                    else {
                        setTitleBarAlpha(255);
                        findViewById(R.id.titlebar_divider).setVisibility(View.VISIBLE);
                    }
                }


            }
        });

    }

    /**
     * The background is white at the given alpha. The title text uses one grey but is fully
     * transparent at any alpha below 255, so it appears only on an opaque bar.
     */
    private void setTitleBarAlpha(int alpha) {
        mTitleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        if(255 == alpha) {
            mTitleBar.setTitleTextColor(Color.argb(alpha, 51, 51, 51));
        }else {
            mTitleBar.setTitleTextColor(Color.argb(0, 51, 51, 51));
        }
    }

    @Override
    protected void onMyClick(View v) {

    }



    @Override
    public void onLoadMore() {

        // Without a next page no query runs, so the loading indicator must be completed here.
        if(mHasNextPage) {
            query();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Page 0 makes the success handler clear the old items before adding the new ones.
        mPage = 0;
        query();
    }

    private void query() {

        HttpParams httpParams = new HttpParams();
        // The page goes as query parameter "p". The category id from the intent is appended to the
        // path, and responses are not cached.
        httpParams.put("p", mPage);

        GetRequest getRequest =
                OkHttpUtils.get("https://api.app.example/app_2/api/class_list/" + getIntent().getStringExtra("id"))
                        .tag(this)
                        .cacheKey("cacheKey")
                        .cacheMode(CacheMode.NO_CACHE)
                        .params(httpParams);

        // The TypeToken carries the generic Paging<ExampleListModel> type so the callback can
        // parse the page.
        getRequest.execute(new JsonCallback<Paging<ExampleListModel>>(new TypeToken<Paging<ExampleListModel>>() {}.getType()) {

            @Override
            public void onSuccess(Result<Paging<ExampleListModel>> result, Call call, Response response) {


                if(result != null) {

                    if(result.getStatus() == 0) {

                        // A missing or empty page changes nothing: the list is not cleared, even
                        // on refresh, and mPage and mHasNextPage keep their values.
                        if (result.getData() != null && result.getData().getItems() != null && result.getData().getItems().size() > 0) {
                            if (mPage == 0) {
                                mExampleListModels.clear();
                            }

                            // Fewer items than the page size marks the last page. With pagesize
                            // 10, 10 items move mPage from 0 to 1 and allow load-more, while 7
                            // items stop it.
                            if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                mHasNextPage = false;
                            } else {
                                mPage++;
                                mHasNextPage = true;
                            }
                            mExampleListModels.addAll(result.getData().getItems());
                            mExampleListAdapter.notifyDataSetChanged();
                        }

                    } else {
                        ToastUtils.showShort(mContext, result.getInfo());
                    }
                }

                // This runs for a null result and for every status, closing both the refresh or
                // load-more indicator and the dialog.
                SwipeUtil.complete(mCustomSwipeToLoadLayout);
                hideProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The error path does the same cleanup but leaves the list, mPage and mHasNextPage
                // unchanged.
                PromptUtils.showError(mContext, response);
                SwipeUtil.complete(mCustomSwipeToLoadLayout);
                hideProgressDialog();
            }
        });
    }


}
