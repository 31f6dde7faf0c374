/*
 * Shows one user's profile page for the "uid" intent extra. A header view with banner, avatar,
 * name, company and introduction is filled from a user-info request. Below it sits that user's
 * posts, loaded page by page when the user pulls up to load more. Deleting an item from the
 * adapter posts a delete request. On success it publishes a DynamicDeleteEvent on EventBus. This
 * activity is itself subscribed, and it removes the matching item by id, so every registered
 * screen showing that post updates the same way. Pull-to-refresh only stops its indicator.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.event.DynamicDeleteEvent;
import com.tordalia.tordalia.model.DynamicModel;
import com.tordalia.tordalia.model.UserModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.DynamicAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.ParallaxScollListView;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.ui.widget.swipe.SwipeUtil;
import com.tordalia.tordalia.util.AppUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人动态
 */
public class PersonalHomepageActivity extends BaseActivity implements OnRefreshListener,
        OnLoadMoreListener {

    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    /**
     * The list view that receives the profile header as its first row and holds the posts below
     * it.
     */
    private ParallaxScollListView mListView;
    private View mHeaderView;
    private ImageView mIvBanner;
    private ImageView mIvHeaderPhoto;
    private TextView mTvUsername;
    private TextView mTvCompany;
    private TextView mTvIntroduce;

    /**
     * Index of the next page to request; starts at 0 and advances only when a full page arrives.
     */
    private int mPage = 0;
    /**
     * Starts false, so a load-more before the first page returns shows "no more" without a
     * request.
     */
    private boolean mHasNextPage;//请求列表时是否有下一页
    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<DynamicModel> mDynamicModels;
    private DynamicAdapter mDynamicAdapter;

    /**
     * Null until the user-info request succeeds; the avatar click checks for this.
     */
    private UserModel mUserModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onDynamicDeleteEvent receive deletions, including those this activity
        // posts itself.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping and calling a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_homepage;
    }

    @Override
    protected void initViews() {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mListView = (ParallaxScollListView) findViewById(R.id.swipe_listview);

        // swipeToLoadLayout
        mCustomSwipeToLoadLayout.setTargetView(mListView);
        // headerview
        prepareHeaderView();
    }

    /**
     * 准备HeaderView
     */
    private void prepareHeaderView() {
        // Inflated with no parent because the list view attaches it as a header.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.headerview_homepage, null);
        mIvBanner = (ImageView) mHeaderView.findViewById(R.id.iv_banner);
        mIvHeaderPhoto = (ImageView) mHeaderView.findViewById(R.id.iv_header_photo);
        mTvUsername = (TextView) mHeaderView.findViewById(R.id.tv_username);
        mTvCompany = (TextView) mHeaderView.findViewById(R.id.tv_company);
        mTvIntroduce = (TextView) mHeaderView.findViewById(R.id.tv_introduce);

        mListView.setZoomRatio(2f);
        mListView.setParallaxImageView(mIvBanner);
        // As a header it takes list position 0, so item clicks must shift positions by one.
        mListView.addHeaderView(mHeaderView);
    }

    @Override
    protected void initData() {
        // The profile and post requests run at the same time; the progress dialog is tied only to
        // the posts request, whose callbacks hide it.
        queryUserinfo();

        mDynamicModels = new ArrayList<>();
        mDynamicAdapter = new DynamicAdapter(PersonalHomepageActivity.this, mDynamicModels, true);
        mListView.setAdapter(mDynamicAdapter);

        showProgressDialog("正在加载");
        // With mPage at 0 this loads the first page.
        queryDynamic();
    }

    @Override
    protected void initEvents() {
        mCustomSwipeToLoadLayout.setOnRefreshListener(this);
        mCustomSwipeToLoadLayout.setOnLoadMoreListener(this);

        mIvHeaderPhoto.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so list index is position - 1; clicking position 3
                // opens mDynamicModels.get(2).
                if (position != 0) {// 不是headerview
                    Intent it = new Intent(mContext, DynamicDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // 传入上个页面点击的对象
                    bundle.putSerializable("dynamicModel", (Serializable) mDynamicModels.get(position - 1));
                    bundle.putBoolean("isDisable", true);
                    it.putExtras(bundle);
                    startActivity(it);
                }
            }
        });

        mDynamicAdapter.setOnDelClickListener(new DynamicAdapter.OnDelClickListener() {
            @Override
            public void onDel(int position) {
                // The adapter's position indexes mDynamicModels directly with no header offset;
                // the actual removal happens later by id in onDynamicDeleteEvent.
                deleteDynamic(position, mDynamicModels.get(position).get_id());
            }
        });
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_photo:
                // 只有有头像才能查看
                if (mUserModel != null && !TextUtils.isEmpty(mUserModel.getHeadimg())) {
                    Intent it = new Intent(mContext, PicturePreviewActivity.class);
                    ArrayList<String> pics = new ArrayList<>();
                    pics.add(mUserModel.getHeadimg());
                    it.putExtra("url", mUserModel.getHeadimg());
                    // The preview gets a one-element list, with the avatar as both the current and
                    // the only picture.
                    it.putExtra("pics", pics);//传入所有的图片
                    mContext.startActivity(it);
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Requests page mPage while more pages exist. Otherwise it shows "no more" and ends the
        // loading indicator at once, since no request callback will end it.
        if (mHasNextPage) {
            queryDynamic();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh does not reload anything; it only ends the indicator.
        SwipeUtil.complete(mCustomSwipeToLoadLayout);
    }

    /**
     * 请求个人资料
     */
    private void queryUserinfo() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", getIntent().getStringExtra("uid"));

        PostRequest postRequest = OkHttpUtils.post("http://account.service.example/api/userinfo_qz")//
                .tag(this)                         //
                .cacheKey("cacheKey")         //
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams);
        // Parsed with the plain class, since UserModel needs no generic TypeToken.
        postRequest.execute(new JsonCallback<UserModel>(UserModel.class) {

            @Override
            public void onSuccess(Result<UserModel> result, Call call, Response response) {
                if (result.getStatus() == 0) {
                    mUserModel = result.getData();

                    // setData reads mUserModel, so it runs only after the field is assigned.
                    setData();
                } else {
                    ToastUtils.showShort(mContext, result.getInfo());
                }

                // The swipe indicator is ended whatever the status.
                SwipeUtil.complete(mCustomSwipeToLoadLayout);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                PromptUtils.showError(mContext, response);
                SwipeUtil.complete(mCustomSwipeToLoadLayout);
            }
        });
    }

    /**
     * 展示个人资料
     */
    private void setData() {
        // The default avatar is used while loading and on failure; dontAnimate skips Glide's
        // fade-in on the avatar.
        Glide.with(this)
                .load(mUserModel.getHeadimg())
                .placeholder(R.drawable.default_header_photo)
                .error(R.drawable.default_header_photo)
                .dontAnimate()
                .into(mIvHeaderPhoto);

        Glide.with(this)
                .load(mUserModel.getBigimg())
                .placeholder(R.drawable.placeholder_my)
                .error(R.drawable.placeholder_my)
                .into(mIvBanner);

        mTvUsername.setText(mUserModel.getNickname());
        // TextUtils.isEmpty treats null as empty, so a missing company or introduction shows the
        // fallback text.
        mTvCompany.setText(!TextUtils.isEmpty(mUserModel.getCompany()) ? mUserModel.getCompany() : "暂无公司信息");
        mTvIntroduce.setText(!TextUtils.isEmpty(mUserModel.getIntroduce()) ? mUserModel.getIntroduce() : "这个人很懒，什么都没留下。");
    }

    /**
     * 获取动态列表
     */
    private void queryDynamic() {
        HttpParams httpParams = new HttpParams();
        // Sends the page index together with the profile uid and the app version code.
        httpParams.put("p", mPage);
        httpParams.put("uid", getIntent().getStringExtra("uid"));
        httpParams.put("version_app", AppUtils.getVersionCode(this));

        GetRequest getRequest = OkHttpUtils.get("http://community.service.example:1337/api/dynamics/getbyuid")//
                .tag(this)                         //
                .cacheKey("cacheKey")         //
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams);
        getRequest.execute(new JsonCallback<Paging<DynamicModel>>(new TypeToken<Paging<DynamicModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(Result<Paging<DynamicModel>> result, Call call, Response response) {
                if (result.getStatus() == 0) {

                    // A null or empty item list leaves the list, mPage and mHasNextPage unchanged.
                    if (result.getData().getItems() != null && result.getData().getItems().size() > 0) {
                        // 当是第一页的时候需要清空原数据
                        if (mPage == 0) {
                            mDynamicModels.clear();
                        }

                        // A short page marks the end. Example with pagesize 10: a page of 10 moves
                        // mPage from 0 to 1 and keeps more pages on; a later page of 4 turns
                        // mHasNextPage off and leaves mPage at 1.
                        if (result.getData().getItems().size() < result.getData().getPagesize()) {// 到最后一页
                            mHasNextPage = false;
                        } else {
                            mPage += 1;
                            mHasNextPage = true;
                        }

                        mDynamicModels.addAll(result.getData().getItems());
                        mDynamicAdapter.notifyDataSetChanged();
                    }

                } else {
                    ToastUtils.showShort(mContext, result.getInfo());
                }

                // Both the indicator and the dialog are ended on every outcome, success or error.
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

    /**
     * 删除动态
     *
     * @param dynamic 动态id
     */
    private void deleteDynamic(int position, final String dynamic) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("dynamic", dynamic);
        // The deleting user is the stored "uid" preference, with an empty string when none is
        // stored, not the profile uid.
        httpParams.put("uid", (String) SPUtils.get(mContext, "uid", ""));

        PostRequest postRequest = OkHttpUtils.post("http://community.service.example:1337/api/dynamics/delete")//
                .tag(this)                         //
                .cacheKey("cacheKey")         //
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams);
        postRequest.execute(new JsonCallback<String>(String.class) {

            @Override
            public void onSuccess(Result<String> result, Call call, Response response) {
                if (result.getStatus() == 0) {
                    // The list is not changed here; removal happens only through the event, which
                    // reaches every registered subscriber, this activity included. The id must be
                    // final so the callback can capture it.
                    EventBus.getDefault().post(new DynamicDeleteEvent(dynamic));
                } else {
                    ToastUtils.showShort(mContext, result.getInfo());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                PromptUtils.showError(mContext, response);
            }
        });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the list and adapter change there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDeleteEvent(DynamicDeleteEvent event) {
        // Returns -1 when the id is not in the list, such as a post never loaded on this page;
        // nothing changes then.
        int position = getDynamicPositionById(event.getDynamic());
        if (position != -1) {
            mDynamicModels.remove(position);
            mDynamicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 通过id在数据源里查找该条数据位置
     *
     * @param dynamicId id
     */
    private int getDynamicPositionById(String dynamicId) {
        int position = -1;
        // Every row is scanned with no early exit, so duplicate ids resolve to the last match.
        // dynamicId must be non-null because equals is called on it.
        for (int i = 0; i < mDynamicModels.size(); i++) {
            if (dynamicId.equals(mDynamicModels.get(i).get_id())) {
                position = i;
            }
        }
        return position;
    }
}
