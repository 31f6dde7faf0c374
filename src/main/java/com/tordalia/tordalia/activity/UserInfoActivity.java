/*
 * Shows the signed-in user's header, with nickname and avatar from stored preferences, above a
 * pull-to-zoom list of that user's comments fetched page by page. onCreate injects views,
 * initViews builds the header and listeners, and loadComments then requests page 0. handleComments
 * parses the reply, replaces or extends the shared comments list, and advances pageIndex.
 * Pull-to-refresh resets pageIndex to 0 while load-more reuses it. The loading flag, set by both
 * gestures and cleared in finishRefresh, stops a second gesture from starting a request before the
 * first one ends.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.CommentItemBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.ListResponseBean;
import com.tordalia.tordalia.adapter.CommentAdapter;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.refresh.OnRefreshListener;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.refresh.pulltozoom.PullToZoomListView;
import com.tordalia.tordalia.refresh.pulltozoom.util.DensityUtil2;
import com.tordalia.tordalia.ui.CircleImageView;
import com.tordalia.tordalia.utils.BitmapHelp;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.ThirdLoginPreference;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

    public static String logTag = "UserInfoActivity";
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout; // 返回按钮
    @ViewInject(R.id.back_image_01)
    ImageView backImage; // 返回按钮图片
    @ViewInject(R.id.title_text)
    TextView titleText; // 标题控件
    @ViewInject(R.id.action_more)
    ImageView settingsImage; // 菜单控件
    CommentAdapter commentAdapter;
    @ViewInject(R.id.refresh_layout)
    PullToRefreshLayout refreshLayout;
    @ViewInject(R.id.lv)
    PullToZoomListView listView;
    @ViewInject(R.id.empty_layout_02)
    LinearLayout emptyLayout2;
    TextView nameText;
    CircleImageView avatarImage;
    private Context context;
    /**
     * The list is handed to CommentAdapter on the first successful load. Later pages are added to
     * this same list and announced with notifyDataSetChanged.
     */
    private ArrayList<CommentItemBean> comments = new ArrayList<>();
    /**
     * pageIndex is the next page to request. It advances after a successful reply whenever the
     * list holds any comments, and onRefresh resets it to 0.
     */
    int pageIndex = 0;
    /**
     * Set only by onRefresh and onLoadMore, and cleared only by finishRefresh. The initial and
     * retry loads do not touch it.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(com.tordalia.tordalia.activity.UserInfoActivity.this, R.layout.user_info_act, null);
        setContentView(view);
        initToLoad(view);
        ViewUtils.inject(this);
        context = this;
        initViews();
        // The initial load passes no refresh layout, so finishRefresh only clears the loading
        // flag.
        loadComments(null, pageIndex, true, "no_exist_transparency");

    }

    private void initViews() {

        // A retry from the error image requests the current pageIndex with the loading animation.
        errorImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadComments(null, pageIndex, true, "no_exist_transparency");
            }
        });
        backImage.setImageResource(R.drawable.new_back);
        backLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        titleText.setText("个人中心");
        settingsImage.setImageResource(R.drawable.settings);
        settingsImage.setOnClickListener(this);
        listView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        listView.getHeaderView().setImageResource(R.drawable.comment_header_return);
        // The zoom header is 200 dp tall, converted to pixels for this device.
        listView.setmHeaderHeight(DensityUtil2.dip2px(this, 200.0f));
        listView.getHeaderContainer().addView(createHeaderView());
        // The header view is added to the list's header container, and the layout is then
        // refreshed so the container is measured with it.
        listView.updateHeaderLayout();

    }

    public View createHeaderView() {
        View mHeaderView;
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.fragment_comment_head_layout, null);
        avatarImage = (CircleImageView) mHeaderView.findViewById(R.id.avatar_image);
        nameText = (TextView) mHeaderView.findViewById(R.id.nickname_txt);
        String nickName = SharePreferenceUtils.getUserName(this);
        String imgUrl = SharePreferenceUtils.getIntances().getPicPath(this);
        nameText.setText(nickName);
        // The stored picture path is displayed first. The loginType branches below may replace it.
        BitmapHelp.getBitmapUtils(this).display(avatarImage, imgUrl);
        String loginType = getIntent().getStringExtra("loginType");
        // "normalLogin" redisplays the stored path, or the default head image when that path is
        // empty. "thirdLogin" shows the third-party icon only when one is stored. Any other value
        // keeps the first display.
        if (loginType.equals("normalLogin")) {
            String headPath = SharePreferenceUtils.getIntances().getPicPath(context);
            if (headPath != null && !headPath.equals("")) {
                BitmapHelp.getBitmapUtils(this).display(avatarImage, headPath);
            } else {
                avatarImage.setImageResource(R.drawable.default_head);
            }
        }
        if (loginType.equals("thirdLogin")) {
            String headImg = ThirdLoginPreference.getThirdHeadIcon(context);
            if (headImg != null && !headImg.equals("")) {
                BitmapHelp.getBitmapUtils(this).display(avatarImage, headImg + "");
            }
        }
        return mHeaderView;

    }

    @Override
    public void onClick(View view) {

        // Rapid repeated taps are ignored before any id is checked.
        if (UIUtils.isFastClick()) {
            return;
        }
        int viewId = view.getId();
        switch (viewId) {
            case R.id.back_layout:
            case R.id.back_image_01:
                finish();
                break;
            case R.id.action_more:
                // Settings open with the "user_info" state, and this screen closes so it is not
                // left on the back stack.
                Intent intent = new Intent(this, SetActivity.class);
                intent.putExtra("set_type_state", "user_info");
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void loadComments(final PullToRefreshLayout refreshLayout, final int index, final boolean isAnimationShow, String transparancyState) {
        showContent(index, isAnimationShow, transparancyState);
        String userId = SharePreferenceUtils.getUid(this);
        Log.i(logTag, "uid==" + userId);
        // The user id from preferences is appended as the last path segment of the comments
        // endpoint.
        StringBuilder builder = new StringBuilder().append("http://mobile-api.example/api/usercomments").append("/").append(userId);
        Map<String, Object> map = new HashMap<>();
        // p is the zero-based page index requested, and each page asks for 10 comments.
        map.put("p", index);
        map.put("pagesize", 10);
        String token = TokenManager.getInstance().getToken(this);
        String thirdToken = ThirdLoginPreference.getThirdToken(com.tordalia.tordalia.activity.UserInfoActivity.this);
        // A request is sent only when a token is present. Otherwise a login toast is shown and the
        // refresh is finished.
        if ((token == null && thirdToken == null) || (token.equals("") && thirdToken.equals("")) || (token.equals("null") && thirdToken.equals("null"))) {
            ToastUtils.getToast(com.tordalia.tordalia.activity.UserInfoActivity.this, "请登录").show();
            finishRefresh(refreshLayout, PullToRefreshLayout.SUCCEED);
        } else {
            map.put("token", token);
            // A random integer seeded with the current time is added, so repeated requests for the
            // same page carry differing query values.
            map.put("_", "" + new Random(System.currentTimeMillis()).nextInt());
            RequestCallBack<String> callback = new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A failed request shows a toast, ends any refresh gesture, and shows the
                    // empty state for this index.
                    ToastUtils.getToast(context, "服务器出错，请稍后再试!").show();
                    finishRefresh(refreshLayout, PullToRefreshLayout.SUCCEED);
                    hideAllLayouts();
                    showEmptyState(index, isAnimationShow);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String json = responseInfo.result;
                    Log.i(logTag, "评论加载评论onSucess-->" + json);
                    handleComments(refreshLayout, json, index, isAnimationShow);
                }
            };
            NetWorkUtils.getInstance().get(builder.toString(), map, callback, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideAllLayouts();
    }

    /**
     * 处理评论数据，转换成评论对象集合绑定到界面.
     *
     * @param json
     */
    private void handleComments(PullToRefreshLayout refreshlayout, String json, int index, boolean isAnimationShow) {
        try {
            JSONResponseBean jsonResponse = JSON.parseObject(json, JSONResponseBean.class);
            int status = jsonResponse.getStatus();
            // Status 0 is the success case. Any other status goes to the else branch.
            if (status == 0) {
                String dataJson = jsonResponse.getData();
                ListResponseBean data = JSON.parseObject(dataJson, ListResponseBean.class);
                // The data field is itself a JSON string, parsed twice: first into a
                // ListResponseBean, then its items into CommentItemBean objects.
                List<CommentItemBean> beans = JSON.parseArray(data.getItems(), CommentItemBean.class);
                // A request for page 0 or below replaces the list rather than extending it. For
                // example, refreshing with 15 comments loaded clears all 15 before the new page is
                // added.
                if (index <= 0 && comments.size() > 0) {
                    comments.clear();
                }
                comments.addAll(beans);
                if (commentAdapter == null) {
                    commentAdapter = new CommentAdapter(comments, UserInfoActivity.this);
                    listView.setAdapter(commentAdapter);
                } else {
                    commentAdapter.notifyDataSetChanged();
                }
                hideAllLayouts();
                finishRefresh(refreshlayout, PullToRefreshLayout.SUCCEED);
                // emptyLayout2 appears only when no comments at all are held. pageIndex advances
                // whenever the combined list is non-empty.
                if (comments != null && comments.size() > 0) {
                    if (emptyLayout2.getVisibility() == View.VISIBLE) {
                        emptyLayout2.setVisibility(View.GONE);
                    }
                    pageIndex++;
                } else {
                    if (emptyLayout2.getVisibility() == View.GONE) {
                        emptyLayout2.setVisibility(LinearLayout.VISIBLE);
                    }
                }
            } else {
                // A non-zero status finishes the refresh and shows the empty state.
                finishRefresh(refreshlayout, PullToRefreshLayout.SUCCEED);
                showEmptyState(index, isAnimationShow);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishRefresh(refreshlayout, PullToRefreshLayout.SUCCEED);
            showEmptyState(index, isAnimationShow);
            ToastUtils.getToast(context, "服务器出错，请稍后再试!").show();
        }
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh(final PullToRefreshLayout refreshLayout) {

        // A refresh restarts from page 0 without the loading animation. It is ignored while
        // another gesture's request is pending.
        if (!loading) {
            loading = true;
            pageIndex = 0;
            loadComments(refreshLayout, pageIndex, false, "no_exist_transparency");
        }

    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMore(final PullToRefreshLayout refreshLayout) {

        // Load-more requests the page pageIndex currently points to. After page 0 yields comments,
        // pageIndex is 1, so the next page requested is p=1.
        if (!loading) {
            loading = true;
            loadComments(refreshLayout, pageIndex, false, "no_exist_transparency");
        }

    }

    /**
     * 刷新完毕
     *
     * @param refreshLayout
     * @param result
     */
    private void finishRefresh(PullToRefreshLayout refreshLayout, int result) {

        // Both the refresh and the load-more indicators are finished, because the caller may have
        // come from either gesture.
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.refreshFinish(result);
            refreshLayout.loadmoreFinish(result);
        }
    }

}
