/*
 * Lets the user rate and comment on an item whose id arrives as the "news_detail_id" extra,
 * defaulting to 0. One submit tap sends the comment through RequestUtils.essayComment and then the
 * rating through postRating. Both calls pass this activity as the CollectStateListener.
 * onStateChanged notifies the static commentCallback and finishes the screen.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.StarBean;
import com.tordalia.tordalia.listener.CollectStateListener;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.RequestUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

public class StarActivity extends BaseActivity implements View.OnClickListener, CollectStateListener {
    @ViewInject(R.id.back_icon)ImageView backIcon;
    @ViewInject(R.id.title_text)TextView titleText;
    @ViewInject(R.id.ratingbar)RatingBar ratingBar;
    @ViewInject(R.id.comment_edit)EditText commentEdit;
    @ViewInject(R.id.submit_comment)Button submitButton;

    private Context context;
    private String comment;
    Intent intent;
    int newsId;

    /**
     * Static, so a single listener is shared by every instance. onStateChanged calls it directly,
     * so it must be assigned before a state change arrives.
     */
    static StarCommentListener commentCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 启动时隐藏软键盘，布局随软键盘调整大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View rootView = View.inflate(this, R.layout.activity_star, null);
        setContentView(rootView);
        initToLoad(rootView);
        ViewUtils.inject(this);
        initViews();
        // context is set after initViews, and nothing in initViews reads it.
        context = this;
        intent = getIntent();
        newsId = intent.getIntExtra("news_detail_id", 0);

    }

    private void initViews() {
        titleText.setText("评星");
        backIcon.setImageResource(R.mipmap.back_arrow_dark);
        backIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!UIUtils.isFastClick()){
            switch (v.getId()){
                case R.id.submit_comment:
                    // The comment is sent first and the rating right after, without waiting for
                    // the first reply.
                    submitComment();
                    submitRating();
                    break;

                case R.id.back_icon:
                    finish();
                    break;
            }
        }
    }

    private void submitComment() {
        // The text is read and sent without any check here, so an empty comment also goes out.
        comment = commentEdit.getText().toString();
        String uid = SharePreferenceUtils.getUid(this);
        // 发表评论
        RequestUtils.getRequestUtils().essayComment(this,this, newsId, uid, "0", comment);
    }

    @Override
    public void onStateChanged() {
        commentCallback.onCommentFinished();
        finish();
    }


    private void submitRating() {
        // The cast truncates half stars: a rating of 3.5 is sent as 3.
        int point = (int) ratingBar.getRating();
        Log.i("StarActivity", "point==" + point);
        String uid = SharePreferenceUtils.getUid(this);
        postRating(this, context, newsId, uid, point);
    }

    /**
     * The caller passes newsId as pointId, and it becomes the last path segment of the POST. A
     * null, empty or "null" token shows a login toast and calls hideAllLayouts instead of sending.
     * Otherwise the bean carries uid, point and token, and StarPointCallback receives the listener
     * and context for the response.
     */
    public void postRating(final CollectStateListener listener, final Context context, final int pointId, final String uid, final int point) {
        showContent(0, true, "no_exist_transparency");
        String token = TokenManager.getInstance().getToken(this);
        if(token == null || token.equals("") || token.equals("null")){
            ToastUtils.getToast(this, "请登录").show();
            hideAllLayouts();
        }else {
            final StarBean bean = new StarBean();
            bean.setUid(uid);
            bean.setPoint(point);
            bean.setToken(token);
            StarPointCallback callback = new StarPointCallback(this, listener, context);
            NetWorkUtils.getInstance().postObject("http://mapi.example/api/point/" + pointId, bean, callback, context);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs hideAllLayouts on every stop, the same call postRating makes when no token is
        // found.
        hideAllLayouts();
    }
}
