/*
 * Shows a poll's results and its paged comments, and lets the user post a comment while the poll
 * is open. initViews reads endTime from the launching intent and hides the comment bar once that
 * time has passed. initData sets the poll id from the intent, then starts queryResult and
 * queryComment together, both keyed by that id. queryResult fills the banner, the per-option
 * results (marking options whose ids arrived in choice_ids), and the join and comment counts.
 * queryComment pages comments through mPage and mHasNextPage, and the swipe layout's onLoadMore
 * asks for more only while another page is expected; submitComment adds a posted comment locally
 * instead of reloading.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.PollCommentModel;
import com.tordalia.tordalia.model.PollModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.PollCommentAdapter;
import com.tordalia.tordalia.ui.adapter.PollResultAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.AdjustListView;
import com.tordalia.tordalia.ui.widget.popup.CommentPopupWindow;
import com.tordalia.tordalia.ui.widget.popup.SocializePopupWindow;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.ui.widget.swipe.SwipeUtil;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
 * 行业投票
 * votes_comment_206
 * 入参：
 * p	int	页数（从0开始）
 * vid	string	投票id
 * */
public class PollResultActivity extends BaseActivity implements OnLoadMoreListener {
    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private ScrollView mScrollView;
    private ImageView mIvBanner;
    private TextView mTvTitle;
    private TextView mTvDescription;
    private AdjustListView mAlvResult;
    private TextView tvJoinNum;
    private TextView mTvCommentNum;
    private TextView mTvComment;
    private AdjustListView mAlvComment;
    /**
     * Holds only the intent id until queryResult succeeds and swaps in the server model.
     * queryComment and submitComment read its id, and submitComment also raises its comment count.
     */
    private PollModel mPollModel = new PollModel();
    private List<PollModel.Option> mPollResultModels;
    private PollResultAdapter mPollResultAdapter;
    private List<PollCommentModel> mPollCommentModels;
    private PollCommentAdapter mPollCommentAdapter;
    /**
     * Set by queryComment: true only after a page came back full, false after a short, empty or
     * missing page. onLoadMore checks it before requesting more.
     */
    private boolean mHasNextPage;
    /**
     * Zero-based index of the next comment page to request. It advances only when a page comes
     * back full.
     */
    private int mPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poll_result;
    }

    @Override
    protected void initViews() {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mCustomSwipeToLoadLayout.setTargetView(mScrollView);
        mIvBanner = (ImageView) findViewById(R.id.iv_banner);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDescription = (TextView) findViewById(R.id.tv_description);
        mAlvResult = (AdjustListView) findViewById(R.id.alv_result);
        mAlvComment = (AdjustListView) findViewById(R.id.alv_comment);
        mAlvResult.setFocusable(false);
        mAlvComment.setFocusable(false);
        tvJoinNum = (TextView) findViewById(R.id.tv_join_num);
        mTvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        mTvComment = (TextView) findViewById(R.id.tv_comment);
        // endTime must be present as a decimal string; a missing or non-numeric value makes
        // Long.parseLong throw. It is compared with System.currentTimeMillis, so it is read as
        // epoch milliseconds, and a passed end hides the comment bar.
        long endTime = Long.parseLong(getIntent().getStringExtra("endTime"));
        if (endTime < System.currentTimeMillis()) {
            ((LinearLayout) findViewById(R.id.comment_bar)).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The id is set before both queries because each sends mPollModel.getId(). queryComment
        // builds its parameters right away, so it already holds the id by the time queryResult
        // replaces mPollModel.
        mPollModel.setId(getIntent().getStringExtra("id"));
        mPollResultModels = new ArrayList<>();
        mPollResultAdapter = new PollResultAdapter(this, mPollResultModels);
        mAlvResult.setAdapter(mPollResultAdapter);
        queryResult();
        mPollCommentModels = new ArrayList<>();
        mPollCommentAdapter = new PollCommentAdapter(this, mPollCommentModels);
        mAlvComment.setAdapter(mPollCommentAdapter);
        queryComment();
    }

    @Override
    protected void initEvents() {
        mCustomSwipeToLoadLayout.setOnLoadMoreListener(this);
        mTvComment.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                showCommentPopupWindow(v);
                break;
        }
    }

    @Override
    public void onRightIconClick() {
        super.onRightIconClick();
        showSocializePanel(mPollModel.getTitle(), mPollModel.getShareDesc(), mPollModel.getShare_thumb(),
                mPollModel.getShare_url());
    }

    @Override
    public void onLoadMore() {
        // Another page is requested only after the last one was full. Otherwise the user is told
        // there is no more, and the loading indicator is stopped here because no request callback
        // will do it.
        if (mHasNextPage) {
            queryComment();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    /**
     * Fetches the same poll endpoint the voting screen uses, here to show results. The progress
     * dialog is hidden on every outcome.
     */
    public void queryResult() {
        showProgressDialog("正在加载");
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", mPollModel.getId());
        OkHttpUtils.get("http://api.example/votes_206")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<PollModel>(PollModel.class) {
                    @Override
                    public void onSuccess(Result<PollModel> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            mPollModel = result.getData();
                            setData(result.getData());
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
     * Fills the header and the results. Marking example: with choice_ids ["3","7"] and items whose
     * ids are 1, 3 and 5, only item 3 is marked as choiced.
     */
    private void setData(PollModel model) {
        Glide.with(this).load(model.getDetail_thumb()).into(mIvBanner);
        mTvTitle.setText(model.getTitle());
        mTvDescription.setText(model.getShareDesc());

        //设置当前用户已选的
        ArrayList<String> choice_ids = getIntent().getStringArrayListExtra("choice_ids");
        // choice_ids is null when the launching intent has no such extra, and then no option is
        // marked. Otherwise every item is compared with every chosen id.
        if (choice_ids != null) {
            for (int i = 0; i < model.getItems().size(); i++) {
                for (int j = 0; j < choice_ids.size(); j++) {
                    if (choice_ids.get(j).equals(model.getItems().get(i).getId())) {
                        model.getItems().get(i).setChoiced(true);
                    }
                }
            }
        }

        // The result list is cleared and refilled rather than replaced, keeping the object handed
        // to the adapter in initData.
        mPollResultModels.clear();
        mPollResultModels.addAll(model.getItems());
        mPollResultAdapter.notifyDataSetChanged();
        tvJoinNum.setText("共" + model.getNum() + "人参与");
        mTvCommentNum.setText(model.getComment_num() + "个评论");
        // With zero comments the count label is hidden. submitComment shows it again after a
        // successful post.
        if (model.getComment_num() == 0) {
            mTvCommentNum.setVisibility(View.GONE);
        }
    }

    /**
     * Requests page mPage of comments for this poll. Example with a page size of 10: page 0
     * returning 10 items clears the list, appends them, moves mPage to 1 and sets mHasNextPage.
     * Page 1 then returning 4 items appends them and sets mHasNextPage false without moving mPage.
     * An empty or missing item list also sets it false.
     */
    private void queryComment() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("p", mPage);
        httpParams.put("vid", mPollModel.getId());
        OkHttpUtils.get("http://api.example/votes_comment_206")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<Paging<PollCommentModel>>(new TypeToken<Paging<PollCommentModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<PollCommentModel>> result, Call call, Response response) {
                        if (result != null) {
                            if (result.getStatus() == 0) {
                                if (result.getData() != null && result.getData().getItems() != null && result
                                        .getData().getItems().size() > 0) {
                                    // Only the first page replaces what is shown; later pages
                                    // append.
                                    if (mPage == 0) {
                                        mPollCommentModels.clear();
                                    }
                                    if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                        mHasNextPage = false;
                                    } else {
                                        mPage++;
                                        mHasNextPage = true;
                                    }
                                    mPollCommentModels.addAll(result.getData().getItems());
                                    mPollCommentAdapter.notifyDataSetChanged();
                                } else {
                                    mHasNextPage = false;
                                }
                            } else {
                                ToastUtils.showShort(mContext, result.getInfo());
                            }
                        }
                        // The swipe indicator is completed and the dialog hidden on every path,
                        // including a null result and a non-zero status.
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
     * The send listener is attached after show. On send, the text goes to submitComment and the
     * popup closes at once, before the request finishes.
     */
    private void showCommentPopupWindow(View v) {
        final CommentPopupWindow popupWindow = new CommentPopupWindow(this);
        popupWindow.show(v);
        popupWindow.setOnSendClickListener(new CommentPopupWindow.OnSendClickListener() {
            @Override
            public void onSend(String content) {
                submitComment(content);
                popupWindow.dismiss();
            }
        });
    }

    /*
    * 行业投票
    * postvotes_comment_206
    * 入参：
    * uid	string	用户id
    * vid	string	投票id
    * comment	string	评论内容*/
    private void submitComment(final String content) {
        // Posts the comment with the stored uid, or an empty string when none is stored. Any
        // non-zero status only shows the server message.
        showProgressDialog("请稍后");
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", (String) SPUtils.get(this, "uid", ""));
        httpParams.put("vid", mPollModel.getId());
        httpParams.put("comment", content);
        OkHttpUtils.post("http://api.example/postvotes_comment_206")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            PollCommentModel pollCommentModel = new PollCommentModel();
                            pollCommentModel.setAvatarurl((String) SPUtils.get(mContext, "uphoto", ""));
                            pollCommentModel.setNickname((String) SPUtils.get(mContext, "uname",
                                    ""));
                            pollCommentModel.setComment(content);
                            // On success the comment is built locally from the stored uphoto and
                            // uname values and inserted at index 0, so it shows first without
                            // reloading the comment pages.
                            mPollCommentModels.add(0, pollCommentModel);
                            mPollCommentAdapter.notifyDataSetChanged();
                            // The label may have been hidden by setData when the count was zero.
                            // Raising the count, for example from 0 to 1, makes it visible again
                            // with the new number.
                            if (mTvCommentNum.getVisibility() == View.GONE) {
                                mTvCommentNum.setVisibility(View.VISIBLE);
                            }
                            mPollModel.setComment_num(mPollModel.getComment_num() + 1);
                            mTvCommentNum.setText(mPollModel.getComment_num() + "个评论");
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
     * Uses the same position mapping as the voting screen's panel: 0 WeChat, 1 Moments, 2 Sina, 4
     * QQ and 5 Qzone call share. Position 3 opens the in-app share screen for a logged-in user, or
     * login for a guest, and returns without calling share. Its targetUrl is the poll id and this
     * screen's endTime extra joined by a comma.
     */
    private void showSocializePanel(final String title, final String text, final String imageUrl, final String
            targetUrl) {
        SocializePopupWindow socializePopupWindow = new SocializePopupWindow(this, new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SHARE_MEDIA media = null;
                switch (position) {
                    case 0:
                        media = SHARE_MEDIA.WEIXIN;
                        break;
                    case 1:
                        media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case 2:
                        media = SHARE_MEDIA.SINA;
                        break;
                    case 3:
                        if (isLogin()) {
                            Intent it = new Intent(mContext, PublishShareActivity.class);
                            it.putExtra("title", title);
                            it.putExtra("imageUrl", imageUrl);
                            String endTime = getIntent().getStringExtra("endTime");
                            it.putExtra("targetUrl", mPollModel.getId() + "," + endTime);
                            it.putExtra("type", 11);
                            startActivity(it);
                        } else {
                            toLogin();
                        }
                        return;
                    case 4:
                        media = SHARE_MEDIA.QQ;
                        break;
                    case 5:
                        media = SHARE_MEDIA.QZONE;
                        break;
                }
                share(media, title, text, imageUrl, targetUrl);
            }
        });
        socializePopupWindow.show(new View(this));
    }
}
