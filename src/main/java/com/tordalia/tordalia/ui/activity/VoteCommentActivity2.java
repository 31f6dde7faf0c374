/*
 * Shows a topic's comment wall: a header with the topic's logo, tags, title and description,
 * followed by a two-column staggered grid of comments loaded page by page. Once the first page
 * arrives, the grid's first entry is a placeholder for the current user. The header and the
 * comments come from two independent GET requests keyed by the "topic_id" intent extra.
 * Pull-to-refresh resets to page 0 and repeats both requests, while load-more asks for the next
 * page only if the previous page was full. mVoteModels is shared with the adapter, so each change
 * to it is followed by notifyDataSetChanged on the header wrapper. Sharing a comment draws an
 * on-screen poster into a bitmap after three chained image loads, while sharing the topic uses the
 * share fields of the topic details.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.event.LoginEvent;
import com.tordalia.tordalia.model.VoteDetailsModel;
import com.tordalia.tordalia.model.VoteModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.VoteCommentAdapter2;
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
 * Acts as both refresh and load-more listener for the swipe layout; initEvents attaches it to
 * both.
 */
public class VoteCommentActivity2 extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private RecyclerView mRecyclerView;
    /**
     * Wraps the comment adapter so mHeaderView takes adapter position 0, which shifts every
     * comment down by one. Data changes are announced on this wrapper, not on the inner adapter.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private View mHeaderView;
    private VoteCommentAdapter2 mVoteCommentAdapter;

    private ImageView mIvLogo;
    private TextView mTvTags;
    private TextView mTvTitle;
    private TextView mTvDesc;

    /**
     * Stays null until queryHeader succeeds. Both share paths return early while it is null,
     * because they need its title, QR code or share fields.
     */
    private VoteDetailsModel mVoteDetailsModel;
    /**
     * This is the same list instance handed to VoteCommentAdapter2, so adding or clearing here
     * changes what the grid shows. After the first page loads, index 0 holds the placeholder from
     * createEmptyVoteModel.
     */
    private List<VoteModel> mVoteModels;
    /**
     * Sent as the "p" query parameter. It advances only when a full page came back, so a short
     * page is never requested past.
     */
    private int mPage = 0;
    /**
     * Starts false and is only set by queryComment responses, so load-more before any full page
     * just shows the no-more prompt.
     */
    private boolean mHasNextPage;

    private RelativeLayout poster; //海报

    /**
     * These poster children are looked up in the activity's own layout, not in the header. onShare
     * fills them before the poster is captured.
     */
    private TextView tvTitle;
    private ImageView ivHeader;
    private TextView tvUname1;
    private TextView tvUname2;
    private ImageView ivImg;
    private TextView tvTxt;
    private ImageView ivQrcode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onLoginEvent is delivered only while
        // the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_comment2;
    }

    @Override
    protected void initViews() {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_recyclerview);
        // Two vertical columns. The header takes a cell like any other item unless the wrapper or
        // adapter spans it.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Insets are raw pixel values. Odd adapter positions get left 28 and right 14,
                // even ones get left 14 and right 28. For example, position 3 gets left 28 and
                // right 14.
                outRect.left = 28;
                outRect.right = 28;
                if (parent.getChildAdapterPosition(view) % 2 != 0) {
                    outRect.right = 14;
                } else {
                    outRect.left = 14;
                }
                // Position 0 is the header from HeaderAndFooterWrapper, so it gets no side insets.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = 0;
                    outRect.right = 0;
                }
            }
        });
        mCustomSwipeToLoadLayout.setTargetView(mRecyclerView);
        // Must run here, before initData, because initData adds mHeaderView to the wrapper.
        prepareHeaderView();
    }

    public void prepareHeaderView() {
        // Inflated without a parent. Its text and image views are kept in fields so that
        // setHeaderData can fill them whenever a header response arrives.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.headerview_vote2, null);
        mIvLogo = (ImageView) mHeaderView.findViewById(R.id.iv_logo);
        mTvTags = (TextView) mHeaderView.findViewById(R.id.tv_tags);
        mTvTitle = (TextView) mHeaderView.findViewById(R.id.tv_title);
        mTvDesc = (TextView) mHeaderView.findViewById(R.id.tv_desc);

        //海报
        poster = (RelativeLayout) findViewById(R.id.poster);
        tvTitle = (TextView) findViewById(R.id.poster_title);
        ivHeader = (ImageView) findViewById(R.id.poster_header);
        tvUname1 = (TextView) findViewById(R.id.poster_uname1);
        tvUname2 = (TextView) findViewById(R.id.poster_uname2);
        ivImg = (ImageView) findViewById(R.id.poster_img);
        tvTxt = (TextView) findViewById(R.id.poster_txt);
        ivQrcode = (ImageView) findViewById(R.id.poster_qrcode);


    }

    @Override
    protected void initData() {
        mVoteModels = new ArrayList<>();
        mVoteCommentAdapter = new VoteCommentAdapter2(mContext, mVoteModels);
        // The comment adapter is wrapped first, then the header is added, and only then is the
        // wrapper set on the RecyclerView.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mVoteCommentAdapter);
        mHeaderAndFooterWrapper.addHeaderView(mHeaderView);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.notifyDataSetChanged();

        // Only the queryComment callbacks close this dialog; queryHeader never touches it.
        showProgressDialog("正在加载");
        // The two requests run independently, and their responses may arrive in either order.
        queryHeader();
        queryComment();
    }

    @Override
    protected void initEvents() {
        mCustomSwipeToLoadLayout.setOnRefreshListener(this);
        mCustomSwipeToLoadLayout.setOnLoadMoreListener(this);
        mVoteCommentAdapter.setOnItemClickListener(new VoteCommentAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only position 1 reacts to a click. Request code 1011 is matched in
                // onActivityResult, which expects result code 1012 and a "vote" extra.
                if (1 == position) {
                    if (isLogin()) {
                        Intent intent = new Intent(mContext, PublishVoteActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("topic_id", getIntent().getStringExtra("topic_id"));
                        startActivityForResult(intent, 1011);
                    } else {
                        toLogin();
                    }
                }
            }
        });
        mVoteCommentAdapter.setOnZanClickListener(new VoteCommentAdapter2.OnZanClickListener() {
            @Override
            public void onZan(int position) {
                if (isLogin()) {
                    // zan receives the adapter's position and uses it directly as an index into
                    // mVoteModels.
                    zan(position);
                } else {
                    toLogin();
                }
            }
        });
        mVoteCommentAdapter.setOnShareClickListener(new VoteCommentAdapter2.OnShareClickListener() {
            @Override
            public void onShare(final int position) {
                //分享
                if (isLogin()) {
                    // The poster needs the topic title and QR code, so nothing happens until the
                    // header has loaded.
                    if (mVoteDetailsModel == null) {
                        return;
                    }
                    tvTitle.setText(mVoteDetailsModel.getTitle());
                    // The current user's name comes from the "uname" preference, while the comment
                    // author's nickname follows "by:".
                    tvUname1.setText((String) SPUtils.get(mContext, "uname", ""));
                    tvUname2.setText("by:" + mVoteModels.get(position).getNickname());
                    String txt = mVoteModels.get(position).getContent();
                    if (!TextUtils.isEmpty(txt)) {
                        tvTxt.setText(txt);
                        // Short text is shown large. For example, "hello" has 5 characters and
                        // gets size 30, while "hello world" has 11 and gets 14.
                        if (txt.length() > 6) {
                            tvTxt.setTextSize(14);
                        } else {
                            tvTxt.setTextSize(30);
                        }
                    } else {
                        tvTxt.setText("");
                    }
                    // Three loads run one after another: the user's photo, then the topic QR code,
                    // then the comment image. Each load starts only in the previous one's
                    // onResourceReady, so the poster is captured only after all three bitmaps are
                    // set. Because only onResourceReady continues the chain, a failed load stops
                    // it and no share panel opens.
                    Glide.with(mContext).load(SPUtils.get(mContext, "uphoto", "")).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resources, GlideAnimation anim) {
                            ivHeader.setImageBitmap(resources);
                            Glide.with(mContext).load(mVoteDetailsModel.getQrcode()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                @Override
                                public void onResourceReady(Bitmap resources, GlideAnimation anim) {
                                    ivQrcode.setImageBitmap(resources);

                                    // Uses the comment's image when it is non-empty, and otherwise
                                    // its background.
                                    Glide.with(mContext).load(!TextUtils.isEmpty(mVoteModels.get(position).getImage()) ? mVoteModels.get(position).getImage() : mVoteModels.get(position).getBackground()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL){
                                        @Override
                                        public void onResourceReady(Bitmap resources, GlideAnimation anim) {
                                            ivImg.setImageBitmap(resources);

                                            // Enabling the drawing cache makes getDrawingCache
                                            // render the poster. The bitmap is copied with
                                            // createBitmap because turning the cache off again
                                            // releases the view-owned bitmap.
                                            poster.setDrawingCacheEnabled(true);
                                            Bitmap b = poster.getDrawingCache();
                                            if (b != null) {
                                                b = Bitmap.createBitmap(b);
                                            }
                                            poster.setDrawingCacheEnabled(false);
                                            if (b != null) {
                                                // Passing a non-null bitmap with empty strings sends
                                                // the panel into its bitmap branches for both in-app
                                                // publishing and platform sharing.
                                                showSocializePanel("", "", "", b, "");
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else {
                    toLogin();
                }
            }
        });
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onRightIconClick() {
        super.onRightIconClick();
        if (mVoteDetailsModel == null) {
            return;
        }
        // A null bitmap makes the panel share by image URL and target URL, and makes slot 3 open
        // PublishShareActivity.
        showSocializePanel(mVoteDetailsModel.getShare_title(),
                mVoteDetailsModel.getShare_desc(),
                mVoteDetailsModel.getShare_img(),
                null,
                mVoteDetailsModel.getShare_url());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1011 is the request code used when opening PublishVoteActivity. Any other result code,
        // or a missing intent, leaves the list untouched.
        if (requestCode == 1011 && resultCode == 1012) {
            if (data != null) {
                VoteModel model = (VoteModel) data.getSerializableExtra("vote");
                // Index 1 places the new comment directly after the placeholder at index 0. It
                // relies on the list already holding at least that placeholder, since add(1, ...)
                // on an empty list throws.
                mVoteModels.add(1, model);
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // mHasNextPage reflects the last comment response. When it is false, the spinner is
        // stopped here because no request will complete it.
        if (mHasNextPage) {
            queryComment();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the page makes the next comment response clear the list and rebuild the
        // placeholder. The header is also requested again.
        mPage = 0;
        queryHeader();
        queryComment();
    }

    private void queryHeader() {
        // The topic_id extra is appended directly to the path. The tag ties the request to this
        // activity.
        OkHttpUtils.get("http://mobile.service.example/votes_206" + getIntent().getStringExtra("topic_id"))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonCallback<VoteDetailsModel>(VoteDetailsModel.class) {
                    @Override
                    public void onSuccess(Result<VoteDetailsModel> result, Call call, Response response) {
                        // Any other outcome, including onError, leaves the header as it was and
                        // shows no message.
                        if (result != null && result.getData() != null && result.getStatus() == 0) {
                            mVoteDetailsModel = result.getData();
                            setHeaderData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }

    private void setHeaderData() {
        Glide.with(mContext).load(mVoteDetailsModel.getLogo()).into(mIvLogo);
        mTvTags.setText(mVoteDetailsModel.getTags());
        // Tags and title are hidden when empty, while the description view is always left visible.
        mTvTags.setVisibility(TextUtils.isEmpty(mVoteDetailsModel.getTags()) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(mVoteDetailsModel.getTitle());
        mTvTitle.setVisibility(TextUtils.isEmpty(mVoteDetailsModel.getTitle()) ? View.GONE : View.VISIBLE);
        mTvDesc.setText(mVoteDetailsModel.getDesc());
    }

    private void queryComment() {
        // The params stay empty. The page, topic and token all travel in the URL query string.
        HttpParams httpParams = new HttpParams();
        OkHttpUtils.get("http://api.service.example/woshuo/list_speak/" + getIntent().getStringExtra("topic_id") + "?p=" + mPage + "&token=" + SPUtils.get(this, "token", ""))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<Paging<VoteModel>>(new TypeToken<Paging<VoteModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<VoteModel>> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            if (result.getData().getItems() != null && result.getData().getItems().size() > 0) {
                                // A first-page response replaces everything: the list is cleared
                                // and the placeholder goes back in at index 0 before the items are
                                // appended.
                                if (mPage == 0) {
                                    mVoteModels.clear();
                                    mVoteModels.add(createEmptyVoteModel());
                                }
                                // A short page ends the paging. For example, with a page size of
                                // 10, 10 items bump mPage from 0 to 1 and keep paging on, while 7
                                // items set mHasNextPage to false and leave mPage unchanged.
                                if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                    mHasNextPage = false;
                                } else {
                                    mPage++;
                                    mHasNextPage = true;
                                }
                                mVoteModels.addAll(result.getData().getItems());
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                            } else {
                                // An empty first page still shows the placeholder alone. An empty
                                // later page only stops further loading.
                                if (mPage == 0) {
                                    mVoteModels.clear();
                                    mVoteModels.add(createEmptyVoteModel());
                                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                                }
                                mHasNextPage = false;
                            }
                        } else {
                            // A non-zero status shows the server's info text and leaves the list
                            // and paging state as they were.
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        // Both the success and error callbacks stop the swipe animation and close
                        // the loading dialog, whatever the result was.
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
     * Builds the local-only entry for the current user. It falls back to the literal default name
     * when "uname" is not stored, and gets empty image and icon fields and zero likes.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // The first entry is the placeholder for the current user; it exists only after comments loaded
        if (mVoteModels.isEmpty()) {
            return;
        }
        // Only the placeholder at index 0 is updated with the newly stored name and photo. Real
        // comments keep their authors.
        mVoteModels.get(0).setNickname((String) SPUtils.get(this, "uname", "未登录"));
        mVoteModels.get(0).setThumb((String) SPUtils.get(this, "uphoto", ""));
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * Posts the token and the comment id. The final position is read again when the response
     * arrives, so it indexes whatever entry is at that position at that moment.
     */
    private void zan(final int position) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", (String) SPUtils.get(mContext, "token", ""));
        httpParams.put("speak_id", mVoteModels.get(position).getId());
        OkHttpUtils.post("http://api.service.example/woshuo/like")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // The count and liked flag are updated locally by one, without
                            // fetching the comment again.
                            mVoteModels.get(position).setZan_num(mVoteModels.get(position).getZan_num() + 1);
                            mVoteModels.get(position).setIs_zan(1);
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                    }
                });
    }


    /**
     * Opens the share popup. The caller chooses URL sharing by passing a null bitmap, or image
     * sharing by passing one.
     */
    private void showSocializePanel(final String title, final String text, final String imageUrl, final Bitmap bitmap, final String targetUrl) {
        SocializePopupWindow popupWindow = new SocializePopupWindow(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SHARE_MEDIA platform = null;
                // Popup slots 0 to 5 map to WeChat, WeChat Moments, Sina Weibo, in-app publishing,
                // QQ and Qzone. Any other slot leaves platform null.
                switch (position) {
                    case 0:
                        platform = SHARE_MEDIA.WEIXIN;
                        break;
                    case 1:
                        platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case 2:
                        platform = SHARE_MEDIA.SINA;
                        break;
                    case 3:
                        // Slot 3 stays inside the app and needs a login, opening the login flow
                        // otherwise.
                        if (isLogin()) {
                            if (bitmap == null) {
                                Intent it = new Intent(mContext, PublishShareActivity.class);
                                it.putExtra("title", title);
                                it.putExtra("imageUrl", imageUrl);
                                // The topic_id extra is passed under the "targetUrl" key, with
                                // type 10.
                                it.putExtra("targetUrl", getIntent().getStringExtra("topic_id"));
                                it.putExtra("type", 10);
                                startActivity(it);
                            } else {
                                // The bitmap is saved to a file so its path can be passed in the
                                // intent. If saving fails, a toast is shown and nothing opens.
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
                        // Returns here so that slot 3 never reaches the platform share below.
                        return;
                    case 4:
                        platform = SHARE_MEDIA.QQ;
                        break;
                    case 5:
                        platform = SHARE_MEDIA.QZONE;
                        break;
                }
                // The inherited share overload is chosen by whether a poster bitmap was supplied,
                // using either the image URL or the bitmap.
                if (bitmap == null) {
                    share(platform, title, text, imageUrl, targetUrl);
                } else {
                    share(platform, title, text, bitmap, targetUrl);
                }
            }
        });
        // A new, unattached View is passed as the anchor argument to show.
        popupWindow.show(new View(this));
    }
}
