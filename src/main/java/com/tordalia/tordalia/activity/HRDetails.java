/*
 * Shows one HR record fetched over the network by id, with a scrolling detail view, an HTML intro
 * in a bridge web view and a bottom action bar. onCreate inflates the layout, injects the
 * annotated views with xUtils, hands the root view to the base class through initToLoad, wires the
 * clicks, resolves the id from the intent and calls loadDetails; tapping the inherited error image
 * repeats that request. The detail, favourite and call-dialog results go to separate callback
 * classes, each of which is handed this activity. The touch listener, slideIn and slideOut share
 * the hidden flag and the animation field, so the bottom bar moves at most once per direction.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.HRDetailsBean;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.ui.CircleImageView;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.io.File;
import java.util.HashMap;
import java.util.Random;

public class HRDetails extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.back_icon)
    ImageView backIcon;
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.text_title)
    TextView titleView;

    @ViewInject(R.id.element)
    ScrollView scrollView;
    @ViewInject(R.id.avatar)
    CircleImageView avatar;
    @ViewInject(R.id.name)
    TextView nameView;
    @ViewInject(R.id.hr_position)
    TextView positionView;
    @ViewInject(R.id.company)
    TextView companyView;

    @ViewInject(R.id.hr_details_web_view)
    BridgeWebView webView;

    @ViewInject(R.id.hr_salary)
    TextView salaryView;
    @ViewInject(R.id.hr_city)
    TextView cityView;
    @ViewInject(R.id.hr_education)
    TextView educationView;

    @ViewInject(R.id.bottom_bar)
    LinearLayout bottomBar;

    @ViewInject(R.id.hr_favorite_button)
    TextView favouriteButton;
    @ViewInject(R.id.hr_call)
    TextView callButton;
    @ViewInject(R.id.apply_job)
    TextView joinButton;

    Context context;
    /**
     * Holds the most recent translate animation; each slide replaces it with a new one.
     */
    private TranslateAnimation animation;
    /**
     * Replaced in onCreate and then used both as the last path segment of the detail URL and as
     * the id field of the favourite form.
     */
    String hrId="1";
    /**
     * True from the moment the bar starts sliding out until slideIn runs; repeated touch events in
     * the same direction see it and do not restart the animation.
     */
    boolean hidden=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view=LayoutInflater.from(this).inflate(R.layout.activity_hr_details, null);
        setContentView(view);
        ViewUtils.inject(this);
        context=this;
        // Runs before loadDetails, whose first step is showContent from the same base class.
        initToLoad(view);
        initView();
        hrId = getIntent().getStringExtra("hr_id");
        // A missing, empty or literal "null" extra falls back to "1", so the request URL always
        // ends in an id.
        if(hrId==null||hrId.equals("")||hrId.equals("null")) {
            hrId="1";
        }
        loadDetails();
        // errorImage is not declared here and comes from BaseActivity; tapping it simply reruns
        // the same request.
        errorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetails();
            }
        });
        setScrollListener();
    }


    void initView()
    {
        backLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        backIcon.setImageResource(R.drawable.icon_back);

        titleView.setText("简历详情");

        favouriteButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
    }

    void showIntro(HRDetailsBean item)
    {
        configWebView(item);
        // Concatenating with "" turns a null intro into the text "null" instead of passing null,
        // and the null base URL gives the page no origin for relative links.
        webView.loadDataWithBaseURL(null, ""+item.getIntro(), "text/html","UTF-8",null);
    }

    private void configWebView(final HRDetailsBean item) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        // A new client, built with the bean, is installed on every call and replaces the previous
        // one.
        webView.setWebViewClient(new HRIntroWebViewClient(this, item));
    }

    void loadDetails()
    {
        // The loading state is shown before the request, so it stays on screen while the response
        // is pending.
        showContent(0,true,"no_exist_transparency");
        // On Android File.separator is "/", so an id of "42" makes the URL end in "/42".
        String url="http://japi.adnews.example/api/lineup"+ File.separator+hrId;
        HashMap<String,Object> params=new HashMap<>();
        // random value keeps the request from being served from a cache
        params.put("_",""+new Random(System.currentTimeMillis()).nextInt());
        NetWorkUtils.getInstance().get(url,params,new HRDetailsCallback(this),this);

    }

    @Override
    public void onClick(View view) {
        // Taps for which UIUtils.isFastClick returns true are dropped before any action runs.
        if(UIUtils.isFastClick())return;
        switch (view.getId())
        {
            case R.id.back_layout:
            case R.id.back_icon:
                finish();
                break;
            case R.id.hr_favorite_button:
                toggleFavourite();
                break;
            case R.id.hr_call:
                showCallDialog();
                break;
            case R.id.apply_job:
                // JoinHR is started without extras, so it receives neither hrId nor any other
                // detail of this record.
                Intent intent=new Intent(this,JoinHR.class);
                startActivity(intent);
                break;
        }
    }


    final void callHotline() {
        // ACTION_CALL places the call at once instead of opening the dialer, and Android requires
        // the CALL_PHONE permission for it.
        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:010-55550100"));
        startActivity(phoneIntent);
    }

    void showCallDialog()
    {
        // Only the positive button has a handler (HRCallDialogCallback, given this activity); the
        // negative button just closes the dialog.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title("提示")
                .content("是否要电话咨询")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new HRCallDialogCallback(this))
                .build().show();
    }

    // hides the bottom bar while scrolling down and shows it again while scrolling up
    void setScrollListener()
    {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            // Lives inside the anonymous listener, so it starts at 0 and then holds the scroll
            // position seen at the previous touch event.
            int oldY=0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int scrollY = scrollView.getScrollY();
                // Compares against the previous event only, not a running total: with oldY 100, a
                // scrollY of 120 (difference 20) slides the bar out, 80 (difference -20) slides it
                // in, and 110 changes nothing but still becomes the new oldY.
                if(scrollY-oldY<-15)
                {
                    slideIn(bottomBar);
                }
                else if(scrollY-oldY>15)
                {
                    slideOut(bottomBar);
                }
                oldY=scrollY;
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
    }

    void slideOut(final View view)
    {
        if(!hidden){
            hidden=true;
            // Actions are detached while the bar slides away, so taps on the moving bar do
            // nothing. They are reattached once it is GONE or starts sliding back in.
            favouriteButton.setOnClickListener(null);
            callButton.setOnClickListener(null);
            joinButton.setOnClickListener(null);
            // Moves the bar 800 pixels down over 500 ms, with no horizontal movement.
            animation  = new TranslateAnimation(0.0f,0.0f,0.0f,800.0f);
            animation.setDuration(500);
            view.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener(){
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // A view animation does not move the view itself, so without GONE the bar
                    // would snap back into place when the animation ends.
                    view.setVisibility(View.GONE);
                    favouriteButton.setOnClickListener(HRDetails.this);
                    callButton.setOnClickListener(HRDetails.this);
                    joinButton.setOnClickListener(HRDetails.this);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            animation.start();
        }
    }
    void slideIn(View view)
    {
        if(hidden){
            hidden=false;
            favouriteButton.setOnClickListener(HRDetails.this);
            callButton.setOnClickListener(HRDetails.this);
            joinButton.setOnClickListener(HRDetails.this);
            // Made visible first so the animation, which starts 800 pixels below, can slide it up
            // into its laid-out position.
            view.setVisibility(View.VISIBLE);
            animation  = new TranslateAnimation(0.0f,0.0f,800.0f,0.0f);
            animation.setDuration(500);
            view.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener(){
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            animation.start();
        }
    }

    private void toggleFavourite() {
        // The loading state appears before the token check; if the user has no token it is hidden
        // again before the login dialog opens.
        showContent(0, true, "exist_transparency");

        HashMap<String, String> params = new HashMap<>();
        String token = TokenManager.getInstance().getToken(this);
        // A null, empty or literal "null" token counts as logged out, and then no request is sent.
        if (token == null || token.equals("") || token.equals("null")) {
            hideAllLayouts();
            LoginActivity.showLoginDialog(this);
            return;
        }
        params.put("token", token);
        // The fixed action and type values are sent in the form along with the token and the
        // current hrId.
        params.put("action", "1");
        params.put("type", "4");
        params.put("id", hrId);
        NetWorkUtils.getInstance().postForm("http://passport.adnews.example/api/favourite", params, new HRFavouriteCallback(this), this);
    }
}
