/*
 * Shows the signed-in user's private messages in a list with pull-to-refresh and load-more, and
 * tapping a row opens a detail screen with that message's content. initData attaches an empty list
 * to the adapter and fires the first query. onRefresh and onLoadMore both go through query, which
 * reads the stored uid and token and requests page mPage. The success callback uses the page size
 * to decide whether more pages exist and to advance mPage, so mPage and mHasNextPage are state
 * shared between the listeners and the callback.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.PrivateMessageModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.PrivateMessageAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.ui.widget.swipe.SwipeUtil;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PrivateMessageActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private TextView                mEmptyView;
    private ListView                mListView;

    private PrivateMessageAdapter mPrivateMessageAdapter;
    private List<PrivateMessageModel> mPrivateMessageModels;
    /**
     * Index of the next page to request. When it is 0, the response replaces the list instead of
     * being appended.
     */
    private int     mPage = 0;
    /**
     * Only a non-empty successful response sets this. It stays false until then, so a load-more
     * before any data only shows the no-more prompt.
     */
    private boolean mHasNextPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_message;
    }

    @Override
    protected void initViews() {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) findViewById(R.id.swipe_emptyview);
        mListView = (ListView) findViewById(R.id.swipe_listview);
        // The empty view shows whenever the adapter has no rows, including while the first request
        // is still running.
        mListView.setEmptyView(mEmptyView);
        mCustomSwipeToLoadLayout.setTargetView(mListView);
    }

    @Override
    protected void initData() {
        // The adapter holds this same list object, so later clear and addAll calls only need
        // notifyDataSetChanged.
        mPrivateMessageModels = new ArrayList<>();
        mPrivateMessageAdapter = new PrivateMessageAdapter(mContext, mPrivateMessageModels);
        mListView.setAdapter(mPrivateMessageAdapter);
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
                Intent it = new Intent(mContext, PrivateMessageDetailsActivity.class);
                // List positions map directly to list indices because no header rows are added to
                // this list view.
                it.putExtra("content", mPrivateMessageModels.get(position).getContent());
                startActivity(it);
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    public void onLoadMore() {
        if (mHasNextPage) {
            query();
        } else {
            PromptUtils.showNoMore(mContext);
            // The swipe layout must be told loading finished even though no request was sent, or
            // its indicator stays visible.
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the success callback clear the old rows before it adds the fresh
        // first page.
        mPage = 0;
        query();
    }

    private void query() {
        HttpParams httpParams = new HttpParams();
        // A missing uid or token is sent as an empty string, taken from the stored default.
        httpParams.put("uid", (String) SPUtils.get(this, "uid", ""));
        httpParams.put("token", (String) SPUtils.get(this, "token", ""));
        httpParams.put("p", mPage);

        OkHttpUtils.get("http://passport.social.example/api/private_message").tag(this).cacheKey("cacheKey").cacheMode(CacheMode.NO_CACHE).params(httpParams).execute(
                new JsonCallback<Paging<PrivateMessageModel>>(new TypeToken<Paging<PrivateMessageModel>>() {}.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<PrivateMessageModel>> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // This check runs before mPage is advanced below, so only a reply to a
                            // page-0 request clears the list.
                            if (mPage == 0) {
                                mPrivateMessageModels.clear();
                                mPrivateMessageAdapter.notifyDataSetChanged();
                            }
                            // A null or empty item list adds nothing and leaves mPage and
                            // mHasNextPage unchanged.
                            if (null != result.getData().getItems() && result.getData().getItems().size() > 0) {
                                // a short page means there is nothing more to load
                                if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                    mHasNextPage = false;
                                } else {
                                    mPage++;
                                    mHasNextPage = true;
                                }
                                mPrivateMessageModels.addAll(result.getData().getItems());
                                mPrivateMessageAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        // Runs after both status branches, so the swipe indicator and the progress
                        // dialog are dismissed either way.
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }
                });
    }
}
