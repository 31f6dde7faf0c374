/*
 * Shows a paged list of comments for the item whose id arrives in the launching intent's "id"
 * extra, and lets a logged-in user post, reply to and delete them. initData creates the shared
 * list and adapter and starts query. Pull-to-refresh resets mPage to 0, load-more reuses it, and
 * query's callback clears, appends and advances the page. Clicks compare the stored uid with the
 * author: the user's own entries get a delete confirmation that calls deleteComment, and other
 * entries get a reply popup that calls comment. Both server calls patch mArticleCommentModels in
 * place by position and refresh the adapter rather than reloading.
 */
package com.tordalia.tordalia.ui.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.ArticleCommentModel;
import com.tordalia.tordalia.net.Paging;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.ArticleCommentAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.popup.CommentPopupWindow;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 文章评论界面
 */
public class ArticleCommentActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;
    private FrameLayout mSendComment;
    /**
     * Backing list handed to the adapter in initData; every load, post and delete mutates this
     * same instance and then calls notifyDataSetChanged.
     */
    private List<ArticleCommentModel> mArticleCommentModels;
    private ArticleCommentAdapter mArticleCommentAdapter;
    /**
     * Index of the next page to request; starts at 0, rises only after a full page arrives, and is
     * reset to 0 by onRefresh so the next response replaces the list.
     */
    private int mPage = 0;
    /**
     * False until a full page has loaded, so a load-more gesture before that only shows the
     * no-more prompt.
     */
    private boolean mHasNextPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_comment;
    }

    @Override
    protected void initViews() {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) findViewById(R.id.swipe_emptyview);
        mListView = (ListView) findViewById(R.id.swipe_listview);
        // With the empty view attached, the list shows the empty text whenever the adapter has no
        // comments, for example after a page-0 response with no items.
        mListView.setEmptyView(mEmptyView);
        mCustomSwipeToLoadLayout.setTargetView(mListView);

        mSendComment = (FrameLayout) findViewById(R.id.fl_send_comment);
    }

    @Override
    protected void initData() {
        // The list and adapter must exist before query runs, since its callback writes into this
        // list and notifies this adapter.
        mArticleCommentModels = new ArrayList<>();
        mArticleCommentAdapter = new ArticleCommentAdapter(this, mArticleCommentModels);
        mListView.setAdapter(mArticleCommentAdapter);

        // The dialog is hidden again in both query callbacks.
        showProgressDialog("正在加载");
        query();
    }

    @Override
    protected void initEvents() {
        mCustomSwipeToLoadLayout.setOnRefreshListener(this);
        mCustomSwipeToLoadLayout.setOnLoadMoreListener(this);

        mSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // When not logged in, toLogin is called and no popup opens.
                if (isLogin()) {
                    final CommentPopupWindow popupWindow = new CommentPopupWindow(ArticleCommentActivity.this);
                    popupWindow.show(v);
                    popupWindow.setOnSendClickListener(new CommentPopupWindow.OnSendClickListener() {
                        @Override
                        public void onSend(String content) {
                            // The analytics event name depends on the "type" extra: 1 picks the
                            // info event, and any other value, including a missing extra (default
                            // -1), picks the cases event.
                            MobclickAgent.onEvent(mContext, getIntent().getIntExtra("type", -1) == 1 ? "webview_info_publish_comment" : "webview_cases_publish_comment");
                            // pos -1 with an empty rid and an empty reply_user_id posts a new
                            // top-level comment.
                            comment(-1, content, "", "");
                            popupWindow.dismiss();
                        }
                    });
                } else {
                    toLogin();
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (isLogin()) {
                    // The stored uid (default empty string) decides the action: a match with the
                    // comment's author offers deletion, and anything else opens a reply popup.
                    if (((String) SPUtils.get(mContext, "uid", "")).equals(mArticleCommentModels.get(position).getUid())) {
                        new MaterialDialog.Builder(mContext)
                                .content(R.string.confirm_delete_message)
                                .positiveText(android.R.string.ok)
                                .negativeText(android.R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Type 1 removes the whole top-level entry; the
                                        // replyPosition of -1 is not used for this type.
                                        deleteComment(mArticleCommentModels.get(position).getId(), position, -1, 1);
                                    }
                                })
                                .show();
                    } else {
                        final CommentPopupWindow popupWindow = new CommentPopupWindow(ArticleCommentActivity.this);
                        popupWindow.show(view);
                        popupWindow.setHint("回复 " + mArticleCommentModels.get(position).getUname());
                        popupWindow.setOnSendClickListener(new CommentPopupWindow.OnSendClickListener() {
                            @Override
                            public void onSend(String content) {
                                // Replying to a top-level comment sends its id as rid and an empty
                                // reply_user_id, and the returned reply is added to this comment's
                                // sub_data.
                                comment(position, content, mArticleCommentModels.get(position).getId(), "");
                                popupWindow.dismiss();
                            }
                        });
                    }
                } else {
                    toLogin();
                }
            }
        });

        // Sub-replies follow the same own-entry-or-reply rule, addressed by the parent's
        // commentPosition and the reply's replyPosition within its sub_data.
        mArticleCommentAdapter.setOnReplyItemClickListener(new ArticleCommentAdapter.OnReplyItemClickListener() {
            @Override
            public void OnReplyItemClick(final View v, final int commentPosition, final int replyPosition) {
                if (isLogin()) {
                    if (((String) SPUtils.get(mContext, "uid", "")).equals(mArticleCommentModels.get(commentPosition)
                            .getSub_data().get(replyPosition).getUid())) {
                        new MaterialDialog.Builder(mContext)
                                .content(R.string.confirm_delete_message)
                                .positiveText(android.R.string.ok)
                                .negativeText(android.R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        deleteComment(mArticleCommentModels.get(commentPosition)
                                                .getSub_data().get(replyPosition).getId(), commentPosition, replyPosition, 2);
                                    }
                                })
                                .show();
                    } else {
                        final CommentPopupWindow popupWindow = new CommentPopupWindow(ArticleCommentActivity.this);
                        popupWindow.show(v);
                        popupWindow.setHint("回复 " + mArticleCommentModels.get(commentPosition).getSub_data().get(replyPosition).getUname());
                        popupWindow.setOnSendClickListener(new CommentPopupWindow.OnSendClickListener() {
                            @Override
                            public void onSend(String content) {
                                // The rid is still the parent comment's id, so the reply joins the
                                // same thread, while reply_user_id carries the sub-reply author's
                                // uid.
                                comment(commentPosition, content, mArticleCommentModels.get(commentPosition).getId(), mArticleCommentModels.get(commentPosition).getSub_data().get(replyPosition).getUid());
                                popupWindow.dismiss();
                            }
                        });
                    }
                } else {
                    toLogin();
                }
            }
        });
    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // query sends mPage and completes the swipe in its callbacks, so only the no-more branch
        // has to complete it here.
        if (mHasNextPage) {
            query();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        mPage = 0;
        query();
    }

    /**
     * 读取数据
     */
    private void query() {
        HttpParams params = new HttpParams();
        // Page index, 0 on the first load and after a refresh.
        params.put("p", mPage);

        // The item id from the intent's "id" extra is appended to the path, so each activity
        // instance loads one item's comments.
        OkHttpUtils.get("http://mapi.sample-host.example/app_2/api/comment/" + getIntent().getStringExtra("id"))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<Paging<ArticleCommentModel>>(new TypeToken<Paging<ArticleCommentModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<ArticleCommentModel>> result, Call call, Response response) {
                        if (result != null) {
                            if (result.getStatus() == 0) {
                                if (result.getData() != null) {
                                    if (result.getData().getItems() != null) {
                                        // Clearing only while mPage is still 0 lets a refresh
                                        // replace the list, while later pages append to it.
                                        if (mPage == 0) {
                                            mArticleCommentModels.clear();
                                        }
                                        if (result.getData().getItems().size() > 0) {

                                            // A short page is the last one. With a page size of
                                            // 10, a first response of 10 items moves mPage to 1
                                            // and keeps paging on; a following response of 4 items
                                            // stops paging and leaves mPage at 1.
                                            if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                                mHasNextPage = false;
                                            } else {
                                                mPage++;
                                                mHasNextPage = true;
                                            }

                                            mArticleCommentModels.addAll(result.getData().getItems());
                                            mArticleCommentAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty page also ends paging; notifying still
                                            // matters after a page-0 clear so the empty view
                                            // appears.
                                            mHasNextPage = false;
                                            mArticleCommentAdapter.notifyDataSetChanged();
                                        }
                                    }

                                }
                            } else {
                                // For a non-zero status the server's info text is toasted and the
                                // list is left as it was.
                                ToastUtils.showShort(mContext, result.getInfo());
                            }
                        }
                        // This runs for every success outcome, including a null result, a non-zero
                        // status or missing data, so the refresh state and dialog are stopped in
                        // each case.
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a request or parse error the list is left unchanged, and only the
                        // indicators are stopped.
                        PromptUtils.showError(mContext, response);
                        SwipeUtil.complete(mCustomSwipeToLoadLayout);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 评论
     *
     * @param pos     位置，-1：主评论，其他：回复某人
     * @param content 评论内容
     * @param rid     评论id
     */
    private void comment(final int pos, String content, final String rid, final String reply_user_id) {
        // rid is empty for a top-level comment and holds the parent comment's id for a reply.
        // reply_user_id is empty except when answering a sub-reply, where it holds that reply's
        // author uid. The poster's uid is read from SPUtils with an empty default.
        HttpParams params = new HttpParams();
        params.put("content", content);
        params.put("id", getIntent().getStringExtra("id"));
        params.put("uid", (String) SPUtils.get(ArticleCommentActivity.this, "uid", ""));
        params.put("rid", rid);
        params.put("reply_user_id", reply_user_id);

        OkHttpUtils.post("http://mapi.sample-host.example/app_2/api/add_comment")
                .tag(ArticleCommentActivity.this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<ArticleCommentModel.Reply>(ArticleCommentModel.Reply.class) {
                    @Override
                    public void onSuccess(Result<ArticleCommentModel.Reply> result, Call call, Response response) {
                        // The server message is shown whether or not the post succeeded.
                        ToastUtils.showShort(mContext, result.getInfo());
                        if (result.getStatus() == 0) {
                            // A top-level post is built into a new ArticleCommentModel from the
                            // returned fields and appended at the end of the list. It gets an
                            // empty sub_data list so replies can be added to it later.
                            if (-1 == pos) {
                                ArticleCommentModel articleCommentModel = new ArticleCommentModel();
                                articleCommentModel.setId(result.getData().getComment_id());
                                articleCommentModel.setUid(result.getData().getUid());
                                articleCommentModel.setUname(result.getData().getUname());
                                articleCommentModel.setThumb(result.getData().getThumb());
                                articleCommentModel.setAid(result.getData().getAid());
                                articleCommentModel.setRid(result.getData().getRid());
                                articleCommentModel.setContent(result.getData().getContent());
                                articleCommentModel.setUpdated_at(result.getData().getUpdated_at());
                                articleCommentModel.setSub_data(new ArrayList<ArticleCommentModel.Reply>());
                                mArticleCommentModels.add(articleCommentModel);

                                mArticleCommentAdapter.notifyDataSetChanged();
                            } else {
                                // Copying comment_id into id gives the new reply the id that
                                // deleteComment later sends for it.
                                result.getData().setId(result.getData().getComment_id());
                                mArticleCommentModels.get(pos).getSub_data().add(result.getData());
                                mArticleCommentAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                    }
                });
    }

    /**
     * Deletes on the server by comment_id together with the item id from the intent. On status 0
     * it removes the matching local entry by the positions captured at click time instead of
     * reloading.
     */
    private void deleteComment(String comment_id, final int commentPosition, final int replyPosition, final int deleteType) {
        // 1：删除主评论，2：删除子评论
        HttpParams params = new HttpParams();
        params.put("id", getIntent().getStringExtra("id"));
        params.put("comment_id", comment_id);

        OkHttpUtils.post("http://mapi.sample-host.example/app_2/api/del_comment")
                .tag(ArticleCommentActivity.this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        ToastUtils.showShort(mContext, result.getInfo());
                        if (result.getStatus() == 0) {
                            if (deleteType == 1) {
                                mArticleCommentModels.remove(commentPosition);
                            } else {
                                // Type 2 removes only the reply from its parent's sub_data, and
                                // the parent comment stays.
                                mArticleCommentModels.get(commentPosition).getSub_data().remove(replyPosition);
                            }
                            mArticleCommentAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                    }
                });
    }
}
