/*
 * Shows the comments screen for one voting topic, whose id comes from the launching Intent's
 * "topic_id" extra. It has a header of topic details, a two-column list of comments, and a danmaku
 * overlay fed by three separate GET requests. initData starts the three requests. Refresh and
 * load-more re-run the comment query using the shared mPage/mHasNextPage state. List index 0
 * always holds a placeholder entry for the current user, which the comment query rebuilds on page
 * 0 and login events update. Like, danmaku send and share actions post to the server or open other
 * screens, and change the shared mVoteModels list in place.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.event.LoginEvent;
import com.tordalia.tordalia.model.DanmakuModel;
import com.tordalia.tordalia.model.VoteDetailsModel;
import com.tordalia.tordalia.model.VoteModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.VoteCommentAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.popup.SocializePopupWindow;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.ui.widget.swipe.SwipeUtil;
import com.tordalia.tordalia.util.FileUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.opendanmaku.DanmakuItem;
import com.opendanmaku.DanmakuView;
import com.opendanmaku.IDanmakuItem;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论
 *
 */

public class VoteCommentActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    /**
     * Inflated with no parent and added to the wrapper as its only header, so it takes wrapper
     * adapter position 0.
     */
    private View mHeaderView;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;


    private ImageView mIvLogo;
    private TextView mTvTags;

    private TextView mTvTitle;
    private TextView mTvDesc;

    private DanmakuView mDanmakuView;
    private EditText mEtDanmaku;
    private Button mBtnSend;
    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private VoteCommentAdapter mVoteCommentAdapter;

    /**
     * Backing list shared with the adapter: index 0 is the current-user placeholder, and fetched
     * comments follow in server order.
     */
    private List<VoteModel> mVoteModels;
    /**
     * Stays null until queryHeader succeeds; onRightIconClick and setHeaderData rely on that.
     */
    private VoteDetailsModel mVoteDetailsModel;

    /**
     * Page number sent as the "p" query parameter; 0 means the next response replaces the whole
     * list.
     */
    private int mPage = 0;
    /**
     * Set only when a non-empty page arrives, and read by onLoadMore to decide whether to query
     * again.
     */
    private boolean mHasNextPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so onLoginEvent is delivered only
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDanmakuView.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDanmakuView.hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops queued danmaku items after the view has been hidden in onPause.
        mDanmakuView.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_comment;
    }

    @Override
    protected void initViews() {

        mDanmakuView = (DanmakuView) findViewById(R.id.danmakuView);
        mEtDanmaku = (EditText) findViewById(R.id.et_danmaku);
        mBtnSend = (Button) findViewById(R.id.btn_send);

        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);

        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_recyclerview);

        mRecyclerView.setBackgroundColor(0xff000000);
        // Two columns, so the decoration below treats odd and even adapter positions as the right
        // and left column.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Gives outer edges 28 and inner edges 14; for example, adapter position 3 gets
                // left 28 and right 14, and position 2 gets left 14 and right 28.
                outRect.left = 28;
                outRect.right = 28;
                if (parent.getChildAdapterPosition(view) % 2 != 0) {
                    outRect.right = 14;
                } else {
                    outRect.left = 14;
                }
                // Position 0 is the wrapper's header view, which gets no horizontal inset so it
                // spans edge to edge.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = 0;
                    outRect.right = 0;
                }
            }
        });
        mCustomSwipeToLoadLayout.setTargetView(mRecyclerView);

        // Fills mHeaderView and its child views, which initData later attaches as the list header
        // and setHeaderData fills.
        prepareHeaderView();

    }

    public void prepareHeaderView() {
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.headerview_vote, null);
        mIvLogo = (ImageView) mHeaderView.findViewById(R.id.iv_logo);
        mTvTags = (TextView) mHeaderView.findViewById(R.id.tv_tags);
        mTvTitle = (TextView) mHeaderView.findViewById(R.id.tv_title);
        mTvDesc = (TextView) mHeaderView.findViewById(R.id.tv_desc);
    }

    @Override
    protected void initData() {

        mVoteModels = new ArrayList<>();
        mVoteCommentAdapter = new VoteCommentAdapter(mContext, mVoteModels);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mVoteCommentAdapter);
        // The header must be added before the wrapper is set on the RecyclerView so it shows from
        // the first layout.
        mHeaderAndFooterWrapper.addHeaderView(mHeaderView);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.notifyDataSetChanged();

        // Only queryComment's callbacks hide this dialog, on success or error; the header and
        // danmaku requests do not.
        showProgressDialog("正在加载");
        queryHeader();
        queryComment();
        queryDanmaku();
    }

    @Override
    protected void initEvents() {
        mCustomSwipeToLoadLayout.setOnRefreshListener(this);
        mCustomSwipeToLoadLayout.setOnLoadMoreListener(this);
        mVoteCommentAdapter.setOnItemClickListener(new VoteCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 1 opens the publishing screen, with request code 1011 and type 0, for
                // this topic; the reply is handled in onActivityResult.
                if (1 == position) {
                    if (isLogin()) {
                        Intent intent = new Intent(mContext, PublishVoteActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("topic_id", getIntent().getStringExtra("topic_id"));
                        startActivityForResult(intent, 1011);
                    } else {
                        toLogin();
                    }
                }
            }
        });
        mVoteCommentAdapter.setOnZanClickListener(new VoteCommentAdapter.OnZanClickListener() {
            @Override
            public void onZan(int position) {
                if (isLogin()) {
                    zan(position);
                } else {
                    toLogin();
                }
            }
        });
        mVoteCommentAdapter.setOnShareClickListener(new VoteCommentAdapter.OnShareClickListener() {
            @Override
            public void onShare(int position) {
                if (isLogin()) {
                    // These poster views come from the activity layout, not the list item, and are
                    // filled here only to be snapshotted.
                    final RelativeLayout poster = (RelativeLayout) findViewById(R.id.poster);
                    final ImageView img = (ImageView) findViewById(R.id.poster_img);
                    final ImageView header = (ImageView) findViewById(R.id.poster_header);
                    // Loads the comment's image first, then the user photo stored under "uphoto",
                    // and snapshots the poster only after both bitmaps are set.
                    Glide.with(mContext)
                            .load(mVoteModels.get(position).getImage())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                    img.setImageBitmap(bitmap);
                                    Glide.with(mContext)
                                            .load(SPUtils.get(mContext, "uphoto", ""))
                                            .asBitmap()
                                            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                                @Override
                                                public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                                    header.setImageBitmap(bitmap);
                                                    // The drawing cache holds the rendered poster; it is
                                                    // copied before the cache is disabled, because
                                                    // disabling it releases the cached bitmap.
                                                    poster.setDrawingCacheEnabled(true);
                                                    Bitmap b = poster.getDrawingCache();
                                                    if (b != null) {
                                                        b = Bitmap.createBitmap(b);
                                                    }
                                                    poster.setDrawingCacheEnabled(false);
                                                    if (b != null) {
                                                        // Passing only a bitmap with empty strings makes the
                                                        // share panel take its bitmap branches.
                                                        showSocializePanel("", "", "", b, "");
                                                    }
                                                }
                                            });
                                }
                            });
                } else {
                    toLogin();
                }
            }
        });


        mBtnSend.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                sendDanmaku();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRightIconClick() {
        super.onRightIconClick();
        // Sharing needs the server-supplied title, description, image and link, so the click does
        // nothing until queryHeader has succeeded.
        if (mVoteDetailsModel == null) {
            return;
        }
        showSocializePanel(mVoteDetailsModel.getShare_title(),
                mVoteDetailsModel.getShare_desc(),
                mVoteDetailsModel.getShare_img(),
                null,
                mVoteDetailsModel.getShare_url());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the publish screen's success code 1012 with data; other results leave the
        // list unchanged.
        if (requestCode == 1011 && resultCode == 1012 && data != null) {
            VoteModel model = (VoteModel) data.getSerializableExtra("vote");
            // Inserts the new comment right after the placeholder at index 0; this requires the
            // list to already hold that placeholder, or add(1, ...) throws.
            mVoteModels.add(1, model);
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        // Without a next page, the loading indicator is completed at once so the swipe layout does
        // not stay stuck loading.
        if (mHasNextPage) {
            queryComment();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes queryComment clear the list and rebuild the placeholder; the
        // danmaku are not reloaded.
        mPage = 0;
        queryHeader();
        queryComment();
    }

    private void queryHeader() {
        // The topic id is appended directly to the path; tag(this) groups the request with the
        // others made by this activity.
        OkHttpUtils.get("http://mobile.vote-hub.example/votes_206" + getIntent().getStringExtra("topic_id"))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<VoteDetailsModel>(VoteDetailsModel.class) {
                    @Override
                    public void onSuccess(Result<VoteDetailsModel> result, Call call, Response response) {
                        // Only a non-null result with data and status 0 replaces
                        // mVoteDetailsModel; errors show a prompt and keep the previous header.
                        if (null != result && null != result.getData() && result.getStatus() == 0) {
                            mVoteDetailsModel = result.getData();
                            setHeaderData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                    }
                });
    }

    private void setHeaderData() {
        Glide.with(mContext)
                .load(mVoteDetailsModel.getLogo())
                .into(mIvLogo);
        mTvTags.setText(mVoteDetailsModel.getTags());
        // Empty tags or title hide their view entirely rather than leaving a blank line; the
        // description view is always shown.
        mTvTags.setVisibility(TextUtils.isEmpty(mVoteDetailsModel.getTags()) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(mVoteDetailsModel.getTitle());
        mTvTitle.setVisibility(TextUtils.isEmpty(mVoteDetailsModel.getTitle()) ? View.GONE : View.VISIBLE);
        mTvDesc.setText(mVoteDetailsModel.getDesc());
    }

    private void queryComment() {
        HttpParams httpParams = new HttpParams();
        // The page number and stored token go in the query string; the empty httpParams add
        // nothing.
        OkHttpUtils.get("http://mapi.vote-hub.example/woshuo/list_speak/" + getIntent().getStringExtra("topic_id") + "?p=" + mPage + "&token=" + SPUtils.get(this, "token", ""))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<Paging<VoteModel>>(new TypeToken<Paging<VoteModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<VoteModel>> result, Call call, Response response) {
                        // A non-zero status shows the server's info text and leaves the list as it
                        // was.
                        if (result.getStatus() == 0) {
                            /**
                             * 数据加载成功
                             */
                            if (mPage == 0) {
                                // On the first page the old data is dropped and a fresh
                                // placeholder is put back at index 0 before the new items.
                                mVoteModels.clear();
                                mVoteModels.add(createEmptyVoteModel());
                            }
                            if (result.getData().getItems() != null && result.getData().getItems().size() > 0) {
                                // A short page means the end: with page size 10, a 4-item response
                                // leaves mPage unchanged and stops paging, while a 10-item
                                // response moves mPage to 1 and allows load-more.
                                if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                    mHasNextPage = false;
                                } else {
                                    mPage++;
                                    mHasNextPage = true;
                                }
                                mVoteModels.addAll(result.getData().getItems());
                            }
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }

                        // Runs on every success path, so both refresh and load-more indicators
                        // close along with the initial dialog.
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        /**
                         * 数据加载失败
                         * 在此处显示错误
                         */
                        PromptUtils.showError(mContext, response);
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }

                });
    }

    /**
     * Builds the entry for index 0 from stored preferences: name "uname" with a fallback label,
     * photo "uphoto", and empty content with zero likes.
     */
    private VoteModel createEmptyVoteModel() {
        VoteModel model = new VoteModel();
        model.setNickname((String) SPUtils.get(this, "uname", "未登录"));
        model.setThumb((String) SPUtils.get(this, "uphoto", ""));
        model.setImage("");
        model.setContent("");
        model.setZan_num(0);
        model.setBefore_icon("");
        model.setAfter_icon("");
        return model;
    }

    /**
     * 登录回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // An empty list means no placeholder has been built yet, so there is nothing to update.
        if (mVoteModels.isEmpty()) {
            return;
        }
        // After login, only the placeholder is refreshed from preferences; fetched comments keep
        // their previous state.
        mVoteModels.get(0).setNickname((String) SPUtils.get(this, "uname", "未登录"));
        mVoteModels.get(0).setThumb((String) SPUtils.get(this, "uphoto", ""));
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }


    private void queryDanmaku() {
        HttpParams httpParams = new HttpParams();
        OkHttpUtils.get("http://mapi.vote-hub.example/woshuo/barrage/" + getIntent().getStringExtra("topic_id"))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<Paging<DanmakuModel>>(new TypeToken<Paging<DanmakuModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<DanmakuModel>> result, Call call, Response response) {
                        // Failures and non-zero statuses are ignored, so the overlay simply shows
                        // nothing from the server.
                        if (result.getStatus() == 0) {
                            /**
                             * 数据加载成功
                             */
                            if (result.getData().getItems() != null && result.getData().getItems().size() > 0) {
                                creatDanmakuItems(result.getData().getItems());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        /**
                         * 数据加载失败
                         */
                    }

                });
    }

    private void creatDanmakuItems(List<DanmakuModel> list) {
        List<IDanmakuItem> danmakuItems = new ArrayList<IDanmakuItem>();
        for (int i = 0; i < list.size(); i++) {
            // Uses the view's current width as the start value, and alternates the last argument
            // between 2.0 for even indices and 1.0 for odd ones.
            danmakuItems.add(new DanmakuItem(this, new SpannableString(list.get(i).getContent()), mDanmakuView.getWidth(), 0, 0xffffffff, 0, i % 2 != 0 ? 1.0F : 2.0F));
        }
        // Adds the whole batch in one call, passing true for the second argument.
        mDanmakuView.addItem(danmakuItems, true);
    }

    private void sendDanmaku() {
        final String danmaku = mEtDanmaku.getText().toString().trim();
        // Blank or whitespace-only input does nothing; nothing is shown and nothing is posted.
        if (!TextUtils.isEmpty(danmaku)) {
            // The item is shown at the head of the overlay before the post, so it appears even if
            // the server later rejects it.
            IDanmakuItem iDanmakuItem = new DanmakuItem(this, new SpannableString(danmaku), mDanmakuView.getWidth(), 0, 0xff0000ff, 0, 0.5F);
            mDanmakuView.addItemToHead(iDanmakuItem);
            HttpParams httpParams = new HttpParams();
            httpParams.put("token", (String) SPUtils.get(mContext, "token", ""));
            httpParams.put("topic_id", getIntent().getStringExtra("topic_id"));
            httpParams.put("content", danmaku);
            OkHttpUtils.post("http://mapi.vote-hub.example/woshuo/send")
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(httpParams)
                    .execute(new JsonCallback<String>(String.class) {
                        @Override
                        public void onSuccess(Result<String> result, Call call, Response response) {
                            ToastUtils.showShort(mContext, result.getInfo());
                            // The input is cleared only on status 0, so after a failure the text
                            // stays for another try; the info text is shown either way.
                            if (result.getStatus() == 0) {
                                mEtDanmaku.setText("");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            PromptUtils.showError(mContext, response);
                        }
                    });
        }
    }


    private void zan(final int position) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(mContext, "token", ""));
        // Sends the id of the entry at this list index.
        httpParams.put("speak_id", mVoteModels.get(position).getId());
        OkHttpUtils.post("http://mapi.vote-hub.example/woshuo/like")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            /**
                             * 数据加载成功
                             */
                            mVoteModels.get(position).setZan_num(mVoteModels.get(position).getZan_num() + 1);
                            mVoteModels.get(position).setIs_zan(1);
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        /**
                         * 数据加载失败
                         * 在此处显示错误
                         */
                        PromptUtils.showError(mContext, response);
                    }

                });
    }

    /**
     * Opens the share popup; bitmap chooses the branch: null shares the title, text, image URL and
     * link, and non-null shares or publishes the image.
     */
    private void showSocializePanel(final String title, final String text, final String imageUrl, final Bitmap bitmap, final String targetUrl) {

        SocializePopupWindow popupWindow = new SocializePopupWindow(this, new AdapterView.OnItemClickListener() {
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
                        // Item 3 publishes inside the app instead of sharing out, and needs login.
                        if (isLogin()) {
                            if (bitmap == null) {
                                Intent it = new Intent(mContext, PublishShareActivity.class);
                                it.putExtra("title", title);
                                it.putExtra("imageUrl", imageUrl);
                                // The topic id, not targetUrl, is passed under the "targetUrl"
                                // extra, together with type 10.
                                it.putExtra("targetUrl", getIntent().getStringExtra("topic_id"));
                                it.putExtra("type", 10);
                                startActivity(it);
                            } else {
                                // The poster bitmap is written to a file first, because the
                                // publishing screen receives it as a file path; a failed save
                                // shows a toast and stops.
                                File file = FileUtils.bitmap2file(mContext, bitmap);
                                if (file == null) {
                                    ToastUtils.showShort(mContext, "保存失败");
                                    return;
                                }
                                Intent it = new Intent(mContext, PublishDynamicActivity.class);
                                it.putExtra("image", file.getAbsolutePath());
                                startActivity(it);
                            }
                        } else {
                            toLogin();
                        }
                        // Returns so the in-app publish item never reaches the external share call
                        // below.
                        return;
                    case 4:
                        share_media = SHARE_MEDIA.QQ;
                        break;
                    case 5:
                        share_media = SHARE_MEDIA.QZONE;
                        break;
                }

                /**
                 * 调用分享接口
                 */
                if (bitmap == null) {
                    share(share_media, title, text, imageUrl, targetUrl);
                } else {
                    share(share_media, title, text, bitmap, targetUrl);
                }
            }
        });
        popupWindow.show(new View(this));
    }

}
