/*
 * Shows a paged, pull-to-refresh feed of DynamicModel entries and lets the signed-in user act on
 * them: zan, comment, reply, delete their own comments and delete entries. Network callbacks and
 * EventBus events both edit the same mDynamicModels list, and each edit ends with
 * notifyDataSetChanged on the adapter. query reads mPage and mHasNextPage, refresh and load-more
 * set up those fields, and query's success callback updates them. A decor-view layout listener
 * records the soft keyboard height so that the comment popups can scroll the tapped entry above
 * the keyboard. The listener is added in initEvents and removed in onDestroyView, while the
 * EventBus registration runs from onCreate to onDestroy.
 */
package com.tordalia.tordalia.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.tordalia.tordalia.ui.activity.DynamicDetailsActivity;
import com.tordalia.tordalia.ui.activity.PersonalHomepageActivity;
import com.tordalia.tordalia.ui.adapter.DynamicAdapter;
import com.tordalia.tordalia.ui.base.BaseFragment;
import com.tordalia.tordalia.ui.widget.popup.CommentPopupWindow;
import com.tordalia.tordalia.ui.widget.swipe.CustomSwipeToLoadLayout;
import com.tordalia.tordalia.ui.widget.swipe.SwipeUtil;
import com.tordalia.tordalia.util.AppUtils;
import com.tordalia.tordalia.util.ListViewUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ScreenUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives refresh and load-more callbacks from the swipe layout through the two listener
 * interfaces, and both of them lead to query.
 */
public class DynamicRealtimeFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private CustomSwipeToLoadLayout mCustomSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;
    private List<DynamicModel> mDynamicModels;
    private DynamicAdapter mDynamicAdapter;
    /**
     * True only after the last fetched page came back full. Load-more checks it before it sends a
     * request.
     */
    private boolean mHasNextPage;
    /**
     * Page index sent as "p". It starts at 0, refresh resets it, and it advances only after a full
     * page.
     */
    private int mPage = 0;
    /**
     * Last keyboard height seen by the layout listener. It keeps its old value while the keyboard
     * is hidden, and it stays 0 until a keyboard has first been detected.
     */
    private int mSoftKeyboardHeight;
    /**
     * Kept so that the same listener instance can be removed from the decor view in onDestroyView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected void initViews(View v) {
        mCustomSwipeToLoadLayout = (CustomSwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) v.findViewById(R.id.swipe_emptyview);
        mListView = (ListView) v.findViewById(R.id.swipe_listview);
        // The ListView shows this view whenever the adapter has no rows, for example after a
        // page-0 response with no items.
        mListView.setEmptyView(mEmptyView);
        // Gives the list to the swipe layout as its scroll target.
        mCustomSwipeToLoadLayout.setTargetView(mListView);
    }

    @Override
    protected void initData() {
        // Resets paging so that the first query asks for page 0, which makes its success callback
        // clear the list before adding items.
        mPage = 0;
        mHasNextPage = false;
        mDynamicModels = new ArrayList<>();
        // mDynamicModels is the list that every handler below edits before calling
        // notifyDataSetChanged on this adapter.
        mDynamicAdapter = new DynamicAdapter(mContext, mDynamicModels, false);
        mListView.setAdapter(mDynamicAdapter);
        // query's success or error callback hides this dialog.
        showProgressDialog("正在加载");
        query();
    }

    @Override
    protected void initEvents() {
        mCustomSwipeToLoadLayout.setOnRefreshListener(this);
        mCustomSwipeToLoadLayout.setOnLoadMoreListener(this);

        // The row position is used directly as the index into mDynamicModels. The whole model is
        // passed as a Serializable extra under "dynamicModel".
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(mContext, DynamicDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dynamicModel", mDynamicModels.get(position));
                it.putExtras(bundle);
                startActivity(it);
            }
        });

        // Opens the poster's homepage and passes the entry's uid.
        mDynamicAdapter.setOnThumbClickListener(new DynamicAdapter.OnThumbClickListener() {
            @Override
            public void onThumbClick(int position) {
                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                intent.putExtra("uid", mDynamicModels.get(position).getUid());
                startActivity(intent);
            }
        });

        // The analytics event is recorded on every tap, before the login check.
        mDynamicAdapter.setOnZanClickListener(new DynamicAdapter.OnZanClickListener() {
            @Override
            public void onZan(int position, View v) {
                MobclickAgent.onEvent(mContext, "likes_click");
                if (isLogin()) {
                    zan(position, v);
                } else {
                    toLogin();
                }
            }
        });

        mDynamicAdapter.setOnCommentClickListener(new DynamicAdapter.OnCommentClickListener() {
            @Override
            public void onComment(final int position, View v) {
                if (isLogin()) {
                    // The popup is anchored at the tapped view. The send listener captures
                    // position, so the new comment is added to the entry at that index when the
                    // server answers.
                    final CommentPopupWindow popupWindow = new CommentPopupWindow(getActivity());
                    popupWindow.show(v);
                    popupWindow.setOnSendClickListener(new CommentPopupWindow.OnSendClickListener() {
                        @Override
                        public void onSend(String content) {
                            comment(position, mDynamicModels.get(position).get_id(), content);
                            popupWindow.dismiss();
                        }
                    });

                    // Runs after 500 ms so that the popup is laid out and the layout listener has
                    // had a chance to record the keyboard height before the scroll offset is
                    // computed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // measure(0, 0) passes UNSPECIFIED specs, so the measured height is
                            // the natural height of the popup content.
                            popupWindow.getContentView().measure(0, 0);
                            int popupHeight = popupWindow.getContentView().getMeasuredHeight();
                            // Space left above the popup: screen height minus keyboard and popup,
                            // minus twice the status bar height. For example, screen 1920,
                            // keyboard 800, popup 150 and status bar 60 give 1920 - 950 - 120 =
                            // 850.
                            int displayHeight = ScreenUtils.getScreenHeight(mContext)
                                    - (mSoftKeyboardHeight + popupHeight) - (ScreenUtils.getStatusHeight(mContext) * 2);
                            int itemHeight = ListViewUtils.getListViewItemHeight(mListView, position);
                            // Places the row's top at displayHeight - itemHeight from the top of
                            // the list, so the row's bottom sits just above the popup. With 850
                            // and a 300 px row, the top goes to 550.
                            mListView.setSelectionFromTop(position, displayHeight - itemHeight);
                        }
                    }, 500);
                } else {
                    toLogin();
                }
            }
        });

        // Handles taps on a single comment inside an entry, given the entry index and the comment
        // index.
        mDynamicAdapter.setOnCommentItemClickListener(new DynamicAdapter.OnCommentItemClickListener() {
            @Override
            public void OnCommentItemClick(View view, final int dynamicPosition, final int commentPosition) {
                // A commentPosition of exactly 5 opens the details screen for the entry. It skips
                // the login check and all comment handling.
                if (commentPosition == 5) {
                    Intent it = new Intent(mContext, DynamicDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dynamicModel", mDynamicModels.get(dynamicPosition));
                    it.putExtras(bundle);
                    startActivity(it);
                    return;
                }
                if (isLogin()) {
                    // Compares the comment author's uid with the stored uid. A match offers
                    // deletion, and anything else opens a reply popup.
                    if (mDynamicModels.get(dynamicPosition).getComments().get(commentPosition).getFrom_uid().equals(SPUtils.get(mContext, "uid", ""))) {
                        new MaterialDialog.Builder(mContext)
                                .content(R.string.confirm_delete_message)
                                .positiveText(android.R.string.ok)
                                .negativeText(android.R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        deleteComment(dynamicPosition, commentPosition);
                                    }
                                })
                                .show();
                    } else {
                        final CommentPopupWindow popupWindow = new CommentPopupWindow(getActivity());
                        popupWindow.show(view);
                        // The hint puts the name of the comment's author after the reply prefix.
                        popupWindow.setHint("回复 " + mDynamicModels.get(dynamicPosition).getComments().get(commentPosition).getFrom_username());
                        popupWindow.setOnSendClickListener(new CommentPopupWindow.OnSendClickListener() {
                            @Override
                            public void onSend(String content) {
                                // The reply sends the original comment author's uid and name as
                                // the reply target.
                                replyComment(dynamicPosition, mDynamicModels.get(dynamicPosition).get_id(), content,
                                        mDynamicModels.get(dynamicPosition).getComments().get(commentPosition).getFrom_uid(),
                                        mDynamicModels.get(dynamicPosition).getComments().get(commentPosition).getFrom_username());
                                popupWindow.dismiss();
                            }
                        });

                        // Same delayed scroll as the top-level comment popup, but it uses the
                        // entry index dynamicPosition.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popupWindow.getContentView().measure(0, 0);
                                int popupHeight = popupWindow.getContentView().getMeasuredHeight();
                                int displayHeight = ScreenUtils.getScreenHeight(mContext)
                                        - (mSoftKeyboardHeight + popupHeight) - (ScreenUtils.getStatusHeight(mContext) * 2);
                                int itemHeight = ListViewUtils.getListViewItemHeight(mListView, dynamicPosition);
                                mListView.setSelectionFromTop(dynamicPosition, displayHeight - itemHeight);
                            }
                        }, 500);
                    }
                } else {
                    toLogin();
                }
            }
        });

        // Attached to the activity's decor view, which outlives this fragment's view. That is why
        // the listener is kept in a field and removed in onDestroyView.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        // The gap between the screen height and the height of the visible frame is
                        // taken as the keyboard height.
                        int heightDifference = ScreenUtils.getScreenHeight(mContext) - (r.bottom - r.top);
                        // Only a gap larger than a third of the screen counts as a keyboard, so
                        // smaller gaps are ignored. For example, screen 1920 and a visible frame
                        // of 1000 give 920 > 640, which is recorded. A frame of 1800 gives 120,
                        // and the old value stays.
                        boolean isKeyboardShowing = heightDifference > ScreenUtils.getScreenHeight(mContext) / 3;
                        if (isKeyboardShowing) {
                            mSoftKeyboardHeight = heightDifference;
                        }
                    }
                });

        mDynamicAdapter.setOnDelClickListener(new DynamicAdapter.OnDelClickListener() {
            @Override
            public void onDel(final int position) {
                new MaterialDialog.Builder(mContext)
                        .content(R.string.confirm_delete_message)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The confirmed delete sends the entry's id, and the success
                                // callback finds the entry again by that id.
                                deleteDynamic(position, mDynamicModels.get(position).get_id());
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
     * Load-more queries only when the last page was full. Otherwise it shows the no-more prompt
     * and completes the swipe layout itself, because no request callback will do it.
     */
    @Override
    public void onLoadMore() {
        MobclickAgent.onEvent(mContext, "load_more_dynamic_realtime");
        if (mHasNextPage) {
            query();
        } else {
            PromptUtils.showNoMore(mContext);
            SwipeUtil.complete(mCustomSwipeToLoadLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Only the page index is reset here. The list is cleared in the success callback, so a
        // failed refresh leaves the current items in place.
        mPage = 0;
        query();
    }

    /**
     * Fetches page mPage of entries for the stored uid and merges them into mDynamicModels.
     * initData, onRefresh and onLoadMore all call it.
     */
    private void query() {
        HttpParams params = new HttpParams();
        params.put("p", mPage);
        // An empty string is sent when no uid is stored.
        params.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        // The app's version code is sent with every page request.
        params.put("version_app", AppUtils.getVersionCode(mContext));
        OkHttpUtils.get("http://app-server.example:1337/api/dynamics")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<Paging<DynamicModel>>(new TypeToken<Paging<DynamicModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<DynamicModel>> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // Page 0 replaces the list: the list is cleared and mHasNextPage is
                            // reset before the new items are added.
                            if (mPage == 0) {
                                mDynamicModels.clear();
                                mHasNextPage = false;
                            }
                            // A null or empty item list adds nothing and leaves mPage and
                            // mHasNextPage as they were set above.
                            if (result.getData().getItems() != null && result.getData().getItems().size() > 0) {
                                // A page shorter than pagesize is the last one, and a full page
                                // advances mPage for the next load-more. For example, pagesize 10
                                // with 10 items moves mPage from 0 to 1 and sets mHasNextPage
                                // true. A later page of 4 items sets it false and leaves mPage at
                                // 1.
                                if (result.getData().getItems().size() < result.getData().getPagesize()) {
                                    mHasNextPage = false;
                                } else {
                                    mPage++;
                                    mHasNextPage = true;
                                }

                                mDynamicModels.addAll(result.getData().getItems());
                            }
                            mDynamicAdapter.notifyDataSetChanged();
                        } else {
                            // A non-zero status shows the server's info text and leaves both the
                            // list and the paging fields unchanged.
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        // The swipe indicators and the progress dialog are closed after any
                        // response, whatever its status.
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
     * Sends a zan for the entry at position and, on status 0, updates that entry locally instead
     * of reloading the list.
     */
    private void zan(final int position, final View v) {
        HttpParams params = new HttpParams();
        params.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        params.put("dynamic", mDynamicModels.get(position).get_id());
        OkHttpUtils.post("http://app-server.example:1337/api/dynamics/like")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<Paging<String>>(new TypeToken<Paging<String>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(Result<Paging<String>> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // Adds one to zan_num and sets is_zan to 1. It uses the position
                            // captured at tap time, not an id lookup.
                            mDynamicModels.get(position).setZan_num(mDynamicModels.get(position).getZan_num() + 1);
                            mDynamicModels.get(position).setIs_zan(1);
                            mDynamicAdapter.notifyDataSetChanged();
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
     * Posts a top-level comment. The data string returned by the server becomes the new comment's
     * id.
     */
    private void comment(final int position, String id, final String title) {
        HttpParams params = new HttpParams();
        params.put("dynamic", id);
        params.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        params.put("title", title);
        OkHttpUtils.post("http://app-server.example:1337/api/comment")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // Builds the local comment with the stored uid and uname, empty
                            // reply-target fields, and type 1.
                            createDynamicCommentModel(position, result.getData(), (String) SPUtils.get(mContext, "uid", ""),
                                    (String) SPUtils.get(mContext, "uname", ""), "", "", title, 1);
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
     * Posts a reply aimed at to_uid. to_username is not sent, but it is stored in the local
     * comment.
     */
    private void replyComment(final int position, String dynamic, final String title, final String to_uid, final String to_username) {
        HttpParams params = new HttpParams();
        params.put("dynamic", dynamic);
        params.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        params.put("title", title);
        params.put("to_uid", to_uid);
        OkHttpUtils.post("http://app-server.example:1337/api/comment/reply")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // Replies are stored locally as type 2, with the reply target filled
                            // in.
                            createDynamicCommentModel(position, result.getData(), (String) SPUtils.get(mContext, "uid", ""),
                                    (String) SPUtils.get(mContext, "uname", ""), to_uid, to_username, title, 2);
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
     * Deletes a comment by its server id, then removes it locally by the same two indexes.
     */
    private void deleteComment(final int dynamicPosition, final int commentPosition) {
        HttpParams params = new HttpParams();
        // The comment id is read from the indexes captured when the comment was tapped.
        params.put("comment", mDynamicModels.get(dynamicPosition).getComments().get(commentPosition).get_id());
        params.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        OkHttpUtils.post("http://app-server.example:1337/api/comment/delete")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            deleteDynamicCommentModel(dynamicPosition, commentPosition);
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
     * Deletes an entry on the server. On success the entry is located again by its id, and the
     * position argument is not read.
     */
    private void deleteDynamic(final int position, final String dynamic) {
        HttpParams params = new HttpParams();
        params.put("dynamic", dynamic);
        params.put("uid", (String) SPUtils.get(mContext, "uid", ""));
        OkHttpUtils.post("http://app-server.example:1337/api/dynamics/delete")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void onSuccess(Result<String> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            // Looking the entry up by id removes it at its current index even if
                            // the list changed while the request was pending, and does nothing if
                            // the entry is already gone.
                            int index = getDynamicPositionById(dynamic);
                            if (index != -1) {
                                mDynamicModels.remove(index);
                                mDynamicAdapter.notifyDataSetChanged();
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

    // 注册EventBus
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below receive
        // events on the main thread for the whole life of the fragment.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Removing the listener stops the activity-owned decor view from calling back into this
        // fragment after its view is gone.
        if (mGlobalLayoutListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 动态点赞事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicZanEvent(DynamicZanEvent event) {
        // Events for entries not in the current list get index -1 and are ignored.
        int position = getDynamicPositionById(event.getDynamic());
        if (position != -1) {
            // Same local update as the success path in zan.
            mDynamicModels.get(position).setZan_num(mDynamicModels.get(position).getZan_num() + 1);
            mDynamicModels.get(position).setIs_zan(1);
            mDynamicAdapter.notifyDataSetChanged();
        }
    }

    // 动态评论事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicCommentEvent(DynamicCommentEvent event) {
        int position = getDynamicPositionById(event.getDynamic());
        if (position != -1) {
            // The event supplies every field of the new comment, including its server id and its
            // type.
            createDynamicCommentModel(position, event.getComment(), event.getFrom_uid(), event.getFrom_username(),
                    event.getTo_uid(), event.getTo_username(), event.getTitle(), event.getType());
        }
    }

    // 创建Comment对象
    private void createDynamicCommentModel(int position, String id, String from_uid, String from_username,
                                           String to_uid, String to_username, String title, int type) {
        // Appends a comment built from the given fields to the end of the entry's comment list and
        // refreshes the adapter. position must be a valid index.
        DynamicCommentModel model = new DynamicCommentModel();
        model.set_id(id);
        model.setFrom_uid(from_uid);
        model.setFrom_username(from_username);
        model.setTo_uid(to_uid);
        model.setTo_username(to_username);
        model.setTitle(title);
        model.setType(type);
        mDynamicModels.get(position).getComments().add(model);
        mDynamicAdapter.notifyDataSetChanged();
    }

    // 动态删除事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDeleteEvent(DynamicDeleteEvent event) {
        // An entry deleted elsewhere is removed only if its id is found in the current list.
        int position = getDynamicPositionById(event.getDynamic());
        if (position != -1) {
            mDynamicModels.remove(position);
            mDynamicAdapter.notifyDataSetChanged();
        }
    }

    // 根据动态id在动态列表中获取动态对象的下标
    private int getDynamicPositionById(String dynamicId) {
        // Scans the whole list and keeps the last match, returning -1 when nothing matches.
        // dynamicId must not be null, because equals is called on it.
        int position = -1;
        for (int i = 0; i < mDynamicModels.size(); i++) {
            if (dynamicId.equals(mDynamicModels.get(i).get_id())) {
                position = i;
            }
        }
        return position;
    }

    // 根据评论id在评论列表中获取评论对象的下标
    private int getDynamicCommentPositionById(List<DynamicCommentModel> list, String commentId) {
        // Same linear, last-match scan, applied to a comment list by comment id.
        int position = -1;
        for (int i = 0; i < list.size(); i++) {
            if (commentId.equals(list.get(i).get_id())) {
                position = i;
            }
        }
        return position;
    }

    // 评论删除事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicCommentDeleteEvent(DynamicCommentDeleteEvent event) {
        // Both lookups must succeed. An unknown entry id or comment id leaves the list unchanged.
        int dynamicPosition = getDynamicPositionById(event.getDynamic());
        if (dynamicPosition == -1) {
            return;
        }
        int commentPosition = getDynamicCommentPositionById(mDynamicModels.get(dynamicPosition).getComments(), event.getComment());
        if (commentPosition == -1) {
            return;
        }

        // commentPosition is an int, so List.remove removes by index here.
        mDynamicModels.get(dynamicPosition).getComments().remove(commentPosition);
        mDynamicAdapter.notifyDataSetChanged();
    }

    /**
     * Removes by index and checks no id, so callers must pass indexes that still point at the
     * deleted comment.
     */
    private void deleteDynamicCommentModel(final int dynamicPosition, final int commentPosition) {
        mDynamicModels.get(dynamicPosition).getComments().remove(commentPosition);
        mDynamicAdapter.notifyDataSetChanged();
    }
}
