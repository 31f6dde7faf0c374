/*
 * Shows one live post loaded by id, and lets a logged-in user zan it or its comments, post
 * top-level comments or replies, and delete their own comments. The id comes from the launching
 * intent. query loads the post, and setData fills the views and copies the post's comments into
 * the list that backs the comment adapter. Later adds, deletes and zans change that list and the
 * views locally once the server reports status 0. They also post an EventBus event keyed by the
 * post id, and both comment counters are recomputed from the list's size.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.event.LiveCommentDeleteEvent;
import com.tordalia.tordalia.event.LiveCommentEvent;
import com.tordalia.tordalia.event.LiveZanEvent;
import com.tordalia.tordalia.model.DynamicCommentModel;
import com.tordalia.tordalia.model.LiveModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.DynamicDetailsCommentAdapter;
import com.tordalia.tordalia.ui.adapter.NinePhotoAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.AdjustGridView;
import com.tordalia.tordalia.ui.widget.AdjustListView;
import com.tordalia.tordalia.ui.widget.popup.CommentPopupWindow;
import com.tordalia.tordalia.util.DateUtils;
import com.tordalia.tordalia.util.DensityUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LiveDetailsActivity extends BaseActivity {

    /**
     * View references bound once in initViews; every other method assumes they are already set.
     */
    private ScrollView mScrollView;
    private ImageView mIvThumb;
    private TextView mTvUsername;
    private TextView mTvTitle;
    private ImageView mIvBigimg;
    private AdjustGridView mAgvImg;
    private JCVideoPlayerStandard mVideoPlayer;
    private TextView mTvTime;
    private TextView mTvZan;
    private TextView mTvComment;
    private TextView mTvCommentNum;
    private AdjustListView mAlvComment;
    private FrameLayout mFlSendComment;


    /**
     * Replaced wholesale by the model returned from query, so its fields reflect the last
     * successful load rather than later local changes.
     */
    private LiveModel mLiveModel;
    private DynamicDetailsCommentAdapter mDynamicDetailsCommentAdapter;
    /**
     * setData clears and refills this same instance, which is the one handed to the adapter in
     * initData.
     */
    private List<DynamicCommentModel> mDynamicCommentModels;

    /**
     * Creating the model here lets initData store the id on it before the first request.
     */
    public LiveDetailsActivity() {
        mLiveModel = new LiveModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_details;
    }

    @Override
    protected void initViews() {
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mIvThumb = (ImageView) findViewById(R.id.iv_thumb);
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBigimg = (ImageView) findViewById(R.id.iv_bigimg);
        mAgvImg = (AdjustGridView) findViewById(R.id.agv_img);
        mVideoPlayer = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvZan = (TextView) findViewById(R.id.tv_zan);
        mTvComment = (TextView) findViewById(R.id.tv_comment);
        mTvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        mAlvComment = (AdjustListView) findViewById(R.id.alv_comment);
        // Keeps the comment list from taking focus, which inside a ScrollView can make the view
        // jump to the list when it fills.
        mAlvComment.setFocusable(false);
        mFlSendComment = (FrameLayout) findViewById(R.id.fl_send_comment);
    }

    @Override
    protected void initData() {
        // The id is stored on the otherwise empty model so query can build its request path from
        // it; a missing extra leaves it null.
        mLiveModel.setId(getIntent().getStringExtra("id"));
        mDynamicCommentModels = new ArrayList<>();
        // The adapter receives "" and the isDisable extra, which is false when absent; the list
        // must exist first because the adapter is given this exact instance.
        mDynamicDetailsCommentAdapter = new DynamicDetailsCommentAdapter(this, mDynamicCommentModels, "", getIntent().getBooleanExtra("isDisable", false));
        mAlvComment.setAdapter(mDynamicDetailsCommentAdapter);
        // Loading starts here, so initViews must already have bound the views that setData fills.
        query();
    }

    @Override
    protected void initEvents() {
        // Both views are handled in onMyClick through the activity's shared listener.
        mTvZan.setOnClickListener(this);
        mFlSendComment.setOnClickListener(this);
        mAlvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Without login, neither deletion nor reply is offered; the user is sent to login
                // instead.
                if (LiveDetailsActivity.this.isLogin()){
                    // A comment whose author uid equals the stored "uid" offers deletion; any
                    // other comment opens a reply box.
                    if (mDynamicCommentModels.get(position).getFrom_uid().equals(SPUtils.get(mContext, "uid", ""))) {
                        new MaterialDialog.Builder(mContext)
                                .content(R.string.confirm_delete_message)
                                .positiveText(android.R.string.ok)
                                .negativeText(android.R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The position is the one from the tap; deleteComment
                                        // captures the element at that position immediately.
                                        deleteComment(position);
                                    }
                                })
                                .show();
                    } else {
                        final CommentPopupWindow popupWindow = new CommentPopupWindow(LiveDetailsActivity.this);
                        popupWindow.show(view);
                        // The hint names the author of the tapped comment as the person being
                        // replied to.
                        popupWindow.setHint("回复 " + mDynamicCommentModels.get(position).getFrom_username());
                        popupWindow.setOnSendClickListener(new CommentPopupWindow.OnSendClickListener() {
                            @Override
                            public void onSend(String content) {
                                // A reply is type 2 with the tapped comment's author as recipient;
                                // the sender fields come from the stored "uid", "uname" and
                                // "uphoto" values, each defaulting to "".
                                comment(mLiveModel.getId(),
                                        (String) SPUtils.get(mContext, "uid", ""),
                                        (String) SPUtils.get(mContext, "uname", ""),
                                        (String) SPUtils.get(mContext, "uphoto", ""),
                                        mDynamicCommentModels.get(position).getFrom_uid(),
                                        mDynamicCommentModels.get(position).getFrom_username(),
                                        content,
                                        2);
                                // The popup closes right after the request is started, before the
                                // server answers.
                                popupWindow.dismiss();
                            }
                        });
                    }
                }else{
                LiveDetailsActivity.this.toLogin();
            }
            }
        });

        // A comment-level zan passes the row position, which zan uses both to add "_id" and to
        // update that row on success; the adapter must already exist, so initData has to run
        // before this.
        mDynamicDetailsCommentAdapter.setOnZanClickListener(new DynamicDetailsCommentAdapter.OnZanClickListener() {
            @Override
            public void onZan(int position, View v) {
                zan(position);
            }
        });
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.fl_send_comment:
                if (!LiveDetailsActivity.this.isLogin()) {
                    LiveDetailsActivity.this.toLogin();
                    return;
                }else{
                    final CommentPopupWindow popupWindow = new CommentPopupWindow(this);
                    popupWindow.show(v);
                    popupWindow.setOnSendClickListener(new CommentPopupWindow.OnSendClickListener() {
                        @Override
                        public void onSend(String content) {
                            // A top-level comment is type 1 with an empty recipient uid and name.
                            comment(
                                    mLiveModel.getId(),
                                    (String) SPUtils.get(mContext, "uid", ""),
                                    (String) SPUtils.get(mContext, "uname", ""),
                                    (String) SPUtils.get(mContext, "uphoto", ""),
                                    "",
                                    "",
                                    content,
                                    1);
                            popupWindow.dismiss();
                        }
                    });
                }
                break;
            case R.id.tv_zan:
                if(!LiveDetailsActivity.this.isLogin()){
                    LiveDetailsActivity.this.toLogin();
                    return;
                }else{
                    // -1 means the post itself rather than a comment; zan checks for this value.
                    zan(-1);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback once the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * 请求网络
     */
    private void query() {
        // The dialog is hidden in both the success and the error callback, so it closes on every
        // outcome.
        showProgressDialog("正在加载");
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", (String) SPUtils.get(this, "uid", ""));
        // NO_CACHE forces a network fetch on each load; the current uid goes along as a parameter.
        OkHttpUtils.get("http://api.example/" + "live_app_content/" + mLiveModel.getId())
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<LiveModel>(LiveModel.class) {
                    @Override
                    public void onSuccess(Result<LiveModel> result, Call call, Response response) {
                        // Status 0 is the only success code; any other status shows the server's
                        // info text and leaves the views unchanged.
                        if (result.getStatus() == 0) {
                            mLiveModel = result.getData();
                            setData();
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 赋值
     */
    private void setData() {
        Glide.with(this).load(mLiveModel.getLogo()).placeholder(R.drawable.default_header_photo).error(R.drawable.default_header_photo).into(mIvThumb);
        // The title goes into the username view and the content into the title view.
        mTvUsername.setText(mLiveModel.getTitle());
        mTvTitle.setText(mLiveModel.getContent());
        //是否显示正文
        mTvTitle.setVisibility(TextUtils.isEmpty(mLiveModel.getContent()) ? View.GONE : View.VISIBLE);

        // Type 1 shows the first image large, type 2 shows all images in a grid, and any other
        // type shows the video with the first image as its thumbnail.
        if (1 == mLiveModel.getType()) {
            if (mLiveModel.getImg_url() != null && mLiveModel.getImg_url().size() > 0) {
                mIvBigimg.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(mLiveModel.getImg_url().get(0))
                        .placeholder(R.color.app_background_color)
                        .error(R.color.app_background_color)
                        .into(mIvBigimg);
            } else {
                mIvBigimg.setVisibility(View.GONE);
            }
            mIvBigimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview receives the first URL as the one to open plus the full list.
                    Intent it = new Intent(mContext, PicturePreviewActivity.class);
                    it.putExtra("url", mLiveModel.getImg_url().get(0));
                    it.putExtra("pics", (Serializable) mLiveModel.getImg_url());
                    mContext.startActivity(it);
                }
            });
        } else if (2 == mLiveModel.getType()) {
            mAgvImg.setVisibility(View.VISIBLE);
            // Built from the current params so width and height are copied, then width, height and
            // top margin are overridden.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mAgvImg.getLayoutParams());
            // Exactly 4 images give a 161dp-wide, 2-column grid (2x2); any other count gives 244dp
            // and 3 columns, e.g. 5 images fill one row of 3 and one of 2.
            params.width = DensityUtils.dp2px(mContext, mLiveModel.getImg_url().size() == 4 ? 161 : 244);
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.setMargins(0, DensityUtils.dp2px(mContext, 12), 0, 0);
            mAgvImg.setLayoutParams(params);
            mAgvImg.setNumColumns(mLiveModel.getImg_url().size() == 4 ? 2 : 3);
            mAgvImg.setAdapter(new NinePhotoAdapter(mContext, mLiveModel.getImg_url()));
            mAgvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent it = new Intent(mContext, PicturePreviewActivity.class);
                    // The tapped cell's URL opens first, with the whole list passed for paging.
                    it.putExtra("url", mLiveModel.getImg_url().get(position));
                    it.putExtra("pics", (Serializable) mLiveModel.getImg_url());
                    mContext.startActivity(it);
                }
            });
        } else {
            mVideoPlayer.setVisibility(View.VISIBLE);
            mVideoPlayer.setUp(mLiveModel.getVideo_url(), 1, "");
            if (mLiveModel.getImg_url() != null && mLiveModel.getImg_url().size() > 0) {
                Glide.with(mContext).load(mLiveModel.getImg_url().get(0)).into(mVideoPlayer.thumbImageView);
            }
        }

        // created_at is converted to a date and then formatted for display by DateUtils.
        mTvTime.setText(DateUtils.toDynamicDate(DateUtils.timestamp2Date(mLiveModel.getCreated_at())));
        mTvZan.setText(mLiveModel.getSupport() + "");
        // The initial state comes from is_support; any non-zero value disables the view, see
        // setZanDrawable.
        setZanDrawable(mTvZan, mLiveModel.getIs_support());

        mTvComment.setText(mLiveModel.getComments().size() + "");
        mTvCommentNum.setText(mLiveModel.getComments().size() + "个评论");

        // Clearing first makes a repeated load replace the comments rather than append to them.
        mDynamicCommentModels.clear();
        mDynamicCommentModels.addAll(mLiveModel.getComments());
        mDynamicDetailsCommentAdapter.notifyDataSetChanged();
    }

    /**
     * 点赞
     */
    private void zan(final int position) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("cid", mLiveModel.getId());
        httpParams.put("uid", (String) SPUtils.get(this, "uid", ""));
        // "_id" is added only for a comment zan; a post zan sends just "cid" (the post id) and
        // "uid".
        if (position != -1) {
            httpParams.put("_id", mDynamicCommentModels.get(position).get_id());
        }

        OkHttpUtils.post("http://api.example/" + "live_app_support_post")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            if (position != -1) {
                                // On success the row is updated in place without reloading: its
                                // count rises by one, e.g. 3 becomes 4, and is_zan becomes 1.
                                mDynamicCommentModels.get(position).setZan_num(mDynamicCommentModels.get(position).getZan_num() + 1);
                                mDynamicCommentModels.get(position).setIs_zan(1);
                                mDynamicDetailsCommentAdapter.notifyDataSetChanged();
                            } else {
                                // The shown count is the loaded support plus one, e.g. 7 shows 8;
                                // setZanDrawable then disables the view so it does not fire again.
                                mTvZan.setText((mLiveModel.getSupport() + 1) + "");
                                setZanDrawable(mTvZan, 1);
                                //发送事件
                                EventBus.getDefault().post(new LiveZanEvent(mLiveModel.getId()));
                            }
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
     * @param isZan 是否被点赞，0没有，1点赞了
     */
    private void setZanDrawable(TextView textView, int isZan) {
        Drawable drawable;
        // Only 0 counts as not zanned; any other value selects the checked icon.
        if (0 == isZan) {
            textView.setEnabled(true);
            drawable = mContext.getResources().getDrawable(R.drawable.ic_dynamic_zan_normal);
        } else {
            // A disabled view does not deliver clicks, so a zanned item cannot be zanned again
            // from here.
            textView.setEnabled(false);
            drawable = mContext.getResources().getDrawable(R.drawable.ic_dynamic_zan_checked);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size here; without this the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 评论
     */
    private void comment(final String to_id, final String from_uid, final String from_username, final String from_thumb, final String to_uid, final String to_username, final String title, final int type) {
        HttpParams httpParams = new HttpParams();
        // The post id is sent as "__v"; the usernames and thumbnail are not sent and only feed the
        // local entry after success.
        httpParams.put("__v", to_id);
        httpParams.put("from_uid", from_uid);
        httpParams.put("to_uid", to_uid);
        httpParams.put("title", title);
        httpParams.put("type", type);
        OkHttpUtils.post("http://api.example/" + "live_app_comments_post")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<DynamicCommentModel>(DynamicCommentModel.class) {
                    @Override
                    public void onSuccess(Result<DynamicCommentModel> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // The local entry uses the server-assigned _id, so deleting this
                            // comment later can address it without a reload.
                            createLiveComment(result.getData().get_id(), from_uid, from_username, from_thumb, to_uid, to_username, title, type);
                            // Counters are recomputed after the append so they include the new
                            // comment.
                            updateCommentNumber();
                            // Other screens receive the full comment data along with the post id.
                            EventBus.getDefault().post(new LiveCommentEvent(
                                    mLiveModel.getId(),
                                    result.getData().get_id(),
                                    from_uid,
                                    from_username,
                                    to_uid,
                                    to_username,
                                    title,
                                    type));
                            // Posting defers the scroll until after the new row is laid out, so
                            // fullScroll reaches the real bottom.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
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
     * Builds the row from the values just sent plus the server's id and appends it at the end;
     * fields not set here keep the model's defaults.
     */
    private void createLiveComment(String _id, String from_uid, String from_username, String from_thumb, String to_uid, String to_username, String title, int type) {
        DynamicCommentModel dynamicCommentModel = new DynamicCommentModel();
        dynamicCommentModel.set_id(_id);
        dynamicCommentModel.setFrom_uid(from_uid);
        dynamicCommentModel.setFrom_username(from_username);
        dynamicCommentModel.setFrom_thumb(from_thumb);
        dynamicCommentModel.setTo_uid(to_uid);
        dynamicCommentModel.setTo_username(to_username);
        dynamicCommentModel.setTitle(title);
        dynamicCommentModel.setType(type);
        mDynamicCommentModels.add(dynamicCommentModel);
        mDynamicDetailsCommentAdapter.notifyDataSetChanged();
    }

    /**
     * 删除评论
     */
    private void deleteComment(final int position) {
        HttpParams httpParams = new HttpParams();
        // Captured before the request so success removes this element rather than whatever sits at
        // the position by then; remove(Object) matches it through equals.
        final DynamicCommentModel deletedComment = mDynamicCommentModels.get(position);
        // Both ids travel in the path; the params object stays empty.
        OkHttpUtils.get("http://api.example/" + "live_app_comments_del" + "/" + mLiveModel.getId() + "/" + deletedComment.get_id())
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // The delete event is posted before the local list changes.
                            EventBus.getDefault().post(new LiveCommentDeleteEvent(
                                    mLiveModel.getId(),
                                    deletedComment.get_id()));
                            mDynamicCommentModels.remove(deletedComment);
                            mDynamicDetailsCommentAdapter.notifyDataSetChanged();
                            updateCommentNumber();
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

    private void updateCommentNumber() {
        // The count is derived from the list size, e.g. 5 loaded, 1 posted and 1 deleted shows 5.
        mTvComment.setText("" + mDynamicCommentModels.size());
        mTvCommentNum.setText(mDynamicCommentModels.size() + "个评论");
    }
}
