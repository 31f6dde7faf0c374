/*
 * Shows a live-event page: a header with a large image, title, state, audience count and a nested
 * list of linked articles, above a pageable list of live posts that carry like counts and inline
 * comments. initData fetches the header and the first page of posts. Pull-to-refresh resets the
 * page counter and fetches both again, while load-more asks for the next page only when the
 * previous response was a full page. Likes, new comments and deletions are sent to the server
 * first, and only a status of 0 patches the in-memory mLiveModels list and redraws the adapter.
 * The same patch methods are also driven by EventBus events, so this list follows changes posted
 * from other screens while the activity is registered between onCreate and onDestroy.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.event.LiveCommentDeleteEvent;
import com.tordalia.tordalia.event.LiveCommentEvent;
import com.tordalia.tordalia.event.LiveZanEvent;
import com.tordalia.tordalia.model.DynamicCommentModel;
import com.tordalia.tordalia.model.LiveArticleModel;
import com.tordalia.tordalia.model.LiveHeaderModel;
import com.tordalia.tordalia.model.LiveModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.LiveAdapter;
import com.tordalia.tordalia.ui.adapter.LiveArticleAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.AdjustListView;
import com.tordalia.tordalia.ui.widget.popup.CommentPopupWindow;
import com.tordalia.tordalia.ui.widget.popup.SocializePopupWindow;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.ui.widget.swipe.SwipeUtil;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the refresh and the load-more listener of the swipe layout; every request it sends
 * is tagged with this activity.
 */
public class LiveActivity extends BaseActivity implements OnRefreshListener,
        OnLoadMoreListener {

    // 大图
    private ImageView mIvBigimg;
    // 标题
    private TextView mTvTitle;
    // 状态
    private TextView mTvState;
    // 人数
    private TextView mTvNumber;
    // 列表
    private AdjustListView mLiveArticleListView;

    /**
     * Wraps mListView; each callback of query calls SwipeUtil.complete on it so the refresh or
     * load-more indicator stops.
     */
    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;
    /**
     * Inflated once and added as a list header, so row positions in mListView are offset by one
     * from indices in mLiveModels.
     */
    private View mHeaderView;
    private LiveAdapter mLiveAdapter;
    /**
     * Backing list shared with mLiveAdapter; every change to it is followed by
     * notifyDataSetChanged, and the positions passed between the methods below are indices into
     * this list.
     */
    private List<LiveModel> mLiveModels;

    /**
     * Zero-based index of the next page to request; query sends it and onSuccess advances it only
     * after a full page arrives.
     */
    private int mPage = 0;
    /**
     * Set from each query response and read by onLoadMore to decide whether another request is
     * worth sending.
     */
    private boolean mHasNextPage;

    /**
     * Live id from the intent extra "id"; appended to the header and content request paths and
     * passed on when sharing inside the app.
     */
    private String mId;

    private LiveArticleAdapter mLiveArticleAdapter;
    /**
     * Filled from the header model's items in setHeader and shown in the nested article list.
     */
    private List<LiveArticleModel> mLiveArticleModels;

    /**
     * Starts as an empty model so the share panel has an object to read before the header request
     * returns; queryHeader replaces it on success.
     */
    private LiveHeaderModel mLiveHeaderModel = new LiveHeaderModel();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here and removal in onDestroy let the three @Subscribe handlers below
        // receive events on the main thread for the activity's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initViews() {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) findViewById(R.id.swipe_emptyview);
        mListView = (ListView) findViewById(R.id.swipe_listview);
        // The ListView shows this text view in place of its rows when the adapter reports no
        // items.
        mListView.setEmptyView(mEmptyView);
        // The swipe layout tracks this list to decide when a pull should refresh or load more.
        mCustomSwipeToLoadLayout.setTargetView(mListView);

        // The header is added here, before initData calls setAdapter, because older Android
        // versions reject addHeaderView after an adapter is set.
        prepareHeaderView();
    }

    private void prepareHeaderView() {
        // Inflated with a null parent because the view is attached later through addHeaderView
        // rather than to a container.
        mHeaderView = LayoutInflater.from(mContext).inflate(
                R.layout.headerview_live, null);
        mIvBigimg = (ImageView) mHeaderView.findViewById(R.id.iv_bigimg);
        mTvTitle = (TextView) mHeaderView.findViewById(R.id.tv_title);
        mTvState = (TextView) mHeaderView.findViewById(R.id.tv_state);
        mTvNumber = (TextView) mHeaderView.findViewById(R.id.tv_number);
        mLiveArticleListView = (AdjustListView) mHeaderView.findViewById(R.id.alv_live_article);

        mListView.addHeaderView(mHeaderView);
    }

    @Override
    protected void initData() {
        // mId must be read before queryHeader and query, since both build their request paths from
        // it.
        mId = getIntent().getStringExtra("id");
        mLiveArticleModels = new ArrayList<>();
        mLiveArticleAdapter = new LiveArticleAdapter(this, mLiveArticleModels);
        mLiveArticleListView.setAdapter(mLiveArticleAdapter);
        // The header request runs alongside query; the two fill separate views, so the order in
        // which they finish does not matter.
        queryHeader();

        mLiveModels = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(mContext, mLiveModels);
        mListView.setAdapter(mLiveAdapter);

        // Only the callbacks of query hide this dialog, so it stays up until the post list
        // answers, whatever happens to the header request.
        showProgressDialog("正在加载");
        query();
    }

    @Override
    protected void initEvents() {
        mCustomSwipeToLoadLayout.setOnRefreshListener(this);
        mCustomSwipeToLoadLayout.setOnLoadMoreListener(this);

        // The nested article list has no header, so the click position indexes mLiveArticleModels
        // directly.
        mLiveArticleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", mLiveArticleModels.get(position).getArticle_url());
                startActivity(intent);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header row are ignored; the header is the only row before the posts.
                if (position < mListView.getHeaderViewsCount()) {
                    return;
                }
                Intent intent = new Intent(mContext, LiveDetailsActivity.class);
                // Subtracting the single header maps the list row to the model index, e.g. row 3
                // opens the post at mLiveModels index 2.
                intent.putExtra("id", mLiveModels.get(position - 1).getId());
                startActivity(intent);
            }
        });

        // which 0 likes the post and which 1 opens the comment box; both require a logged-in user
        // and otherwise go to login.
        mLiveAdapter.setOnSingleClickListener(new LiveAdapter.OnSingleClickListener() {
            @Override
            public void OnSingleClick(View v, final int position, int which) {
                switch (which) {
                    case 0:
                        if (isLogin()) {
                            zan(position);
                        } else {
                            toLogin();
                        }
                        break;
                    case 1:
                        if (isLogin()) {
                            final CommentPopupWindow popupWindow = new CommentPopupWindow(LiveActivity.this);
                            popupWindow.show(v);

                            popupWindow.setOnSendClickListener(new CommentPopupWindow.OnSendClickListener() {
                                @Override
                                public void onSend(String text) {
                                    // Top-level comment: empty target uid and name with type 1.
                                    // position is captured so the new comment is appended to the
                                    // same post after the server replies.
                                    comment(position,
                                            mLiveModels.get(position).getId(),
                                            (String) SPUtils.get(mContext, "uid", ""),
                                            (String) SPUtils.get(mContext, "uname", ""),
                                            "",
                                            "",
                                            text,
                                            1);

                                    popupWindow.dismiss();
                                }
                            });
                        } else {
                            toLogin();
                        }
                        break;

                }
            }
        });

        mLiveAdapter.setOnCommentItemClickListener(new LiveAdapter.OnCommentItemClickListener() {
            @Override
            public void onCommentItemClick(View v, final int livePosition, final int commentPosition) {
                // Index 5 is not looked up as a comment; it opens the details screen for that post
                // instead.
                if (commentPosition == 5) {
                    Intent intent = new Intent(mContext, LiveDetailsActivity.class);
                    intent.putExtra("id", mLiveModels.get(livePosition).getId());
                    startActivity(intent);
                } else {
                    if (isLogin()) {
                        // 自己的评论可删除，否则回复
                        if (mLiveModels.get(livePosition).getComments().get(commentPosition).getFrom_uid()
                                .equals((String) SPUtils.get(mContext, "uid", ""))) {
                            // Deleting is only offered for the user's own comment and only runs
                            // after the positive button; both indices are captured when the dialog
                            // is built.
                            new MaterialDialog.Builder(mContext)
                                    .content(R.string.confirm_delete_message)
                                    .positiveText(android.R.string.ok)
                                    .negativeText(android.R.string.cancel)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            deleteComment(livePosition, commentPosition);
                                        }
                                    })
                                    .show();
                        } else {
                            // Someone else's comment gets a reply box whose hint names that
                            // comment's author.
                            final CommentPopupWindow popupWindow = new CommentPopupWindow(LiveActivity.this);
                            popupWindow.show(v);
                            popupWindow.setHint("回复 " + mLiveModels.get(livePosition).getComments()
                                    .get(commentPosition).getFrom_username());

                            popupWindow.setOnSendClickListener(new CommentPopupWindow.OnSendClickListener() {
                                @Override
                                public void onSend(String text) {
                                    // Reply: the target is the tapped comment's author, sent with
                                    // type 2 so it is distinguished from a top-level comment.
                                    comment(livePosition,
                                            mLiveModels.get(livePosition).getId(),
                                            (String) SPUtils.get(mContext, "uid", ""),
                                            (String) SPUtils.get(mContext, "uname", ""),
                                            mLiveModels.get(livePosition).getComments().get(commentPosition).getFrom_uid(),
                                            mLiveModels.get(livePosition).getComments().get(commentPosition).getFrom_username(),
                                            text,
                                            2);

                                    popupWindow.dismiss();
                                }
                            });
                        }
                    } else {
                        toLogin();
                    }
                }
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    public void onRightIconClick() {
        super.onRightIconClick();

        // Shares the header's description, share text, image and URL; before queryHeader succeeds
        // these come from the empty initial model.
        showSocializePanel(mLiveHeaderModel.getDesc(),
                mLiveHeaderModel.getShare_desc(),
                mLiveHeaderModel.getShare_img(),
                mLiveHeaderModel.getShare_url());
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first and returns true when it handled it, for
        // example when leaving full screen; only otherwise does the activity close.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops any playing video in the list once the page leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onLoadMore() {
        // A request is sent only when the last page was full; its callbacks then complete the
        // swipe layout.
        if (mHasNextPage) {
            query();
        } else {
            PromptUtils.showNoMore(mContext);
            // No request is sent on this branch, so the footer must be completed here or it would
            // keep spinning.
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the next query response replace the list rather than append to it.
        mPage = 0;

        queryHeader();
        query();
    }

    private void query() {
        HttpParams params = new HttpParams();
        // The page index goes out zero-based; uid is an empty string when none is stored.
        params.put("page", mPage);
        params.put("uid", (String) SPUtils.get(this, "uid", ""));
        // NO_CACHE sends every call to the network; the tag groups the request with this activity.
        OkHttpUtils
                .get("http://platform.example/live_app_contentlist/" + mId)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<Paging<LiveModel>>(
                        new TypeToken<Paging<LiveModel>>() {
                        }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<LiveModel>> liveModelPaging, Call call, Response response) {

                        // A null result skips all list updates but still falls through to stop the
                        // indicators below.
                        if (null != liveModelPaging) {
                            if (liveModelPaging.getStatus() == 0) {
                                if (null != liveModelPaging.getData()
                                        && null != liveModelPaging.getData().getItems()
                                        && liveModelPaging.getData().getItems().size() > 0) {
                                    // The first page replaces the current rows; later pages are
                                    // appended.
                                    if (mPage == 0) {
                                        mLiveModels.clear();
                                    }

                                    // A page shorter than pagesize is the last one. With pagesize
                                    // 10, 7 items set mHasNextPage false and leave mPage
                                    // unchanged; 10 items move mPage from 0 to 1 and allow
                                    // load-more.
                                    if (liveModelPaging.getData().getItems().size() < liveModelPaging.getData().getPagesize()) {
                                        mHasNextPage = false;
                                    } else {
                                        mPage++;
                                        mHasNextPage = true;
                                    }

                                    mLiveModels.addAll(liveModelPaging.getData().getItems());
                                    mLiveAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty first page clears stale rows from a previous load;
                                    // an empty later page only stops further paging.
                                    if (mPage == 0) {
                                        mLiveModels.clear();
                                        mLiveAdapter.notifyDataSetChanged();
                                    }
                                    mHasNextPage = false;
                                }
                            } else {
                                // A non-zero status shows the server's info message and leaves the
                                // list and paging state as they were.
                                ToastUtils.showShort(mContext, liveModelPaging.getInfo());
                            }
                        }

                        // Runs for every response that reaches onSuccess, including a null result
                        // or an error status.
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

    private void queryHeader() {
        HttpParams params = new HttpParams();
        OkHttpUtils
                .get("http://platform.example/live_app_detail/" + mId)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<LiveHeaderModel>(LiveHeaderModel.class) {
                    @Override
                    public void onSuccess(Result<LiveHeaderModel> liveHeaderModelResult, Call call, Response response) {
                        // Only status 0 replaces the header model; otherwise the previous model,
                        // at first the empty one, stays in use for sharing.
                        if (liveHeaderModelResult.getStatus() == 0) {
                            mLiveHeaderModel = liveHeaderModelResult.getData();
                            setHeader();
                        } else {
                            ToastUtils.showShort(mContext, liveHeaderModelResult.getInfo());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                    }
                });
    }

    private void setHeader() {
        Glide.with(this)
                .load(mLiveHeaderModel.getImg())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(mIvBigimg);

        mTvTitle.setText(mLiveHeaderModel.getDesc());
        mTvState.setText(mLiveHeaderModel.getStatus());
        // The audience count is joined to a fixed suffix string.
        mTvNumber.setText(mLiveHeaderModel.getAudience() + "人围观");

        // Clearing and refilling keeps the list instance that mLiveArticleAdapter was built with,
        // so notifyDataSetChanged shows the new items.
        mLiveArticleModels.clear();
        mLiveArticleModels.addAll(mLiveHeaderModel.getItems());
        mLiveArticleAdapter.notifyDataSetChanged();
    }

    /**
     * Sends a like for the post at position; the local count changes only when the server returns
     * status 0.
     */
    private void zan(final int position) {
        HttpParams params = new HttpParams();
        params.put("cid", mLiveModels.get(position).getId());
        params.put("uid", (String) SPUtils.get(this, "uid", ""));
        OkHttpUtils
                .post("http://platform.example/live_app_support_post")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            changeZanState(position);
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

    private void changeZanState(int position) {
        // Updates the row locally instead of reloading the page: a support count of 4 becomes 5
        // and is_support is set to 1.
        mLiveModels.get(position).setSupport(mLiveModels.get(position).getSupport() + 1);
        mLiveModels.get(position).setIs_support(1);
        mLiveAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveZanEvent(LiveZanEvent liveZanEvent) {
        // A like made on another screen is applied only if that post is on a page already loaded;
        // -1 means it is not.
        int position = getLivePositionById(liveZanEvent.getId());

        if (-1 != position) {
            changeZanState(position);
        }
    }

    /**
     * v is the post id and is sent as "__v". The usernames are not sent; they are kept only to
     * build the local comment model.
     */
    private void comment(final int position, String v, final String from_uid, final String from_username,
                         final String to_uid, final String to_username, final String title, final int type) {
        HttpParams params = new HttpParams();
        params.put("__v", v);
        params.put("from_uid", from_uid);
        params.put("to_uid", to_uid);
        params.put("title", title);
        // Callers pass type 1 for a top-level comment and 2 for a reply.
        params.put("type", type);

        OkHttpUtils
                .post("http://platform.example/live_app_comments_post")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<DynamicCommentModel>(DynamicCommentModel.class) {
                    @Override
                    public void onSuccess(Result<DynamicCommentModel> dynamicCommentModelResult, Call call, Response response) {
                        if (0 == dynamicCommentModelResult.getStatus()) {
                            // The server's new comment id is stored in the local model so that a
                            // later delete can address this comment by id.
                            createLiveComment(position,
                                    dynamicCommentModelResult.getData().get_id(),
                                    from_uid,
                                    from_username,
                                    to_uid,
                                    to_username,
                                    title,
                                    type);
                        } else {
                            ToastUtils.showShort(mContext, dynamicCommentModelResult.getInfo());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                    }
                });
    }

    /**
     * Builds a comment model from the given fields and appends it to the end of the comments of
     * the post at position.
     */
    private void createLiveComment(int position, String commentId, String from_uid, String from_username,
                                   String to_uid, String to_username, String title, int type) {
        DynamicCommentModel dynamicCommentModel = new DynamicCommentModel();
        dynamicCommentModel.set_id(commentId);
        dynamicCommentModel.setFrom_uid(from_uid);
        dynamicCommentModel.setFrom_username(from_username);
        dynamicCommentModel.setTo_uid(to_uid);
        dynamicCommentModel.setTo_username(to_username);
        dynamicCommentModel.setTitle(title);
        dynamicCommentModel.setType(type);
        mLiveModels.get(position).getComments().add(dynamicCommentModel);
        mLiveAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveCommentEvent(LiveCommentEvent liveCommentEvent) {
        int livePosition = getLivePositionById(liveCommentEvent.getLiveId());

        if (-1 != livePosition) {
            createLiveComment(livePosition,
                    liveCommentEvent.getCommentId(),
                    liveCommentEvent.getFrom_uid(),
                    liveCommentEvent.getFrom_username(),
                    liveCommentEvent.getTo_uid(),
                    liveCommentEvent.getTo_username(),
                    liveCommentEvent.getTitle(),
                    liveCommentEvent.getType());
        }
    }

    /**
     * The delete path is built from the post id and the comment id, both read from the model at
     * the indices captured when the dialog was opened.
     */
    private void deleteComment(final int livePosition, final int commentPosition) {
        HttpParams params = new HttpParams();
        OkHttpUtils
                .get("http://platform.example/live_app_comments_del/" + mLiveModels.get(livePosition).getId() + "/"
                        + mLiveModels.get(livePosition).getComments().get(commentPosition).get_id())
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> stringResult, Call call, Response response) {
                        if (stringResult.getStatus() == 0) {
                            // Removes the comment by the index captured when the request was sent.
                            removeCommentFromArray(livePosition, commentPosition);
                        } else {
                            ToastUtils.showShort(mContext, stringResult.getInfo());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                    }
                });
    }

    private void removeCommentFromArray(int livePosition, int commentPosition) {
        // remove(int) removes by index, so commentPosition must still point at the deleted comment
        // when the response arrives.
        mLiveModels.get(livePosition).getComments().remove(commentPosition);
        mLiveAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveCommentDeleteEvent(LiveCommentDeleteEvent liveCommentDeleteEvent) {
        // Deletions from another screen are ignored when the post is not among the loaded pages.
        int livePosition = getLivePositionById(liveCommentDeleteEvent.getLiveId());
        if (-1 == livePosition) {
            return;
        }
        // The comment is located by id rather than by index, because the event carries ids only.
        int commentPosition = getLiveCommentPositionById(mLiveModels.get(livePosition).getComments(),
                liveCommentDeleteEvent.getCommentId());

        if (-1 != commentPosition) {
            removeCommentFromArray(livePosition, commentPosition);
        }
    }

    /**
     * Linear scan returning -1 when no post matches; the loop does not break, so with duplicate
     * ids the last match wins. id is the receiver of equals, so it must not be null.
     */
    private int getLivePositionById(String id) {
        int position = -1;

        for (int i = 0; i < mLiveModels.size(); i++) {
            if (id.equals(mLiveModels.get(i).getId())) {
                position = i;
            }
        }

        return position;
    }

    /**
     * Same scan over a comment list, matching on comment id and returning -1 when none match.
     */
    private int getLiveCommentPositionById(List<DynamicCommentModel> list, String commentId) {
        int position = -1;

        for (int i = 0; i < list.size(); i++) {
            if (commentId.equals(list.get(i).get_id())) {
                position = i;
            }
        }

        return position;
    }

    //显示弹出分享面板(position:0表示分享到微信，1表示朋友圈，2表示新浪微博，3表示分享到朋友，4表示QQ，5表示QQ空间)
    private void showSocializePanel(final String title, final String text, final String imageUrl, final String targetUrl) {
        // Each panel position is mapped to a share target and passed to share together with the
        // captured title, text, image and URL.
        SocializePopupWindow socializePopupWindow = new SocializePopupWindow(LiveActivity.this,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SHARE_MEDIA share_media = null;

                        switch (position) {
                            case 0:
                                share_media = SHARE_MEDIA.WEIXIN;
                                break;
                            case 1:
                                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                                break;
                            case 2:
                                share_media = SHARE_MEDIA.SINA;
                                break;
                            case 3:
                                // Position 3 starts an in-app publish screen instead of an
                                // external share and returns early, so share is not called for it.
                                if (isLogin()) {
                                    Intent it = new Intent(mContext, PublishShareActivity.class);
                                    it.putExtra("title", title);
                                    it.putExtra("imageUrl", imageUrl);
                                    // The extra named targetUrl carries the live id, not the share
                                    // URL; type 12 is passed alongside it.
                                    it.putExtra("targetUrl", mId);
                                    it.putExtra("type", 12);
                                    startActivity(it);
                                } else {
                                    toLogin();
                                }
                                return;
                            case 4:
                                share_media = SHARE_MEDIA.QQ;
                                break;
                            case 5:
                                share_media = SHARE_MEDIA.QZONE;
                                break;
                        }

                        share(share_media, title, text, imageUrl, targetUrl);
                    }
                });

        // The panel is shown against a freshly created View rather than one from this layout.
        socializePopupWindow.show(new View(LiveActivity.this));
    }
}
