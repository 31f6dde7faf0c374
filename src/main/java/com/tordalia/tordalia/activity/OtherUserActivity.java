/*
 * Shows another user's profile as a pull-to-zoom list: the header holds the user's avatar and
 * nickname, and the rows are that user's comments, fetched page by page from a remote API. The
 * user arrives as a parcelable intent extra and must be read before setupViews, because the header
 * is built from it. loadComments sends a request with a CommentsCallback, and
 * handleCommentsResponse turns a response body into rows in the shared comments list and moves
 * page forward. Pull-down starts again from page 0, while pull-up asks for the current page. The
 * loading flag blocks overlapping pull requests until finishRefresh clears it.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.CommentAdapter;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.CommentItemBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.ListResponseBean;
import com.tordalia.tordalia.bean.OtherUserBean;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.manager.UserInfoManager;
import com.tordalia.tordalia.refresh.OnRefreshListener;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.refresh.pulltozoom.PullToZoomListView;
import com.tordalia.tordalia.refresh.pulltozoom.util.DensityUtil2;
import com.tordalia.tordalia.ui.CircleImageView;
import com.tordalia.tordalia.utils.BitmapHelp;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.RingLetterUtils;
import com.tordalia.tordalia.utils.ThirdLoginPreference;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class OtherUserActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {
    private static String TAG = "OtherUserActivity";

    private Context context;

    /**
     * Backing list owned by the activity; the adapter is built over this same list, so
     * clear/addAll show up after notifyDataSetChanged without making a new adapter.
     */
    private ArrayList<CommentItemBean> comments = new ArrayList<CommentItemBean>();
    CommentAdapter adapter;
    /**
     * Index of the next page to request; starts at 0 and goes up by one after each response that
     * leaves the list non-empty.
     */
    int page = 0;
    /**
     * True while a pull-triggered request is in flight; set by the pull handlers and cleared only
     * in finishRefresh.
     */
    boolean loading = false;

    OtherUserBean userBean;
    @ViewInject(R.id.back_image)
    ImageView backImage;
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.chat_image)
    ImageView chatImage;
    @ViewInject(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    @ViewInject(R.id.listView)
    PullToZoomListView zoomListView;
    @ViewInject(R.id.title_text)
    TextView titleText;
    @ViewInject(R.id.empty_view)
    LinearLayout emptyView;
    CircleImageView headImage;
    TextView nicknameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.content_user_layout, null);
        setContentView(rootView);
        // ViewUtils.inject must run after setContentView so the @ViewInject fields find their
        // views in the inflated layout.
        ViewUtils.inject(this);
        initToLoad(rootView);
        context = this;

        // Precondition: the intent carries the user under UserInfoManager.userKey, since
        // setupViews and loadComments dereference userBean.
        userBean = getIntent().getParcelableExtra(UserInfoManager.userKey);

        setupViews();
        // The first load passes a null refresh layout, so finishRefresh skips the pull-widget
        // calls; page is still 0 here.
        loadComments(null, page, true, "no_exist_transparency");

    }

    private void setupViews() {
        backImage.setImageResource(R.drawable.back);
        backLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        backImage.setOnClickListener(this);
        chatImage.setOnClickListener(this);
        titleText.setText("个人中心");

        zoomListView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        zoomListView.getHeaderView().setImageResource(R.mipmap.user_bg);
        //设置下拉放大图片的高度,单位dp
        zoomListView.setmHeaderHeight(DensityUtil2.dip2px(this, 200.0F));
        zoomListView.getHeaderContainer().addView(createHeaderView());

        zoomListView.updateHeaderLayout();
        errorImage.setOnClickListener(new ViewClickListener(this));
    }

    public View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_other_layout, null);
        headImage = (CircleImageView) headerView.findViewById(R.id.head_img);
        nicknameText = (TextView) headerView.findViewById(R.id.nickname_text);

        String nickName = userBean.getNickname();
        nicknameText.setText(nickName);

        String headImgUrl = userBean.getHeadimg();
        // A null or empty URL falls back to the bundled default avatar instead of starting an
        // image load.
        if (headImgUrl != null && !headImgUrl.equals("")) {
            BitmapHelp.getBitmapUtils(this).display(headImage, headImgUrl);
        } else {
            headImage.setImageResource(R.mipmap.default_head);
        }
        return headerView;
    }

    /**
     * The page parameter shadows the field; refreshLayout is null for the first load and non-null
     * when a pull gesture triggers the load.
     */
    void loadComments(PullToRefreshLayout refreshLayout, int page, boolean needProgress, String backToMainPage) {
        showLoading(page, needProgress, backToMainPage);
        final String uid = userBean.getUid();
        StringBuilder apiUrlBuilder = new StringBuilder().append("http://mapi.sample.example/api/usercomments").append("/")
                .append(uid);

        HashMap<String, Object> params = new HashMap<String, Object>();
        // Page index plus a fixed page size of 10 rows per request.
        params.put("p", page);//分页
        params.put("pagesize", 10);//每页显示的条数

        String accessToken = TokenManager.getInstance().getToken(this);
        String thirdToken = ThirdLoginPreference.getThirdToken(this);
        // When both tokens are null, or both are empty, or both are the literal text "null", a
        // login prompt is shown and the refresh is ended without sending a request.
        if (((accessToken == null) && (thirdToken == null)) || (accessToken.equals("")) && (thirdToken.equals("")) || (accessToken.equals("null")) && (thirdToken.equals("null"))) {
            ToastUtils.getToast(this, "请登录").show();
            finishRefresh(refreshLayout, PullToRefreshLayout.SUCCEED);
        } else {
            params.put("token", accessToken);
            // A random number seeded from the current time is added so that successive request
            // URLs differ.
            params.put("_", "" + new Random(System.currentTimeMillis()).nextInt());

            CommentsCallback commentsResponseHandler = new CommentsCallback(this, refreshLayout, page, needProgress);
            NetWorkUtils.getInstance().get(apiUrlBuilder.toString(), params, commentsResponseHandler, this);
        }
    }

    void handleCommentsResponse(PullToRefreshLayout refreshLayout, String s, int page, boolean needProgress) {
        try {
            // The response is nested three levels: an envelope with a status and a data string,
            // which holds a list object, whose items string is the comment array.
            JSONResponseBean jb = JSON.parseObject(s, JSONResponseBean.class);
            int status = jb.getStatus();
            if (status == 0) {
                ListResponseBean responseBean = JSON.parseObject(jb.getData(), ListResponseBean.class);
                List<CommentItemBean> jobs = JSON.parseArray(responseBean.getItems(), CommentItemBean.class);
                // A page of 0 or less means a refresh, so old rows are dropped before the new ones
                // are added; any later page appends instead.
                if (page <= 0 && comments.size() > 0) {
                    comments.clear();
                }
                comments.addAll(jobs);
                // The adapter is created lazily on the first successful response and reused after
                // that.
                if (adapter == null) {
                    adapter = new CommentAdapter(comments, this);
                    zoomListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                hideAllLayouts();
                finishRefresh(refreshLayout, PullToRefreshLayout.SUCCEED);
                if (comments != null && comments.size() > 0) {
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setVisibility(View.GONE);
                    }
                    // Example: the first load returns 10 rows, so page becomes 1 and the next
                    // pull-up asks for p=1. Page only advances while the list is non-empty.
                    this.page++;
                } else {
                    if (emptyView.getVisibility() == View.GONE)
                        emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // A non-zero status shows the empty state but leaves the existing rows and page
                // unchanged.
                showEmptyState(page, needProgress);
                finishRefresh(refreshLayout, PullToRefreshLayout.SUCCEED);
            }
        } catch (Exception ex) {
            // Any parse failure (malformed JSON, missing data or items) ends up here, shows the
            // empty state and a server-error toast, and still releases the loading flag.
            ex.printStackTrace();
            showEmptyState(page, needProgress);
            finishRefresh(refreshLayout, PullToRefreshLayout.SUCCEED);
            ToastUtils.getToast(context, "服务器出错，请稍后再试!").show();
        }
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored.
        if (UIUtils.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_image:
                finish();
                break;
            case R.id.chat_image:
                // Opens a chat with this user, passing the uid, nickname and avatar URL.
                RingLetterUtils.skipChat(this, userBean.getUid(), userBean.getNickname(), userBean.getHeadimg());

                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshLayout refreshLayout) {
        if (!loading) {
            loading = true;
            // Resetting to 0 makes handleCommentsResponse replace the list rather than append to
            // it.
            page = 0;
            loadComments(refreshLayout, page, false, "no_exist_transparency");
        }
    }

    @Override
    public void onPullUpToLoadMore(PullToRefreshLayout refreshLayout) {
        if (!loading) {
            loading = true;
            // Reuses the field, which already holds the next page to fetch after the last
            // non-empty response.
            loadComments(refreshLayout, page, false, "no_exist_transparency");
        }
    }

    /**
     * Called on every outcome of a load. Both finish methods are called because this method is not
     * told whether a pull-down or a pull-up started the request.
     */
    private void finishRefresh(PullToRefreshLayout refreshLayout, int result) {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.refreshFinish(result);
            refreshLayout.loadmoreFinish(result);
        }
    }
}
