/*
 * Shows one case article in a JS-bridge WebView built from a bundled HTML template, with a native
 * toolbar for favoriting, upvoting, commenting, sharing and font size. onCreate reads the article
 * id from the intent, injects the views and wires the listeners. It then sets up the WebView and
 * registers the named handlers the page script calls into. initWebView pushes the saved font size
 * to the page and starts an AsyncBarrier that runs the article and comment tasks before one
 * completion callback. Favor state is the `favored` flag, mirrored by the button icon and by a
 * local CollectDao row of type 2. commentId is the reply target used when posting a comment.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.bean.ArticleItemBean;
import com.tordalia.tordalia.bean.CollectBean;
import com.tordalia.tordalia.dao.CollectDao;
import com.tordalia.tordalia.listener.ArticleCallback;
import com.tordalia.tordalia.listener.CollectStateListener;
import com.tordalia.tordalia.manager.CommentManager;
import com.tordalia.tordalia.manager.UserInfoManager;
import com.tordalia.tordalia.helper.ActivityUiHelper;
import com.tordalia.tordalia.helper.HomeTargetProvider;
import com.tordalia.tordalia.utils.AsyncBarrier;
import com.tordalia.tordalia.utils.CircularProgressMask;
import com.tordalia.tordalia.utils.DensityUtil;
import com.tordalia.tordalia.utils.FileUtils;
import com.tordalia.tordalia.utils.ImageDownloaderUtil;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.RequestUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.ShareUtils;
import com.tordalia.tordalia.utils.SizeUtils;
import com.tordalia.tordalia.utils.ToastUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends plain Activity and holds a separate BaseActivity instance, loadingHelper, only for its
 * loading and overlay layouts on rootView. The Case* helper classes receive this activity and call
 * back into its package-private fields and methods.
 */
public class CaseDetailActivity extends Activity implements View.OnClickListener, CollectStateListener, Serializable {

    /**
     * Overwritten in onCreate from the "case_detail_id" extra, which falls back to 0 when absent,
     * so this initial value matters only before onCreate runs.
     */
    public int articleId = 1361;

    @ViewInject(R.id.overlay)
    RelativeLayout overlayLayout;

    @ViewInject(R.id.close_overlay)
    ImageView overlayClose;

    @ViewInject(R.id.toolbar)
    LinearLayout toolbar;

    @ViewInject(R.id.comment_button)
    ImageView commentButton;

    @ViewInject(R.id.favor_button)
    ImageView favorButton;

    @ViewInject(R.id.share_button)
    ImageButton shareButton;

    @ViewInject(R.id.jump_button)
    ImageView jumpButton;

    @ViewInject(R.id.status_text)
    TextView statusText;

    @ViewInject(R.id.title)
    TextView titleText;

    @ViewInject(R.id.loading)
    ImageView loadingView;

    @ViewInject(R.id.comment_panel)
    View commentPanel;

    BridgeWebView webView;

    View rootView;

    Context context;
    Context appContext;

    /**
     * Pending file-chooser callback; onActivityResult answers it once with a Uri or null.
     */
    ValueCallback<Uri> uploadCallback;
    ArticleItemBean article;
    BaseActivity loadingHelper;
    /**
     * Only results whose request code equals this value are delivered to uploadCallback.
     */
    int requestCode = 0;
    private int screenHeight = 0;//屏幕的高度
    /**
     * Set in onCreate as screenHeight / 3, for example 1920 px gives 640.
     */
    int screenThird = 0;//屏幕高度的1/3

    @ViewInject(R.id.menu_button)
    ImageButton menuButton;

    @ViewInject(R.id.upvote_button)
    ImageButton upvoteButton;

    @ViewInject(R.id.send_comment_button)
    ImageButton sendButton;

    @ViewInject(R.id.comment_input)
    EditText commentInput;

    @ViewInject(R.id.title_right_image)
    ImageView fontButton;

    long timestamp;
    int commentPosition = -1;
    /**
     * True when this article counts as favored; toggleFavor picks the request by it, and the back
     * path reports unfavored articles.
     */
    boolean favored;
    /**
     * "0" means a top-level comment; the writeReply handler replaces it with the id of the comment
     * being answered, and it is passed as tid to postComment.
     */
    String commentId = "0";
    /**
     * Static, so every instance shares the last listener set through setArticleCallback.
     */
    static ArticleCallback articleCallback;

    public static void setArticleCallback(ArticleCallback callback) {
        articleCallback = callback;
    }

    String skipTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_case_detail, null);
        setContentView(rootView);
        // Created with new rather than started as an activity; it is used only as a helper after
        // initToLoad binds it to rootView.
        loadingHelper = new BaseActivity();
        loadingHelper.initToLoad(rootView);
        initTitleBar();

        Intent intent = getIntent();
        skipTarget = intent.getStringExtra("case_detail_skip");
        articleId = intent.getIntExtra("case_detail_id", 0);


        // @ViewInject fields stay null until this injection, so it must precede initViews, which
        // calls methods on them.
        ViewUtils.inject(this, rootView);
        context = this;
        // webView must be assigned before initViews, because bindTouchListener attaches a listener
        // to it.
        webView = (BridgeWebView) findViewById(R.id.case_webview);

        initViews();
        initWebView();
        // Assigned after initWebView; sendUpvote reads it later at click time for the token and
        // the request.
        appContext = this;
        ViewCompat.setTransitionName(rootView, "DetailActivity:image");
        applyStatusBar();

        upvoteButton.setClickable(true);
        // Reads the local favorites table, so the icon is right before any server reply arrives.
        refreshFavorState();

        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        screenThird = screenHeight / 3;

        // Registered last, after screenHeight and screenThird hold their values.
        observeLayoutChanges();
    }

    public void applyStatusBar() {
        this.loadingHelper.showContent(0, true, "no_exist_transparency");
    }

    private void initViews() {
        fontButton.setImageResource(R.mipmap.font_settings);
        fontButton.setOnClickListener(this);
        titleText.setText(getResources().getString(R.string.case_title));
        shareButton.setOnClickListener(this);

        loadingView.setVisibility(View.VISIBLE);
        overlayClose.setImageResource(R.drawable.back);
        overlayClose.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        overlayLayout.setOnClickListener(this);
        favorButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        upvoteButton.setOnClickListener(this);

        bindTextWatcher();
        bindTouchListener();
    }

    public void bindTextWatcher() {
        CaseCommentTextWatcher watcher = new CaseCommentTextWatcher(this);

        commentInput.addTextChangedListener(watcher);
    }

    public void bindTouchListener() {
        webView.setOnTouchListener(new CaseWebViewTouchListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Results for other request codes, or arriving with no pending callback, are ignored.
        if (requestCode == this.requestCode && uploadCallback != null) {
            Uri result;

            // A canceled pick, or one without data, still answers the callback with null so the
            // page's chooser is released.
            if (intent == null || resultCode != RESULT_OK) {
                result = null;
            } else {
                result = intent.getData();
            }

            uploadCallback.onReceiveValue(result);
            // Cleared so a later result cannot answer the same chooser twice.
            uploadCallback = null;
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // LOAD_CACHE_ELSE_NETWORK serves cached content even when stale, and is applied only on
        // KitKat and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // File access stays on for the asset page, but scripts from file URLs cannot read other
        // files or cross-origin content.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // DefaultHandler answers messages the page sends without a registered handler name.
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new CaseWebChromeClient(this));

        String fileStr = FileUtils.getFromAssets(this, "html/case.html");
        // The asset base URL lets relative paths in case.html resolve inside the assets html
        // folder, even though the markup is passed in as a string.
        webView.loadDataWithBaseURL("file:///android_asset/html/", fileStr, "text/html", "utf-8", null);

        // Each handler name must match the name the page script uses when it calls the native
        // side.
        webView.registerHandler("favorArticle", new CaseFavorArticleHandler(this));

        webView.registerHandler("writeReply", new CaseWriteReplyHandler(this));

        // 注册 handler，用于 webview 页面加载完成，js 回调
        webView.registerHandler("onPageLoaded", new CasePageLoadedHandler(this));

        // 注册 handler，用于网页端文章点赞回调
        webView.registerHandler("upvoteArticle", new CaseUpvoteArticleHandler(this));

        // 注册 handler，用于网页端文章评论点赞回调
        webView.registerHandler("upvoteComment", new CaseUpvoteCommentHandler(this));

        // 注册 handler，用于网页端加载评论
        webView.registerHandler("getComments", new CaseGetCommentsHandler(this));

        // 注册 handler，用于网页端读取用户信息
        webView.registerHandler("readUserinfo", new CaseReadUserinfoHandler(this));

        // 注册 handler，用于网页端需要下载图片时，传图片列表给客户端下载
        webView.registerHandler("imagesNeedDownload", new CaseImagesNeedDownloadHandler(this));

        /**注册 handler，用于网页端点击页面主体回调*/
        webView.registerHandler("onBodyClicked", new CaseBodyClickedHandler(this));

        /**注册 handler，用于评论加载完毕回调*/
        webView.registerHandler("noMoreComments", new CaseNoMoreCommentsHandler(this));

        // 注册 handler，用于评分后回调
        webView.registerHandler("gradeArticle", new CaseGradeArticleHandler(this));

        // 注册 handler，用于网页端请求打开网址
        webView.registerHandler("loadUrl", new CaseLoadUrlHandler(this));

        // The font size is applied first, and the returned value is handed to the load-completion
        // callback.
        loadArticle(applyTextSize());
    }

    final void openLogin() {
        LoginActivity.showLoginDialog(this);
    }

    /**
     * Reads the saved size string and, for "font-big", "font-mid" or "font-small", sends it to the
     * page's setFontSize handler and returns it. A null value becomes "font-mid" and is sent too.
     * Any other non-null value is returned unchanged and nothing is sent. The popup layout is
     * inflated here only to color the matching label.
     */
    private String applyTextSize() {
        View contentView = View.inflate(this, R.layout.font_settings_pop, null);
        TextView bigText = (TextView) contentView.findViewById(R.id.big_text);
        TextView midText = (TextView) contentView.findViewById(R.id.mid_text);
        TextView smallText = (TextView) contentView.findViewById(R.id.small_text);
        String fontSize = SharePreferenceUtils.getTextSize(context);

        if (fontSize != null) {
            if (fontSize.equals("font-big")) {
                bigText.setTextColor(getResources().getColor(R.color.blue_popup_fonts));
                webView.callHandler("setFontSize", fontSize, new CaseBigFontSizeCallback(this));
            } else if (fontSize.equals("font-mid")) {
                midText.setTextColor(getResources().getColor(R.color.blue_popup_fonts));
                webView.callHandler("setFontSize", fontSize, new CaseMidFontSizeCallback(this));
            } else if (fontSize.equals("font-small")) {
                smallText.setTextColor(getResources().getColor(R.color.blue_popup_fonts));
                webView.callHandler("setFontSize", fontSize, new CaseSmallFontSizeCallback(this));
            }
        } else {
            fontSize = "font-mid";
            midText.setTextColor(getResources().getColor(R.color.blue_popup_fonts));
            webView.callHandler("setFontSize", fontSize, new CaseDefaultFontSizeCallback(this));
        }
        return fontSize;
    }

    final void onFavorArticle() {
        Log.i("CaseDetailActivi", "favorArticle");
    }

    // 网页端文章点赞回调
    void handleUpvoteArticle(CallBackFunction function) {
        Log.i("CaseDetailActivi", "upvoteArticle");
        CommentManager.getInstance().upvoteArticle(this, articleId + "");
        function.onCallBack("upvoteArticle");
    }

    // 网页端文章评论点赞回调
    void handleUpvoteComment(CallBackFunction function, final String commentId) {
        Log.i("CaseDetailActivi", "upvoteComment");
        String token = TokenManager.getInstance().getToken(context);
        // A null token, an empty token or the literal string "null" all count as logged out.
        boolean hasTokenKey = token != null && !token.equals("") && !token.equals("null");
        if (hasTokenKey) {
            CommentManager.getInstance().upvoteComment(this, commentId);
            function.onCallBack("upvoteComment");
        } else {
            // When logged out, function is never called back, so the page receives no reply for
            // this request.
            LoginActivity.showLoginDialog(context);
        }
    }

    // 网页端加载评论
    final void handleGetComments(CallBackFunction function, final String cursor) {
        Log.i("CaseDetailActivi", "getComments");
        // The bridge function is passed on so CommentManager can reply to the page once comments
        // for this cursor arrive.
        CommentManager.getInstance().getComments(this, function, cursor);
    }

    // 网页端读取用户信息
    final void handleReadUserinfo(CallBackFunction function, final String userinfo) {
        Log.i("CaseDetailActivi", "readUserinfo" + userinfo);
        UserInfoManager.getInstance().readUserInfo(this, userinfo, loadingHelper);
        function.onCallBack("readUserinfo success");
    }

    // 网页端需要下载图片时，传图片列表给客户端下载
    final void handleImagesNeedDownload(CallBackFunction function, final String urls) {
        // urls must be a JSON array of strings; any other element type fails the cast. The map
        // links each URL's hashCode to its position, and a repeated URL keeps its last index. For
        // example, ["a.png","b.png","a.png"] yields hash(a.png)→2 and hash(b.png)→1, while the
        // list keeps all three entries.
        JSONArray array = JSON.parseArray(urls);
        List<String> list = new ArrayList<String>();
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        for (int i = 0; i < array.size(); i++) {
            String url = (String) array.get(i);
            list.add(url);
            map.put(url.hashCode(), i);
        }

        ImageDownloaderUtil.downloadImageArray(list, map, new CaseImageDownloadCallback(this));
    }

    // 网页端回复评论回调
    void handleWriteReply(String commment) {
        // Expects a JSON object with a commentId key; it becomes the reply target before the panel
        // opens.
        JSONObject json = JSON.parseObject(commment);
        this.commentId = json.getString("commentId");
        json.getString("userName");
        onCommentsLoaded();
    }

    @Override
    public void onRefreshComments() {
        webView.callHandler("refreshComment", "{}", new CaseRefreshCommentCallback(this));
        // The input is cleared after the page is asked to reload its comments.
        commentInput.setText("");
    }

    private void jumpToComments() {
        webView.callHandler("jumpToComments", "{}", new CaseJumpToCommentsCallback(this));
    }

    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loadingHelper.hideAllLayouts();
    }

    @Override
    public void onClick(View v) {
        // isFastClick drops rapid repeat taps, so a double tap cannot send two favor or upvote
        // requests.
        if (!UIUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.favor_button:
                    toggleFavor();
                    break;

                case R.id.upvote_button:
                    sendUpvote();
                    break;

                case R.id.jump_button:
                    jumpToComments();
                    break;

                case R.id.close_overlay:
                case R.id.overlay:
                    // When the comment panel is open, the first back or overlay tap only hides it;
                    // otherwise the callback hears about an unfavored article and the screen exits
                    // through showShareDialog.
                    if (commentPanel.getVisibility() == View.VISIBLE) {
                        hideCommentPanelAnimated();
                    } else {
                        if (!favored && articleCallback != null) {
                            articleCallback.onArticleUnfavored(articleId);
                        }
                        showShareDialog();

                    }
                    break;

                case R.id.comment_button:
                    // Resets the reply target so the toolbar button always starts a top-level
                    // comment.
                    commentId = "0";
                    String token = TokenManager.getInstance().getToken(context);
                    boolean hasTokenKey = token != null && !token.equals("") && !token.equals("null");
                    if (hasTokenKey) {
                        showCommentPanel();
                    } else {
                        LoginActivity.showLoginDialog(context);
                    }

                    break;

                case R.id.send_comment_button:
                    // Sends the current reply target with the text, then toggleCommentPanel hides
                    // the panel or the keyboard.
                    postComment(commentInput.getText() + "", commentId);
                    toggleCommentPanel();
                    break;

                case R.id.title_right_image:
                    showFontPopup();
                    break;

                case R.id.share_button:
                    // article stays null until the load code fills it, and sharing needs its
                    // title, description and thumbnail.
                    if (article != null) {
                        int id = articleId;
                        String title = article.getTitle();
                        String descripton = article.getShortDesc();
                        String imageUrl = article.getThumb();
                        String url = "http://mobile.portal.example/post.php?id=" + id;
                        ShareUtils.getShareUtils().showShare(this, title, descripton, url, imageUrl);
                    } else {
                        ToastUtils.getToast(this, "内容为空").show();
                    }
                    break;
            }
        }
    }

    public final void sendUpvote() {
        // The overlay shows before the token check, so the logged-out branch has to hide it again.
        loadingHelper.showContent(0, true, "exist_transparency");
        StringBuilder sb = new StringBuilder();
        sb.append("http://mapi.portal.example/api/diggpost");
        sb.append("/");
        sb.append(articleId);
        Log.i("CaseDetailActivi", "sb====" + sb.toString());
        CaseDiggPostCallback callback = new CaseDiggPostCallback(this);
        String token = TokenManager.getInstance().getToken(appContext);
        if (token == null || token.equals("") || token.equals("null")) {
            loadingHelper.hideAllLayouts();
            LoginActivity.showLoginDialog(this);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            SharePreferenceUtils.getUid(appContext);
            params.put("point", "1");
            params.put("token", token);
            NetWorkUtils.getInstance().postForm(sb.toString(), params, callback, appContext);
        }
    }

    /**
     * The third constructor argument makes the popup focusable, so it takes input while open.
     */
    private void showFontPopup() {
        View contentView = View.inflate(this, R.layout.font_settings_pop, null);
        final PopupWindow popup = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        final Button bigButton = (Button) contentView.findViewById(R.id.big_text);
        final Button midButton = (Button) contentView.findViewById(R.id.mid_text);
        final Button smallButton = (Button) contentView.findViewById(R.id.small_text);

        // An unknown index highlights the middle size, matching the default in applyTextSize.
        int sizeIndex = SharePreferenceUtils.getTextSizeIndex(context);
        Log.i("CaseDetailActivi", "textColor===" + sizeIndex);
        if (sizeIndex == SizeUtils.BIG_INDEX) {
            bigButton.setTextColor(getResources().getColor(R.color.blue_popup_fonts));
        } else if (sizeIndex == SizeUtils.MID_INDEX) {
            midButton.setTextColor(getResources().getColor(R.color.blue_popup_fonts));
        } else if (sizeIndex == SizeUtils.SMALL_INDEX) {
            smallButton.setTextColor(getResources().getColor(R.color.blue_popup_fonts));
        } else {
            midButton.setTextColor(getResources().getColor(R.color.blue_popup_fonts));
        }
        // Each listener gets all three buttons and the popup, so it can recolor the choice and
        // dismiss the popup.
        bigButton.setOnClickListener(new CaseBigFontClickListener(this, bigButton, smallButton, midButton, popup));
        midButton.setOnClickListener(new CaseMidFontClickListener(this, bigButton, smallButton, midButton, popup));
        smallButton.setOnClickListener(new CaseSmallFontClickListener(this, bigButton, smallButton, midButton, popup));
        popup.setTouchable(true);
        popup.setBackgroundDrawable(getResources().getDrawable(R.mipmap.font_popup_bg));
        // The -32 and 30 offsets go through px2dip and place the popup relative to the font
        // button.
        int popXoff = DensityUtil.px2dip(this, -32.0F);
        int popYoff = DensityUtil.px2dip(this, 30.0F);
        popup.showAsDropDown(fontButton, popXoff, popYoff);
    }

    public void markFavored() {
        favored = true;
        favorButton.setImageResource(R.mipmap.favor_active);
    }

    public void markUnfavored() {
        favored = false;
        favorButton.setImageResource(R.mipmap.favor_deactive);
    }

    public void refreshFavorState() {
        CollectBean collectBean;
        // A missing table counts as not favored; otherwise the row is looked up by articleId and
        // type 2.
        if (!CollectDao.getInstance().tableIsExist(this)) {
            markUnfavored();
        } else {
            collectBean = CollectDao.getInstance().query(this, articleId, 2);
            if (collectBean != null) {
                markFavored();
            } else {
                markUnfavored();
            }
        }
    }

    /**
     * Writes the type-2 row that refreshFavorState queries and delete removes, then updates the
     * icon and hides the loading overlay.
     */
    public void saveFavorite() {
        CollectBean collectBean = new CollectBean();
        collectBean.setFavourId(articleId);
        collectBean.setType(2);
        CollectDao.getInstance().save(this, collectBean);
        markFavored();
        Log.i("CaseDetailActivi", ">mArticleId>>>>>" + articleId + "\n<<<<TYPE>>>2\n<<<<collectBean>>>" + collectBean.toString());
        loadingHelper.hideAllLayouts();
        ToastUtils.getToast(context, "文章收藏成功").show();
    }

    public void delete() {
        CollectDao.getInstance().delete(this, articleId, 2);
        markUnfavored();
        loadingHelper.hideAllLayouts();
        ToastUtils.getToast(context, "取消收藏成功").show();
    }

    public void toggleFavor() {
        if (favored) {
            requestUnfavor();
        } else {
            requestFavor();
        }
    }

    public void requestFavor() {
        String token = TokenManager.getInstance().getToken(this);
        boolean hasTokenKey = token != null && !token.equals("") && !token.equals("null");
        if (hasTokenKey) {
            loadingHelper.showContent(0, true, "exist_transparency");
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", token);
            params.put("type", "2");
            // action "1" adds the favorite; requestUnfavor sends "0" with the same other
            // parameters.
            params.put("action", "1");
            params.put("id", articleId + "");
            CaseFavorCallback callback = new CaseFavorCallback(this);
            NetWorkUtils.getInstance().postForm("https://passport.portal.example/api/favourite", params, callback, this);
        } else {
            loadingHelper.hideAllLayouts();
            LoginActivity.showLoginDialog(this);
        }

    }

    private void requestUnfavor() {

        String token = TokenManager.getInstance().getToken(this);
        boolean hasTokenKey = token != null && !token.equals("") && !token.equals("null");
        if (hasTokenKey) {
            loadingHelper.showContent(0, true, "exist_transparency");
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", token);
            params.put("type", "2");
            params.put("action", "0");
            params.put("id", articleId + "");
            CaseUnfavorCallback callback = new CaseUnfavorCallback(this);
            NetWorkUtils.getInstance().postForm("https://passport.portal.example/api/favourite", params, callback, this);
        } else {
            // Unlike requestFavor, a logged-out user gets a toast here instead of the login
            // dialog.
            loadingHelper.hideAllLayouts();
            ToastUtils.getToast(context, "请登录").show();
            Log.i("CaseDetailActivi", "删除收藏文章的请求>>>测试区");
        }
    }

    public void showCommentPanel() {
        // Acts only when the panel is GONE, and the toolbar is hidden while the panel shows.
        if (commentPanel.getVisibility() == View.GONE) {
            toolbar.setVisibility(View.GONE);
            commentPanel.setVisibility(View.VISIBLE);
            // 动画效果
            showCommentPanelAnimated();
        }
    }

    /**
     * A visible panel fades out; otherwise only the soft keyboard is dismissed.
     */
    public void toggleCommentPanel() {
        if (commentPanel.getVisibility() == View.VISIBLE) {
            hideCommentPanelAnimated();
        } else {
            hideKeyboard();
        }
    }

    public void focusCommentInput() {
        commentInput.requestFocus();
        commentInput.setCursorVisible(true);
    }

    public void postComment(String contents, String tid) {
        loadingHelper.showContent(0, true, "exist_transparency");
        String uid = SharePreferenceUtils.getUid(this);
        RequestUtils requestUtils = RequestUtils.getRequestUtils();
        // The result callback is set on the shared RequestUtils before the request, so the
        // response reaches this activity's handler.
        requestUtils.setCommentResult(new CaseCommentResultCallback(this));
        requestUtils.essayComment(this, this, articleId, uid, tid, contents);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        // Enter, on any key action, is kept from the views and closes the panel or hides the
        // keyboard, so the comment input never receives a newline.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            toggleCommentPanel();
            result = false;
        } else {
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        View focus = getCurrentFocus();
        // Hiding needs a focused view's window token; when nothing has focus, the keyboard is left
        // as is.
        if (imm.isActive() && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void onCommentsLoaded() {
        showCommentPanel();
    }

    private void loadArticle(final String textSize) {
        // The two named tasks run under one barrier, and the completion callback, given textSize,
        // runs after both finish.
        final AsyncBarrier barrier = new AsyncBarrier();

        barrier.setTask("GET_ARTICLE", new CaseGetArticleTask(this));

        barrier.setTask("GET_COMMENTS", new CaseGetCommentsTask(this));

        barrier.setTaskCompleteCallback(new CaseLoadCompleteCallback(this, textSize));
        barrier.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the WebView with the activity stops its extra processing while in the
        // background.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // Re-enabled on each resume, so the upvote button is clickable again after returning.
        upvoteButton.setClickable(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The shared progress mask is closed when the activity stops, so an open dialog does not
        // outlive it.
        CircularProgressMask progressMask = CircularProgressMask.getInstance();
        boolean isDialog = progressMask.isDialog();
        if (isDialog) {
            progressMask.closeDialog();
        }
    }

    public void initTitleBar() {
        ActivityUiHelper.enter(this, false, null);
    }

    public void showShareDialog() {
        ActivityUiHelper.exit(this, true, HomeTargetProvider.getTarget());
    }

    public void showCommentPanelAnimated() {
        // Fades in over 500 ms, and setFillAfter keeps the final alpha once the animation ends.
        AlphaAnimation anim = new AlphaAnimation(0, 1.0f);
        anim.setDuration(500);
        anim.setFillAfter(true);
        anim.setAnimationListener(new CaseShowPanelAnimationListener(this));
        commentPanel.startAnimation(anim);
    }

    public void hideCommentPanelAnimated() {
        // Fades out over 500 ms; visibility is not changed here, and the end is handled by the
        // listener.
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0);
        anim.setDuration(500);
        anim.setFillAfter(true);
        anim.setAnimationListener(new CaseHidePanelAnimationListener(this));
        commentPanel.startAnimation(anim);
    }

    public void hideCommentPanelIfShown() {
        if (commentPanel.getVisibility() == View.VISIBLE) {
            hideCommentPanelAnimated();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a touch-down that no view consumed, while some view holds a window token, hides an
        // open panel.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                if (commentPanel.getVisibility() == View.VISIBLE) {
                    hideCommentPanelAnimated();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void observeLayoutChanges() {
        rootView.addOnLayoutChangeListener(new CaseLayoutChangeListener(this));
    }

}
