/*
 * Shows one job posting and lets the user favourite it or send a resume to it. The posting id
 * arrives as the "jobsearch" intent extra. loadDetail requests the posting, and parseDetail fills
 * the injected views from the returned DutyBean. Favourite state is read from the local CollectDao
 * under type 3; it sets both the star icon and the collected flag, and toggleCollect uses that
 * flag to choose between the add and remove requests. The server calls check the stored token and
 * show the BaseActivity overlay, which has to be hidden again on any early return taken after it
 * is shown.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.DutyBean;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.callback.ArticleCallback;
import com.tordalia.tordalia.dao.CollectDao;
import com.tordalia.tordalia.core.json.JsonResponseTask;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.utils.DateUtils;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.Map;

public class PositionDetailActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.back_image)
    ImageView backImage;
    @ViewInject(R.id.title_text)
    TextView titleText;
    @ViewInject(R.id.position_name)
    TextView positionName;
    @ViewInject(R.id.publish_date)
    TextView publishDate;
    @ViewInject(R.id.company_name)
    TextView companyName;
    @ViewInject(R.id.collect_image)
    ImageView collectImage;
    @ViewInject(R.id.location)
    TextView location;
    @ViewInject(R.id.salary)
    TextView salary;
    @ViewInject(R.id.experience)
    TextView experience;
    @ViewInject(R.id.job_category)
    TextView jobCategory;
    @ViewInject(R.id.desc_web_view)
    BridgeWebView descWebView;
    @ViewInject(R.id.apply_button)
    Button applyButton;
    String jobId = "";
    boolean collected;
    DutyBean duty;
    Context context;
    /**
     * Static, so it is shared by every instance. It must be set through setListener before this
     * screen closes for the back-press notification to be delivered.
     */
    static ArticleCallback listener;

    public static void setListener(ArticleCallback mListener) {
        listener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is inflated by hand so the same instance can be given to both
        // setContentView and initToLoad.
        View view = View.inflate(this, R.layout.activity_public_blank, null);
        setContentView(view);
        initToLoad(view);
        // Injection fills the annotated fields, so it must run before initViews,
        // refreshCollectState and setupRetry, which all dereference them.
        ViewUtils.inject(this);
        context = this;
        // Later steps rely on this id: it is appended to the detail request path, sent as the id
        // in the favourite and resume requests, and parsed as an int in refreshCollectState.
        jobId = getIntent().getStringExtra("jobsearch");
        loadDetail();
        initViews();
        refreshCollectState();
        setupRetry();
    }

    private void initViews() {
        backImage.setImageResource(R.drawable.back_image);
        backLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        collectImage.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        titleText.setText("详情");
    }

    @Override
    public void onClick(View v) {
        if (UIUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_image:
                // Leaving a posting that is not collected reports result 0 to the shared listener;
                // a collected one closes without any callback.
                if (!collected) {
                    if (listener != null) {
                        listener.onResult(0);
                    }
                }
                finish();
                break;
            case R.id.collect_image:
                toggleCollect();
                break;
            case R.id.apply_button:
                submitResume();
                break;
        }
    }

    /**
     * 改变收藏状态
     */
    public void refreshCollectState() {
        //判断数据表是否存在
        if (!CollectDao.getInstance().tableIsExist(this)) {
            // When the favourites table has not been created yet, no favourite can exist, so the
            // posting is treated as not collected without querying.
            collectImage.setImageResource(R.mipmap.has_collect_not);
            collected = false;
        } else {
            //查询此条的内容是否被收藏过
            if (CollectDao.getInstance().query(context, Integer.parseInt(jobId), 3) != null) {
                // Reached when the query for this id under type 3 returns a row. The id is parsed
                // with Integer.parseInt, so jobId must hold a decimal integer.
                collected = true;
                collectImage.setImageResource(R.mipmap.has_collect);
            } else {
                collected = false;
                collectImage.setImageResource(R.mipmap.has_collect_not);
            }
        }
    }

    public void toggleCollect() {
        // The flag comes from refreshCollectState and is not changed here; it only picks which
        // request to send.
        if (collected) {
            removeFavourite();
        } else {
            addFavourite();
        }
    }

    final void loadDetail() {
        String url = "http://japi.example/api/position/" + jobId;
        // The overlay goes up before the request so the screen stays covered until the response is
        // handled.
        showContent(0, true, "no_exist_transparency");
        // The map stays empty; the id travels in the request path instead.
        Map<String, Object> params = new HashMap<>();
        LoadDetailCallback callback = new LoadDetailCallback(this);
        NetWorkUtils.getInstance().get(url, params, callback, context);
    }

    /**
     * 根据返回的json加载ui
     *
     * @param result
     */
    void parseDetail(String result) {
        try {
            JSONResponseBean response = JSON.parseObject(result, JSONResponseBean.class);
            // Status 0 is the only value treated as success; any other status shows the empty
            // state instead of the fields.
            if (response.getStatus() == 0) {
                String dataString = response.getData();
                duty = JSON.parseObject(dataString, DutyBean.class);
                experience.setText(duty.getExperience());
                jobCategory.setText(duty.getJobCategory());
                salary.setText(duty.getSalary());
                positionName.setText(duty.getName());
                String content = duty.getDesc();
                // The description is HTML and is rendered in the web view with a null base URL, as
                // text/html in UTF-8.
                descWebView.loadDataWithBaseURL(null, "" + content, "text/html", "utf-8", null);
                companyName.setText(duty.getCompanyName());
                String time = duty.getPostTime();
                String dataTime = time;
                // The raw post time is passed through DateUtils.getMonthDay, and the converted
                // value is logged and shown.
                String dateTime = DateUtils.getMonthDay(dataTime);
                Log.i("PositionDetailActivity", "dateTime ===" + dateTime);
                publishDate.setText(dateTime);
                location.setText(duty.getLocation());
                // Overlays are hidden only after every field is set, so an exception partway
                // through leaves them to the catch branch.
                hideAllLayouts();
            } else {
                showEmptyState(0, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showEmptyState(0, true);
            ToastUtils.getToast(context, "服务器出错，请稍后再试!").show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides any overlay still showing when the screen leaves view, for example while a request
        // is pending.
        hideAllLayouts();
    }

    /**
     * 设置重新加载的点击监听
     */
    public void setupRetry() {
        // errorImage comes from the BaseActivity layout set up by initToLoad. Tapping it goes
        // through RetryClickListener, which is built with this activity.
        errorImage.setOnClickListener(new RetryClickListener(this));
    }

    private void addFavourite() {
        // The overlay goes up before the token check, so the early-return branch below must hide
        // it again.
        showContent(0, true, "exist_transparency");
        String urlString = "http://passport.example/api/favourite";

        Map<String, String> params = new HashMap<>();
        String token = TokenManager.getInstance().getToken(PositionDetailActivity.this);
        // A token counts as missing when it is null, empty or the literal text "null"; in that
        // case adding opens the login dialog.
        if (token == null || token.equals("") || token.equals("null")) {
            LoginActivity.showLoginDialog(context);
            hideAllLayouts();
            return;
        }
        params.put("token", token);
        // Action "1" adds and "0" removes; type "3" is the same type that refreshCollectState
        // queries locally.
        params.put("action", "1");
        params.put("type", "3");
        params.put("id", jobId);
        AddFavouriteCallback callback = new AddFavouriteCallback(this);
        NetWorkUtils.getInstance().postForm(urlString, params, callback, this);
    }

    private void removeFavourite() {
        showContent(0, true, "exist_transparency");
        String urlString = "http://passport.example/api/favourite";

        Map<String, String> params = new HashMap<>();
        String token = TokenManager.getInstance().getToken(PositionDetailActivity.this);
        // Unlike addFavourite, a missing token here only shows a toast rather than opening the
        // login dialog.
        if (token == null || token.equals("") || token.equals("null")) {
            ToastUtils.getToast(PositionDetailActivity.this, "请登录").show();
            hideAllLayouts();
            return;
        }
        params.put("token", token);
        params.put("action", "0");
        params.put("type", "3");
        params.put("id", jobId);
        RemoveFavouriteCallback callback = new RemoveFavouriteCallback(this);
        NetWorkUtils.getInstance().postForm(urlString, params, callback, this);
    }

    public void submitResume() {
        String token = TokenManager.getInstance().getToken(PositionDetailActivity.this);
        // This is the same missing-token test as in the favourite methods. Here the overlay is
        // shown only after the test passes, so this branch needs no hide.
        if (token == null || token.equals("") || token.equals("null")) {
            LoginActivity.showLoginDialog(context);
        } else {
            String url = "http://passport.example/api/sendResume";
            showContent(0, true, "exist_transparency");
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            // The jobIds field carries only this posting's id.
            params.put("jobIds", jobId);
            SendResumeCallback callback = new SendResumeCallback(this);
            NetWorkUtils.getInstance().postForm(url, params, callback, this);
        }
    }

    void handleResponse(JSONResponseBean response) {
        // Each call creates and executes a new JsonResponseTask that processes the response with a
        // ResponseCallback bound to this activity.
        new JsonResponseTask(response, new ResponseCallback(this)).execute();
    }
}
