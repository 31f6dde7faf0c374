/*
 * Shows the user's favourites of type 2 as a paged, pull-to-refresh list; a tap opens the item's
 * URL in a web view and a long press offers deletion. initData resets paging and loads page 0
 * through query, which onRefresh and onLoadMore also call. query's callback fills mCaseModels,
 * advances mPage and sets mHasNextPage. del posts the removal and, on success, reloads through
 * onRefresh. The progress dialog opened by initData or del is closed in query's callbacks.
 */
package com.tordalia.tordalia.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.CaseModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.ui.adapter.CollectionCaseAdapter;
import com.tordalia.tordalia.ui.base.BaseFragment;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.ui.widget.swipe.SwipeUtil;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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

public class CollectionCaseFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private ListView mListView;
    private TextView mEmptyView;
    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;

    private List<CaseModel> mCaseModels;
    private CollectionCaseAdapter mCollectionCaseAdapter;
    /**
     * Set only by a successful reply; until a full page arrives it stays false, so load-more just
     * shows the no-more prompt.
     */
    private boolean mHasNextPage;
    /**
     * Page number sent as "p" on the next request; it moves forward only after a full page
     * arrives.
     */
    private int mPage = 0;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public CollectionCaseFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection_case;
    }

    @Override
    protected void initViews(View v) {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) v.findViewById(R.id.swipe_emptyview);
        mListView = (ListView) v.findViewById(R.id.swipe_listview);
        // The list shows mEmptyView whenever its adapter has no rows, including before the first
        // reply.
        mListView.setEmptyView(mEmptyView);
        mCustomSwipeToLoadLayout.setTargetView(mListView);
    }

    @Override
    protected void initData() {
        // Resets paging and the backing list so a repeated call starts cleanly from page 0.
        mPage = 0;
        mHasNextPage = false;
        mCaseModels = new ArrayList<>();
        mCollectionCaseAdapter = new CollectionCaseAdapter(mContext, mCaseModels);
        mListView.setAdapter(mCollectionCaseAdapter);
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
                Intent it = new Intent(mContext, WebViewActivity.class);
                // The tapped position is used directly as an index into mCaseModels, so the list
                // order must match the adapter's rows.
                it.putExtra("url", mCaseModels.get(position).getUrl());
                startActivity(it);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new MaterialDialog.Builder(mContext)
                        .content("确认删除？")
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The id is read when the user confirms, from the item at that
                                // position at that moment.
                                del(mCaseModels.get(position).getId());
                            }
                        })
                        .show();
                // True consumes the long press so the tap handler does not also open the web view.
                return true;
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // Without a further page no request is sent, but the swipe layout is still completed so
        // its loading indicator stops.
        if (mHasNextPage) {
            query();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Old rows are cleared only when the page 0 reply arrives, so they stay visible while it
        // loads.
        mPage = 0;
        query();
    }

    private void query() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(mContext, "token", ""));
        httpParams.put("p", mPage);
        // Type 2 selects this list's kind of favourite; the information list sends 1 to the same
        // endpoint.
        httpParams.put("type", 2);
        OkHttpUtils.post("http://passport.appservice.example/api/favouritelist")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<Paging<CaseModel>>(new TypeToken<Paging<CaseModel>>() {

                }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<CaseModel>> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // Page 0 replaces the rows and later pages append; mPage is read here
                            // before it may be increased below.
                            if (mPage == 0) {
                                mCaseModels.clear();
                            }

                            // With pagesize 10, a reply of 10 items moves mPage from 0 to 1 and
                            // lets load-more request p=1; a reply of 4 items, or none, stops
                            // paging and leaves mPage where it was.
                            if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                // 数据小于pageSize，说明没有下一页了
                                mHasNextPage = false;
                            } else {
                                mPage++;
                                mHasNextPage = true;
                            }

                            mCaseModels.addAll(result.getData().getItems());
                            mCollectionCaseAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }

                        // Success and server errors alike stop the swipe indicator and close any
                        // progress dialog.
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

    private void del(String id) {
        showProgressDialog("请稍后");
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(mContext, "token", ""));
        httpParams.put("id", id);
        httpParams.put("type", 2);
        // Action 0 with the item id and type 2 forms the request sent after the delete
        // confirmation.
        httpParams.put("action", 0);
        OkHttpUtils.post("http://passport.appservice.example/api/favourite")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // The progress dialog stays open here; the reload's query callback
                            // closes it once page 0 arrives.
                            onRefresh();
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                            // No reload follows a failed delete, so the dialog is closed here.
                            hideProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });
    }
}
