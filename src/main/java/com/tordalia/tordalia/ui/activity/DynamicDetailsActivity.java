/*
 * Shows one dynamic, taken from the intent extra "dynamicModel", with its author header, a media
 * area chosen by its type, a zan counter and a comment list, and lets a logged-in user zan it,
 * comment, reply, zan comments, delete their own comments and delete the dynamic if they own it.
 * initData fills the views from the model, then loads comments from the server into mModels, which
 * the comment adapter shares. Most write requests do not change the views themselves; on success
 * they post an EventBus event that this activity also subscribes to. A dynamic zan then bumps the
 * counter, and a new or deleted comment makes queryComment reload the whole list. Zans on a
 * comment are the exception and update their row directly.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.event.DynamicCommentDeleteEvent;
import com.tordalia.tordalia.event.DynamicCommentEvent;
import com.tordalia.tordalia.event.DynamicDeleteEvent;
import com.tordalia.tordalia.event.DynamicZanEvent;
import com.tordalia.tordalia.model.DynamicCommentModel;
import com.tordalia.tordalia.model.DynamicModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.DynamicDetailsCommentAdapter;
import com.tordalia.tordalia.ui.adapter.NinePhotoAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.AdjustGridView;
import com.tordalia.tordalia.ui.widget.AdjustListView;
import com.tordalia.tordalia.ui.widget.popup.CommentPopupWindow;
import com.tordalia.tordalia.util.DateUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicDetailsActivity extends BaseActivity {

    private ImageView mIvThumb;
    private TextView mTvUsername;
    private TextView mTvProfessional;
    private TextView mTvTitle;
    private ImageView mIvBigimg;
    private AdjustGridView mAgvImg;
    private LinearLayout mShareHolder;
    private ImageView mIvShareImage;
    private TextView mTvShareTitle;
    private TextView mTvTime;
    private TextView mTvZan;
    private TextView mTvShare;
    private TextView mTvDel;
    private TextView mTvComment;
    private TextView mTvCommentNum;
    private AdjustListView mListView;
    /**
     * The dynamic being shown. setData reads it to fill every header view, each request sends its
     * id, and onDynamicZanEvent changes its zan count locally.
     */
    private DynamicModel mDynamicModel;
    /**
     * Backing list shared with mAdapter. queryComment clears and refills this same instance rather
     * than replacing it, so the adapter keeps seeing it. List and zan positions index straight
     * into it.
     */
    private List<DynamicCommentModel> mModels;
    private DynamicDetailsCommentAdapter mAdapter;
    private FrameLayout mFlSendComment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_details;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Pairs with the registration in onCreate. Without it the default bus would keep a reference
     * to the destroyed activity and go on delivering events to its dead views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * setData writes into these fields, so they must be bound before initData runs.
     */
    @Override
    protected void initViews() {
        mIvThumb = (ImageView) findViewById(R.id.iv_thumb);
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mTvProfessional = (TextView) findViewById(R.id.tv_professional);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBigimg = (ImageView) findViewById(R.id.iv_bigimg);
        mAgvImg = (AdjustGridView) findViewById(R.id.agv_img);
        mShareHolder = (LinearLayout) findViewById(R.id.ll_share);
        mIvShareImage = (ImageView) findViewById(R.id.iv_share_image);
        mTvShareTitle = (TextView) findViewById(R.id.tv_share_title);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvZan = (TextView) findViewById(R.id.tv_zan);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mTvDel = (TextView) findViewById(R.id.tv_del);
        mTvComment = (TextView) findViewById(R.id.tv_comment);
        mTvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        mListView = (AdjustListView) findViewById(R.id.alv_comment);
        mFlSendComment = (FrameLayout) findViewById(R.id.fl_send_comment);
    }

    /**
     * The order matters. The model must be read before setData uses it. mModels must exist before
     * the adapter is built on it. queryComment comes last because it fills that list. The adapter
     * also gets the author's uid and the "isDisable" flag, which defaults to false.
     */
    @Override
    protected void initData() {
        mDynamicModel = (DynamicModel) getIntent().getSerializableExtra("dynamicModel");
        setData();
        mModels = new ArrayList<>();
        mAdapter = new DynamicDetailsCommentAdapter(this, mModels, mDynamicModel.getUid(), getIntent().getBooleanExtra("isDisable", false));
        mListView.setAdapter(mAdapter);
        queryComment();
    }

    /**
     * Several listeners here use mAdapter, which initData creates, so this must run after
     * initData.
     */
    @Override
    protected void initEvents() {
        // Both the avatar and the username lead to the author's homepage, or close this screen
        // when "isDisable" is set (see toPersonalHomepage).
        mIvThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPersonalHomepage(mDynamicModel.getUid());
            }
        });
        mTvUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPersonalHomepage(mDynamicModel.getUid());
            }
        });
        // The analytics event is recorded before the login check, so clicks by logged-out users
        // are counted too.
        mTvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "likes_click");
                if (isLogin()) {
                    zanDynamic(v);
                } else {
                    toLogin();
                }
            }
        });
        // The big image shows the first image, so the preview gets that url plus the full list.
        mIvBigimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, PicturePreviewActivity.class);
                it.putExtra("url", mDynamicModel.getImages().get(0));
                it.putExtra("pics", (Serializable) mDynamicModel.getImages());
                mContext.startActivity(it);
            }
        });
        // The grid position indexes getImages directly, so the grid adapter must keep the model's
        // image order.
        mAgvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(mContext, PicturePreviewActivity.class);
                it.putExtra("url", mDynamicModel.getImages().get(position));
                it.putExtra("pics", (Serializable) mDynamicModel.getImages());
                mContext.startActivity(it);
            }
        });
        // Dispatches on type, and transmit means something different in each branch. For type 8 it
        // is passed as a job id, for 10 as a topic id, for 11 as an id and end time, and for
        // anything else as a url.
        mShareHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDynamicModel.getType() == 8) {
                    Intent it = new Intent(mContext, JobDetailsActivity.class);
                    it.putExtra("jobId", mDynamicModel.getTransmit());
                    mContext.startActivity(it);
                } else if (mDynamicModel.getType() == 10) {
                    Intent it = new Intent(mContext, VoteCommentActivity2.class);
                    it.putExtra("topic_id", mDynamicModel.getTransmit());
                    mContext.startActivity(it);
                } else if (mDynamicModel.getType() == 11) {
                    // transmit holds "<id>,<endTime>"
                    String[] arr = mDynamicModel.getTransmit().split(",");
                    Intent it = new Intent();
                    it.putExtra("id", arr[0]);
                    it.putExtra("endTime", arr[1]);
                    // The end time is compared with System.currentTimeMillis(). If it parses to a
                    // later value than now, PollActivity opens; an equal or earlier value opens
                    // PollResultActivity. Both parts are passed on as strings.
                    if (Long.parseLong(arr[1]) > System.currentTimeMillis()) {
                        it.setClass(mContext, PollActivity.class);
                    } else {
                        it.setClass(mContext, PollResultActivity.class);
                    }
                    mContext.startActivity(it);
                } else {
                    Intent it = new Intent(mContext, WebViewActivity.class);
                    it.putExtra("url", mDynamicModel.getTransmit());
                    mContext.startActivity(it);
                }
            }
        });
        // The adapter reports zan taps by row position. The same login gate applies as for the
        // dynamic's own zan.
        mAdapter.setOnZanClickListener(new DynamicDetailsCommentAdapter.OnZanClickListener() {
            @Override
            public void onZan(int position, View v) {
                if (isLogin()) {
                    zanComment(position, v);
                } else {
                    toLogin();
                }
            }
        });
        // Tapping a comment whose from_uid matches the stored "uid" asks to delete it. Tapping
        // anyone else's comment opens a reply popup addressed to that commenter.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (isLogin()) {
                    if (mModels.get(position).getFrom_uid().equals(SPUtils.get(mContext, "uid", ""))) {
                        new MaterialDialog.Builder(mContext)
                                .content(R.string.confirm_delete_message)
                                .positiveText(android.R.string.ok)
                                .negativeText(android.R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // position was captured when the row was tapped and is
                                        // looked up again only when OK is pressed.
                                        deleteComment(mModels.get(position).get_id());
                                    }
                                })
                                .show();
                    } else {
                        final CommentPopupWindow popupWindow = new CommentPopupWindow(DynamicDetailsActivity.this);
                        popupWindow.show(view);
                        // The hint is set after show(view). It is a fixed prefix followed by the
                        // commenter's name.
                        popupWindow.setHint("回复 " + mModels.get(position).getFrom_username());
                        popupWindow.setOnSendClickListener(new CommentPopupWindow.OnSendClickListener() {
                            @Override
                            public void onSend(String content) {
                                // The reply is sent to the commenter of the tapped row. The popup
                                // is dismissed at once, without waiting for the request to return.
                                replyComment(content, mModels.get(position).getFrom_uid(), mModels.get(position).getFrom_username());
                                popupWindow.dismiss();
                            }
                        });
                    }
                } else {
                    toLogin();
                }
            }
        });
        // A top-level comment on the dynamic, with no reply target. The popup closes as soon as
        // the text is sent.
        mFlSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    final CommentPopupWindow popupWindow = new CommentPopupWindow(DynamicDetailsActivity.this);
                    popupWindow.show(v);
                    popupWindow.setOnSendClickListener(new CommentPopupWindow.OnSendClickListener() {
                        @Override
                        public void onSend(String content) {
                            comment(content);
                            popupWindow.dismiss();
                        }
                    });
                } else {
                    toLogin();
                }
            }
        });
        // No login check here. setData shows this button only when the dynamic's uid equals the
        // stored uid.
        mTvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(mContext)
                        .content(R.string.confirm_delete_message)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                deleteDynamic(mDynamicModel.get_id());
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }

    /**
     * Fills the header from mDynamicModel alone. The comment counters here come from the model's
     * embedded comments list, with null counted as "0". queryComment overwrites them with the
     * server's count once it loads.
     */
    private void setData() {
        Glide.with(this).load(mDynamicModel.getThumb()).placeholder(R.drawable.default_header_photo).error(R.drawable.default_header_photo).into(mIvThumb);
        mTvUsername.setText(mDynamicModel.getUsername());
        // The username is drawn in red only when the uid is exactly "125496", and in black
        // otherwise.
        mTvUsername.setTextColor(("125496".equals(mDynamicModel.getUid())) ? getResources().getColor(R.color.primary_text_red) : getResources().getColor(R.color.primary_text_black));
        mTvProfessional.setText(mDynamicModel.getProfessional());
        // created_at is first turned into a date by timestamp2Date, then formatted for display by
        // toDynamicDate.
        mTvTime.setText(DateUtils.toDynamicDate(DateUtils.timestamp2Date(mDynamicModel.getCreated_at())));
        mTvZan.setText(mDynamicModel.getZan_num() + "");
        setZanDrawable(mDynamicModel.getIs_zan());
        mTvComment.setText((mDynamicModel.getComments() == null) ? "0" : (mDynamicModel.getComments().size() + ""));
        mTvCommentNum.setText(((mDynamicModel.getComments() == null) ? "0" : (mDynamicModel.getComments().size() + "")) + "个评论");
        mTvTitle.setText(TextUtils.isEmpty(mDynamicModel.getTitle()) ? "" : mDynamicModel.getTitle());
        // The title is hidden with GONE when empty, so it takes no space.
        mTvTitle.setVisibility((TextUtils.isEmpty(mDynamicModel.getTitle())) ? View.GONE : View.VISIBLE);
        // Types 2 and 3 show one big image, types 4 and 5 a grid of images, and types 7 to 11 a
        // share card. Any other type makes none of these visible here, so they keep their layout
        // defaults.
        switch (mDynamicModel.getType()) {
            case 2:
            case 3:
                Glide.with(this).load(mDynamicModel.getImages().get(0)).placeholder(R.color.app_background_color).error(R.color.app_background_color).into(mIvBigimg);
                mIvBigimg.setVisibility(View.VISIBLE);
                break;
            case 4:
            case 5:
                mAgvImg.setAdapter(new NinePhotoAdapter(this, mDynamicModel.getImages()));
                mAgvImg.setVisibility(View.VISIBLE);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                // When the dynamic has no images, an empty string is loaded instead of indexing an
                // empty list.
                Glide.with(mContext).load((mDynamicModel.getImages().size() <= 0) ? "" : mDynamicModel.getImages().get(0)).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(mIvShareImage);
                mTvShareTitle.setText(mDynamicModel.getShareTitle());
                mShareHolder.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout for non-owners. A
        // missing stored uid is read as "", which matches no dynamic uid other than an empty one.
        mTvDel.setVisibility(((mDynamicModel.getUid().equals((String) SPUtils.get(mContext, "uid", "")) ? View.VISIBLE : View.INVISIBLE)));
    }

    /**
     * An isZan of 0 leaves the counter clickable with the normal icon. Any other value, for
     * example 1, disables it and shows the checked icon, so the dynamic cannot be zanned again
     * from this view.
     */
    private void setZanDrawable(int isZan) {
        Drawable drawable;
        if (isZan == 0) {
            mTvZan.setEnabled(true);
            drawable = mContext.getResources().getDrawable(R.drawable.ic_dynamic_zan_normal);
        } else {
            mTvZan.setEnabled(false);
            drawable = mContext.getResources().getDrawable(R.drawable.ic_dynamic_zan_checked);
        }
        // setCompoundDrawables draws using the drawable's own bounds, unlike the
        // WithIntrinsicBounds variant. Without this line the icon would have empty bounds and not
        // appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvZan.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Loads the full comment list for this dynamic, sending the stored uid, which is empty when
     * logged out. It runs from initData and again after each comment or comment-delete event. The
     * progress dialog is hidden on both the success and the error path.
     */
    private void queryComment() {
        showProgressDialog("正在加载");
        HttpParams httpParams = new HttpParams();
        httpParams.put("dynamic", mDynamicModel.get_id());
        httpParams.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        OkHttpUtils.post("http://api.example:1337/api/comment/get")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<Paging<DynamicCommentModel>>(new TypeToken<Paging<DynamicCommentModel>>() {}.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<DynamicCommentModel>> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // Null items leave the previous list and counters as they were.
                            // Otherwise both counters come from the list size; for 3 items,
                            // tv_comment shows "3" and tv_comment_num shows "3" followed by its
                            // suffix.
                            if (result.getData().getItems() != null) {
                                mModels.clear();
                                mModels.addAll(result.getData().getItems());
                                mAdapter.notifyDataSetChanged();
                                mTvComment.setText(mModels.size() + "");
                                mTvCommentNum.setText(mModels.size() + "个评论");
                            }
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
     * Does not touch the counter itself. On success it posts DynamicZanEvent, and
     * onDynamicZanEvent then adds one and disables the button. Any other subscriber of that event
     * receives it too.
     */
    private void zanDynamic(final View v) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("dynamic", mDynamicModel.get_id());
        httpParams.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        OkHttpUtils.post("http://api.example:1337/api/dynamics/like")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<Paging<String>>(new TypeToken<Paging<String>>() {}.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<String>> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            EventBus.getDefault().post(new DynamicZanEvent(mDynamicModel.get_id()));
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
     * Unlike the dynamic zan, this posts no event and updates the row in place. For example, a row
     * with zan_num 4 becomes 5 with is_zan set to 1, and the adapter is refreshed.
     */
    private void zanComment(final int position, final View v) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("comment", mModels.get(position).get_id());
        httpParams.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        OkHttpUtils.post("http://api.example:1337/api/comment/like")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<Paging<String>>(new TypeToken<Paging<String>>() {}.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<String>> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            mModels.get(position).setZan_num(mModels.get(position).getZan_num() + 1);
                            mModels.get(position).setIs_zan(1);
                            mAdapter.notifyDataSetChanged();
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
     * title carries the typed comment text. On success the event carries the dynamic id, the
     * server's returned data, the stored uid and "uname", empty reply-target fields, the text, and
     * 1. replyComment sends 2 there together with a target.
     */
    private void comment(final String title) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("dynamic", mDynamicModel.get_id());
        httpParams.put("uid", (String) SPUtils.get(this, "uid", ""));
        httpParams.put("title", title);
        OkHttpUtils.post("http://api.example:1337/api/comment")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // This activity reacts to the event only by calling queryComment, so
                            // the new comment appears once the server list reloads.
                            EventBus.getDefault().post(new DynamicCommentEvent(mDynamicModel.get_id(), result.getData(),
                                    (String) SPUtils.get(mContext, "uid", ""), (String) SPUtils.get(mContext, "uname", ""),
                                    "", "", title, 1));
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
     * Only to_uid is sent to the server. to_username goes only into the posted event, along with
     * the marker 2.
     */
    private void replyComment(final String title, final String to_uid, final String to_username) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("dynamic", mDynamicModel.get_id());
        httpParams.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        httpParams.put("title", title);
        httpParams.put("to_uid", to_uid);
        OkHttpUtils.post("http://api.example:1337/api/comment/reply")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            EventBus.getDefault().post(new DynamicCommentEvent(mDynamicModel.get_id(), result.getData(),
                                    (String) SPUtils.get(mContext, "uid", ""), (String) SPUtils.get(mContext, "uname", ""),
                                    to_uid, to_username, title, 2));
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
     * On success it posts DynamicDeleteEvent with the id and closes this screen; this activity
     * does not subscribe to that event itself. On failure it shows a toast or error and the screen
     * stays open.
     */
    private void deleteDynamic(final String dynamic) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("dynamic", dynamic);
        httpParams.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        OkHttpUtils.post("http://api.example:1337/api/dynamics/delete")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            EventBus.getDefault().post(new DynamicDeleteEvent(dynamic));
                            finish();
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
     * Does not remove the row locally. The posted event makes onDynamicCommentDeleteEvent reload
     * the list, so the row and the counters change only after the server responds.
     */
    private void deleteComment(final String comment) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("comment", comment);
        httpParams.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        OkHttpUtils.post("http://api.example:1337/api/comment/delete")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            EventBus.getDefault().post(new DynamicCommentDeleteEvent(mDynamicModel.get_id(), comment));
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
     * Runs on the main thread. It adds one to the model's count, shows it, and switches to the
     * checked, disabled state. For example, 7 becomes 8. The end state matches setZanDrawable(1).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicZanEvent(DynamicZanEvent event) {
        mDynamicModel.setZan_num(mDynamicModel.getZan_num() + 1);
        mTvZan.setText(mDynamicModel.getZan_num() + "");
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_dynamic_zan_checked);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvZan.setCompoundDrawables(drawable, null, null, null);
        mTvZan.setEnabled(false);
    }

    /**
     * Reloads the whole list from the server instead of inserting the event's comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicCommentEvent(DynamicCommentEvent event) {
        queryComment();
    }

    /**
     * Reloads the whole list from the server instead of removing the deleted row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicCommentDeleteEvent(DynamicCommentDeleteEvent event) {
        queryComment();
    }

    /**
     * When the "isDisable" extra is true, this closes the current screen instead of opening the
     * homepage. The same flag is also handed to the comment adapter in initData.
     */
    private void toPersonalHomepage(String uid) {
        boolean isDisable = getIntent().getBooleanExtra("isDisable", false);
        if (!isDisable) {
            Intent intent = new Intent(this, PersonalHomepageActivity.class);
            intent.putExtra("uid", uid);
            startActivity(intent);
        } else {
            finish();
        }
    }
}
