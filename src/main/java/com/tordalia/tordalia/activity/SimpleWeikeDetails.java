/*
 * Shows one task item passed in as a JSON string under the "SimpleWeikeListItemBean" extra. The
 * header is filled from the parsed bean, then the item's HTML detail is requested by id. bindData
 * picks an open or closed layout from the item's status and sets canApply. canApply decides what
 * the apply button does: for an open item it starts ApplySimpleWeike when a token exists, and
 * otherwise shows the login dialog. getDaysLeft turns the deadline into whole days, rounded up.
 * slideOut and slideIn share panelHidden, so each one runs only when the panel is in the opposite
 * state.
 */
package com.tordalia.tordalia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.SimpleWeikeListItemBean;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.utils.BitmapHelp;
import com.tordalia.tordalia.utils.DateUtils;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.Date;

public class SimpleWeikeDetails extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.title_back_layout)
    RelativeLayout titleBackLayout;
    @ViewInject(R.id.back_icon)
    ImageView backIcon;
    @ViewInject(R.id.title_text)
    TextView titleText;
    @ViewInject(R.id.status_text)
    TextView statusText;
    @ViewInject(R.id.status_icon)
    ImageView statusIcon;
    @ViewInject(R.id.clicked_text)
    TextView clickedText;
    @ViewInject(R.id.item_title)
    TextView itemTitle;
    @ViewInject(R.id.thumb_image)
    ImageView thumbImage;
    @ViewInject(R.id.task_bottom_bar)
    View bottomBar;
    @ViewInject(R.id.expired_task_content)
    TextView expiredText;
    @ViewInject(R.id.apply_bar)
    LinearLayout applyLayout;
    @ViewInject(R.id.days_left)
    TextView daysLeftText;
    @ViewInject(R.id.detail_webview)
    WebView detailWebView;
    /**
     * Parsed from the intent in onCreate; it stays null when the extra is missing, and both
     * bindData and the apply click check for that.
     */
    SimpleWeikeListItemBean item;
    @ViewInject(R.id.apply_button)
    Button applyButton;
    /**
     * Set only by bindData, which makes it true for status 1; onClick reads it to choose between
     * opening the apply screen and showing the expired toast.
     */
    boolean canApply = false;
    /**
     * Shared by slideOut and slideIn; it starts false, so only slideOut can take effect first.
     */
    boolean panelHidden = false;
    private TranslateAnimation slideAnimation;
    @ViewInject(R.id.simple_weike_detail_scroll)
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.activity_simple_weike_details, null);
        setContentView(view);
        initToLoad(view);
        // Injection must follow setContentView, because the annotated fields are looked up in the
        // inflated layout. It must also come before initViews, which dereferences those fields.
        ViewUtils.inject(this);
        initViews();
        // The extra is a JSON string rather than a parcelable; fastjson maps it onto
        // SimpleWeikeListItemBean.
        String json = getIntent().getStringExtra("SimpleWeikeListItemBean");
        if(json != null){
            item = JSON.parseObject(json, SimpleWeikeListItemBean.class);
        }
        // Runs after parsing so that it sees item; it also starts the detail request.
        bindData();
        initScrollListener();
    }

    void initViews(){
        titleBackLayout.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        backIcon.setImageResource(R.drawable.back_icon);
        backIcon.setOnClickListener(this);
        titleText.setText("任务详情");
        // errorImage is not declared in this class; tapping it repeats the detail request for the
        // current item.
        errorImage.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                loadDetail();
            }
        });
    }

    void bindData(){
        if(item == null){
            // With no item, nothing else is bound and no request is made.
            showEmptyState(0, true);
        }else {
                int left = getDaysLeft(item.getDeadline());
                // Status 1 is treated as open; every other value, including 0 or unknown codes,
                // takes the closed branch.
                if (item.getStatus() == 1) {
                    canApply = true;
                    statusText.setText(R.string.weike_status_open);
                    clickedText.setTextColor(Color.RED);
                    clickedText.setText(item.getClicked());
                    bottomBar.setVisibility(View.GONE);
                    expiredText.setVisibility(View.GONE);
                    applyLayout.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.mipmap.weike_status_open_icon);
                    // Days left are shown only for open items; the closed branch leaves this text
                    // untouched.
                    daysLeftText.setText("" + left);
                }else {
                    canApply = false;
                    statusText.setText(R.string.weike_status_closed);
                    clickedText.setTextColor(Color.GRAY);
                    clickedText.setText(item.getClicked());
                    bottomBar.setVisibility(View.VISIBLE);
                    expiredText.setVisibility(View.VISIBLE);
                    applyLayout.setVisibility(View.GONE);
                    statusIcon.setImageResource(R.mipmap.weike_status_closed_icon);
                 }
            // Concatenating with an empty string turns a null title into the text "null" instead
            // of passing null to setText.
            itemTitle.setText("" + item.getTitle());
                BitmapHelp.getWekieHomeBitmapUtils(this).display(thumbImage,item.getThumb());
            // This is the only call here, and it sits in the non-null branch, so loadDetail's
            // item.getId() has an item at this point.
            loadDetail();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that UIUtils.isFastClick flags is ignored entirely.
        if(!UIUtils.isFastClick()){
            switch (v.getId()){
                case R.id.title_back_layout:
                case R.id.back_icon:
                    finish();
                    break;
                case R.id.apply_button:
                    if(item == null){
                        ToastUtils.getToast(this, "数据为空").show();
                    }else {
                        if(canApply) {
                            String token = TokenManager.getInstance().getToken(this);
                            // A token counts only if it is non-null, non-empty and not the literal
                            // string "null".
                            if(token != null && !token.equals("") && !token.equals("null")){
                                Intent intent = new Intent(SimpleWeikeDetails.this, ApplySimpleWeike.class);
                                // Unlike the extra read in onCreate, this one carries only the id
                                // as a string, under the same key name.
                                intent.putExtra("SimpleWeikeListItemBean", ""+item.getId());
                                startActivity(intent);
                            }else {
                                LoginActivity.showLoginDialog(this);
                            }
                        }else {
                            ToastUtils.getToast(this, "已过期").show();
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Returns 0 for a null, empty or "null" deadline, and for one that is not after today. A
     * positive gap is rounded up to whole days. For example, a gap of 2.5 days (216,000,000 ms)
     * gives leftDay 2.5 and dayInt 2; since 2.5 > 2 the result is 3. A gap of exactly 2 days stays
     * 2.
     */
    private int getDaysLeft(String deadline){
        int days = 0;
        if(deadline == null || deadline.equals("") || deadline.equals("null")){
        }else {
            Date date = DateUtils.parseDateString(deadline);
            // today is built by formatting the current date as a string and passing it to
            // DateUtils.getYTD, so its time of day depends on those helpers.
            Date today = DateUtils.getYTD(DateUtils.dateToString(new Date()));
            long left = (date.getTime() - today.getTime());
            if(left > 0){
                // Floating-point division keeps the fraction, so a partial day can be rounded up
                // below.
                double leftDay = left/1000.0/60/60/24;
                int dayInt = (int) leftDay;
                if(leftDay > dayInt){
                    dayInt = dayInt + 1;
                }
                days = dayInt;
            }
            if(days <= 0){
                days = 0;
            }
        }
        return days;
    }

    void loadDetail(){
        // showContent is called before the request is sent. The request is a GET whose path ends
        // with the item id, and MiniDetailCallback handles the reply.
        showContent(0, true, "no_exist_transparency");
        MiniDetailCallback callBack = new MiniDetailCallback(this);
        NetWorkUtils.getInstance().get("http://brief.example/api/minidetail/" + item.getId(), callBack, this);
    }

    /**
     * Renders an HTML string in the WebView; with a null base URL, WebView uses about:blank as the
     * page's base.
     */
    public void loadHtml(String data){
        detailWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }


    /**
     * The touch listener returns false, so it consumes no events and the ScrollView keeps its own
     * scrolling.
     */
    void initScrollListener(){
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Moves targetView 800 pixels down over 500 ms and sets it GONE when the animation ends. Its
     * click listener is cleared first, so the panel cannot be tapped while it slides. panelHidden
     * turns true before the animation starts, so a second call during the slide does nothing.
     */
    void slideOut(final View targetView){
        if(!panelHidden){
            panelHidden = true;
            targetView.setOnClickListener(null);
            slideAnimation = new TranslateAnimation(0,0,0,800);
            slideAnimation.setDuration(500);
            targetView.setAnimation(slideAnimation);
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    targetView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            slideAnimation.start();
        }
    }

    /**
     * Reverse of slideOut. The view is made VISIBLE before animating so the slide is drawn,
     * starting 800 pixels down and ending in place. clearAnimation at the end drops the finished
     * animation from the view.
     */
    void slideIn(final View targetView){
        if(panelHidden){
            panelHidden = false;
            targetView.setVisibility(View.VISIBLE);
            slideAnimation = new TranslateAnimation(0,0,800,0);
            slideAnimation.setDuration(500);
            targetView.setAnimation(slideAnimation);
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    targetView.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            slideAnimation.start();
        }
    }
}
