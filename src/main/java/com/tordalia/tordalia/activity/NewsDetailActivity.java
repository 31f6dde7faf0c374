/*
 * Shows one article in a bridge-enabled WebView: a bundled HTML template is loaded, and the page
 * calls native code by name (favourite, upvote, comments, user info, image downloads, scroll, body
 * click, paging) through handler objects built with this activity. onCreate reads the article id
 * from the intent, injects the views, wires the clicks, configures the web view and starts loading
 * the article and its comments. Favourite and digg actions need a login token; without one the
 * login dialog opens, otherwise a transparent overlay is shown and a form is posted. A comment
 * panel is shown and hidden with fades, and replyToCommentId picks between a new comment and a
 * reply.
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
import android.view.ViewGroup;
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
import com.tordalia.tordalia.callback.ArticleCallback;
import com.tordalia.tordalia.listener.CollectStateListener;
import com.tordalia.tordalia.dao.CollectDao;
import com.tordalia.tordalia.helper.ActivityUiHelper;
import com.tordalia.tordalia.helper.HomeTargetProvider;
import com.tordalia.tordalia.manager.CommentManager;
import com.tordalia.tordalia.manager.UserInfoManager;
import com.tordalia.tordalia.ui.CommentListener;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for every toolbar and bottom-bar view; the scroll, message and
 * progress callbacks from the listener interfaces are left empty.
 */
public class NewsDetailActivity extends Activity
    implements View.OnClickListener, CollectStateListener, CommentListener {

  Context context;
  @ViewInject(R.id.title_text) TextView titleText;
  @ViewInject(R.id.loading_image) ImageView loadingImage;
  @ViewInject(R.id.content_container) LinearLayout contentContainer;
  @ViewInject(R.id.ib_detail_panel_toggle) ImageButton panelToggleButton;
  @ViewInject(R.id.ib_detail_digg) ImageButton diggButton;
  @ViewInject(R.id.iv_detail_favor) ImageView favorButton;
  @ViewInject(R.id.comment_count_text) TextView commentCountText;
  @ViewInject(R.id.ib_detail_send_comment) ImageButton sendButton;
  @ViewInject(R.id.comment_input) EditText commentInput;
  @ViewInject(R.id.comment_panel) View commentPanel;
  @ViewInject(R.id.toolbar_back_layout) RelativeLayout backLayout;
  @ViewInject(R.id.ivw_detail_font_size) ImageView fontButton;
  @ViewInject(R.id.toolbar_back_btn) ImageView backButton;
  @ViewInject(R.id.ib_detail_publish_comment) ImageView replyButton;
  @ViewInject(R.id.ib_detail_share) ImageView shareButton;
  @ViewInject(R.id.ib_detail_comment) ImageView commentsButton;
  /**
   * Looked up by id in onCreate rather than injected, and it must be set before
   * setupClickListeners and initWebView use it.
   */
  BridgeWebView webView;
  View rootView;
  ArticleItemBean article;
  private int screenHeight;
  int scrollThreshold;
  /**
   * Static, so it is shared by all instances and must be set through setArticleCallback before the
   * screen opens; back navigation notifies it when the article is not collected.
   */
  static ArticleCallback articleCallback;
  String skipTarget;
  /**
   * Replaced in onCreate by the "news_detail_id" extra, which falls back to 0 when missing.
   */
  public int articleId = 1361;
  BaseActivity baseActivity;
  /**
   * Together with filePathCallback, holds one pending file-chooser request that onActivityResult
   * completes and clears.
   */
  int fileChooserRequestCode;
  ValueCallback<Uri> filePathCallback;
  /**
   * Mirrors the favour icon; it changes only through setCollectedIcon and setUncollectedIcon.
   */
  boolean isCollected;
  private final String TAG = "NewsDetailActivity";
  /**
   * "0" means a new top-level comment; any other value is the id of the comment being replied to.
   */
  String replyToCommentId = "0";
  final int DEFAULT_FLAG = 0;
  int selectedIndex = -1;
  long startTime;

  public static void setArticleCallback(ArticleCallback callback) {
    articleCallback = callback;
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // The root is inflated by hand so the same view can go to the overlay helper, the transition
    // name and the layout listener.
    rootView = View.inflate(this, R.layout.activity_news_detail2, null);
    setContentView(rootView);
    // Constructed directly rather than started, and used only for its overlay methods on rootView.
    baseActivity = new BaseActivity();
    baseActivity.initToLoad(rootView);
    initActivityUi();
    Intent intent = getIntent();
    skipTarget = intent.getStringExtra("news_detail_skip");
    articleId = intent.getIntExtra("news_detail_id", 0);
    Log.i("NewsDetailActivity", "article id : " + articleId);
    // Injection must come before any @ViewInject field is touched, so it precedes
    // addCommentTextWatcher and setupClickListeners.
    ViewUtils.inject(this);
    context = this;
    addCommentTextWatcher();
    ViewCompat.setTransitionName(rootView, "DetailActivity:image");
    webView = (BridgeWebView) findViewById(R.id.id_viewpage);
    setupClickListeners();
    initWebView();
    showContentState();
    checkCollectState();
    screenHeight = getWindowManager().getDefaultDisplay().getHeight();
    // A third of the display height, e.g. 1920 px gives 640.
    scrollThreshold = screenHeight / 3;
    addLayoutListener();
  }

  public void showContentState() {
    // Puts up the helper's overlay, which stays until hideLoading or another hideAllLayouts call
    // clears it.
    baseActivity.showContent(0, true, "no_exist_transparency");
  }

  /**
   * Routes all toolbar and bottom-bar views to onClick and shows the loading image until
   * hideLoading removes it.
   */
  public void setupClickListeners() {
    diggButton.setClickable(true);
    fontButton.setImageResource(R.drawable.ad_font_size);
    fontButton.setOnClickListener(this);
    backButton.setImageResource(R.drawable.ad_back_selector);
    titleText.setText(getResources().getString(R.string.a_name));
    loadingImage.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(this);
    backLayout.setOnClickListener(this);
    replyButton.setOnClickListener(this);
    commentsButton.setOnClickListener(this);
    shareButton.setOnClickListener(this);
    panelToggleButton.setOnClickListener(this);
    sendButton.setOnClickListener(this);
    favorButton.setOnClickListener(this);
    diggButton.setOnClickListener(this);
    setupWebTouch();
  }

  public void setupWebTouch() {
    webView.setOnTouchListener(new OnWebTouchListener(this));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Acts only when the code matches and a callback is pending; a cancelled or data-less result
    // passes null so the page's chooser still completes, and the callback is cleared so it is not
    // answered twice.
    if (requestCode == fileChooserRequestCode && filePathCallback != null) {
      Uri uri = null;
      if (intent != null && resultCode == Activity.RESULT_OK) {
        uri = intent.getData();
      } else {
        uri = null;
      }
      filePathCallback.onReceiveValue(uri);
      filePathCallback = null;
    }
  }

  /**
   * Settings come first, then the bridge clients, the template load and the handler registrations;
   * applyFontSize and loadContent run last so the page already exists when they push data to it.
   */
  private void initWebView() {
    WebSettings webSettings = webView.getSettings();
    webSettings.setAllowContentAccess(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setBlockNetworkImage(false);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Prefers cached resources on KitKat and newer, going to the network only when nothing is
      // cached.
      webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
    webSettings.setAllowFileAccess(true);
    webSettings.setAllowContentAccess(true);
    // Scripts from file URLs cannot read other files or reach other origins, even though plain
    // file access is on.
    webSettings.setAllowUniversalAccessFromFileURLs(false);
    webSettings.setAllowFileAccessFromFileURLs(false);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setBlockNetworkImage(false);
    webSettings.setPluginState(WebSettings.PluginState.ON);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(true);
    // Answers bridge messages that name no registered handler.
    webView.setDefaultHandler(new com.github.lzyzsd.jsbridge.DefaultHandler());
    webView.setWebChromeClient(new WebChromeClientImpl(this));
    String html = FileUtils.getFromAssets(this, "html/news_detail.html");
    // The asset base URL lets the template resolve relative paths to sibling files under
    // assets/html.
    webView.loadDataWithBaseURL("file:///android_asset/html/", html, "text/html", "utf-8", null);
    // Each name the page may call gets its own handler built with this activity.
    webView.registerHandler("favorArticle", new FavorArticleHandler(this));
    webView.registerHandler("writeReply", new WriteReplyHandler(this));
    webView.registerHandler("onScreenScroll", new ScreenScrollHandler(this));
    webView.registerHandler("onPageLoaded", new NewsPageLoadedHandler(this));
    webView.registerHandler("upvoteArticle", new UpvoteArticleHandler(this));
    webView.registerHandler("upvoteComment", new UpvoteCommentHandler(this));
    webView.registerHandler("getComments", new GetCommentsHandler(this));
    webView.registerHandler("readUserinfo", new ReadUserInfoHandler(this));
    webView.registerHandler("imagesNeedDownload", new ImagesDownloadHandler(this));
    webView.registerHandler("onBodyClicked", new BodyClickedHandler(this));
    webView.registerHandler("noMoreComments", new NoMoreCommentsHandler(this));
    webView.registerHandler("loadUrl", new LoadUrlHandler(this));
    // applyFontSize returns the size it chose, and loadContent hands it on to the completion
    // callback.
    loadContent(applyFontSize());
  }

  final void showNoMoreComments() {
    new com.afollestad.materialdialogs.MaterialDialog.Builder(this).content("没有更多评论了").positiveText("确定").negativeText("取消").onPositive(new NoMoreCommentsDialogListener(this)).build().show();
  }

  /**
   * Despite the name, this only hides things: a visible panel fades out, otherwise the keyboard is
   * dismissed.
   */
  final void handleScreenScroll() {
    Log.i("NewsDetailActivity", "onScreenScroll");
    toggleCommentPanel();
  }

  final void handleFavorArticle() {
    toggleFavor();
    Log.i("NewsDetailActivity", "favorArticle");
  }

  /**
   * The page is answered with the handler name at once, without waiting for the network result.
   */
  void upvoteArticle(com.github.lzyzsd.jsbridge.CallBackFunction bridgeCallback) {
    Log.i("NewsDetailActivity", "upvoteArticle");
    CommentManager.getInstance().upvoteArticle(this, "" + articleId);
    bridgeCallback.onCallBack("upvoteArticle");
  }

  void upvoteComment(com.github.lzyzsd.jsbridge.CallBackFunction bridgeCallback, String data) {
    Log.i("NewsDetailActivity", "upvoteComment");
    CommentManager.getInstance().upvoteComment(this, data);
    bridgeCallback.onCallBack("upvoteComment");
  }

  /**
   * The bridge callback is passed on, so the comment manager answers the page itself.
   */
  final void getComments(com.github.lzyzsd.jsbridge.CallBackFunction bridgeCallback, String data) {
    Log.i("NewsDetailActivity", "getComments");
    CommentManager.getInstance().getComments(this, bridgeCallback, data);
  }

  final void readUserInfo(com.github.lzyzsd.jsbridge.CallBackFunction bridgeCallback, String data) {
    Log.i("NewsDetailActivity", "readUserinfo" + data);
    UserInfoManager.getInstance().readUserInfo(this, data, baseActivity);
    bridgeCallback.onCallBack("readUserinfo success");
  }

  /**
   * The data is a JSON array of URL strings; each URL's hashCode maps to its position so results
   * can be matched back, e.g. ["a.jpg","b.jpg"] gives {hash("a.jpg")=0, hash("b.jpg")=1}. A
   * repeated URL appears twice in the list but keeps only its last index in the map.
   */
  final void downloadImages(com.github.lzyzsd.jsbridge.CallBackFunction bridgeCallback, String data) {
    JSONArray imageArray = JSON.parseArray(data);
    List<String> imageUrls = new ArrayList();
    Map<Integer, Integer> imageIndexMap = new HashMap();
    int i = 0;
    // Ends by starting the download once every entry is collected, so an empty array starts it
    // with empty collections.
    while (true) {
      int imageCount = imageArray.size();
      if (i >= imageCount) {
    	  ImageDownloaderUtil.downloadImageArray(imageUrls, imageIndexMap, new ImageDownloadCallback(this));
        return;
      }
      // An entry that is not a string makes this cast throw.
      String imageUrl = (String) imageArray.get(i);
      imageUrls.add(imageUrl);
      imageIndexMap.put(Integer.valueOf(imageUrl.hashCode()), Integer.valueOf(i));
      i++;
    }
  }

  public void setCollectedIcon() {
    isCollected = true;
    favorButton.setImageResource(R.drawable.favor_liked);
  }

  public void setUncollectedIcon() {
    isCollected = false;
    favorButton.setImageResource(R.drawable.favor_normal);
  }

  /**
   * The current isCollected value decides between removing and adding the favourite.
   */
  public void toggleFavor() {
    Log.i("NewsDetailActivity", "isCollect===" + isCollected);
    if (isCollected) {
      cancelFavor();
      return;
    }
    collectArticle();
  }

  public void collectArticle() {
    String token = TokenManager.getInstance().getToken(this);
    // A null, empty or literal "null" token counts as logged out.
    if (token == null || token.equals("") || token.equals("null")) {
      baseActivity.hideAllLayouts();
      LoginActivity.showLoginDialog(this);
      return;
    }
    baseActivity.showContent(0, true, "exist_transparency");
    Map params = new HashMap();
    params.put("token", token);
    params.put("type", "1");
    // Action "1" adds and action "0" in cancelFavor removes; type "1" matches the type saved and
    // queried in the local collect table.
    params.put("action", "1");
    params.put("id", "" + articleId);
    FavorPostCallback callback = new FavorPostCallback(this);
    NetWorkUtils.getInstance().postForm("http://passport.newsportal.example/api/favourite", params, callback, this);
  }

  /**
   * Same as collectArticle except for the action value and the callback type.
   */
  private void cancelFavor() {
    String token = TokenManager.getInstance().getToken(this);
    if (token == null || token.equals("") || token.equals("null")) {
      baseActivity.hideAllLayouts();
      LoginActivity.showLoginDialog(this);
      return;
    }
    baseActivity.showContent(0, true, "exist_transparency");
    Map params = new HashMap();
    params.put("token", token);
    params.put("type", "1");
    params.put("action", "0");
    params.put("id", "" + articleId);
    CancelFavorCallback callback = new CancelFavorCallback(this);
    NetWorkUtils.getInstance().postForm("http://passport.newsportal.example/api/favourite", params, callback, this);
  }

  public void checkCollectState() {
    CollectBean b;
    // A missing table means nothing was ever saved, so the article shows as uncollected without a
    // query.
    if (!CollectDao.getInstance().tableIsExist(this)) {
      setUncollectedIcon();
    } else {
      b = CollectDao.getInstance().query(this, articleId, 1);
      if (b != null) {
        setCollectedIcon();
      } else {
        setUncollectedIcon();
      }
    }
  }

  /**
   * Records the favourite locally with type 1, updates the icon, clears the overlay collectArticle
   * showed and confirms with a toast.
   */
  public void saveCollect() {
    CollectBean c = new CollectBean();
    c.setFavourId(this.articleId);
    c.setType(1);
    CollectDao.getInstance().save(this, c);
    setCollectedIcon();
    Log.i("NewsDetailActivity", ">mArticleId>>>>>" + this.articleId + "\n<<<<TYPE>>>" + 1 + "\n<<<<collectBean>>>" + c.toString());
    baseActivity.hideAllLayouts();
    ToastUtils.getToast(this.context, "文章收藏成功").show();
  }

  /**
   * Counterpart of saveCollect: removes the record, resets the icon and clears the overlay.
   */
  public void delete() {
    CollectDao.getInstance().delete(this, articleId, 1);
    setUncollectedIcon();
    baseActivity.hideAllLayouts();
    ToastUtils.getToast(context, "取消收藏成功").show();
  }

  /**
   * Expects JSON carrying "commentId"; it becomes the reply target and the panel opens so the next
   * send replies to that comment.
   */
  void handleCommentResult(String response) {
    JSONObject responseJson = JSON.parseObject(response);
    replyToCommentId = responseJson.getString("commentId");
    responseJson.getString("userName");
    showCommentPanel();
  }

  @Override
  public void refreshComments() {
    // Asks the page to reload its comments and empties the input for the next message.
    webView.callHandler("refreshComment", "{}", new RefreshCommentCallback(this));
    commentInput.setText("");
  }

  private void jumpToComments() {
    webView.callHandler("jumpToComments", "{}", new JumpToCommentsCallback(this));
  }

  /**
   * 隐藏输入框
   */
  public void onBodyClicked() {
    // Checked first so no fade-out runs on a panel that is already hidden.
    if (commentPanel.getVisibility() == View.VISIBLE) {
      hidePanel();
    }
  }

  /**
   * Known values "font-big", "font-mid" and "font-small" are sent to the page as they are; null
   * falls back to "font-mid", and any other string is returned unchanged without calling the page.
   */
  private String applyFontSize() {
    View v = View.inflate(this, R.layout.font_size_pop_window, null);
    TextView big = (TextView) v.findViewById(R.id.font_size_big);
    TextView mid = (TextView) v.findViewById(R.id.font_size_mid);
    TextView small = (TextView) v.findViewById(R.id.font_size_small);
    String fontSize = SharePreferenceUtils.getTextSize(context);
    if (fontSize != null) {
      if (fontSize.equals("font-big")) {
        big.setTextColor(getResources().getColor(R.color.textColor_red));
        webView.callHandler("setFontSize", fontSize, new FontBigCallback(this));
      } else if (fontSize.equals("font-mid")) {
        mid.setTextColor(getResources().getColor(R.color.textColor_red));
        webView.callHandler("setFontSize", fontSize, new FontMidCallback(this));
      } else if (fontSize.equals("font-small")) {
        small.setTextColor(getResources().getColor(R.color.textColor_red));
        webView.callHandler("setFontSize", fontSize, new FontSmallCallback(this));
      }
    } else {
      fontSize = "font-mid";
      mid.setTextColor(getResources().getColor(R.color.textColor_red));
      webView.callHandler("setFontSize", "font-mid", new FontDefaultCallback(this));
    }
    return fontSize;
  }

  /**
   * Clears both the helper overlay and this screen's own loading image.
   */
  final void hideLoading() {
    baseActivity.hideAllLayouts();
    loadingImage.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View v) {
    /**
     * 防止快速重复点击
     */
    if (!UIUtils.isFastClick()) {
      // Runs only when UIUtils.isFastClick returns false, so quick repeated taps are dropped.
      switch (v.getId()) {
        case R.id.iv_detail_favor:
          toggleFavor();
          return;
        case R.id.ib_detail_panel_toggle:
          toggleCommentPanel();
          return;
        case R.id.ib_detail_send_comment:
          // The panel is hidden right after sending, since toggleCommentPanel fades out a visible
          // panel.
          sendComment("" + commentInput.getText(), replyToCommentId);
          toggleCommentPanel();
          return;
        case R.id.toolbar_back_btn:
        case R.id.toolbar_back_layout:
          // With the panel open, back closes the panel instead of leaving the screen.
          if (commentPanel.getVisibility() == View.VISIBLE) {
            hidePanel();
            return;
          }
          // The callback runs only when the article is not collected and a callback is set.
          if (!(isCollected || articleCallback == null)) {
            articleCallback.onArticleNotCollected(articleId);
          }
          openDetailTarget();
          return;
        case R.id.ib_detail_comment:
          jumpToComments();
          return;
        case R.id.ib_detail_publish_comment:
          // Resetting the target first makes this a new top-level comment, not a reply left over
          // from earlier.
          replyToCommentId = "0";
          String token = TokenManager.getInstance().getToken(this.context);
          if (token == null || token.equals("") || token.equals("null")) {
            LoginActivity.showLoginDialog(this.context);
            return;
          } else {
            showCommentPanel();
            return;
          }
        case R.id.ib_detail_share:
          // Needs the article data to build the share text; before it is set a toast is shown
          // instead.
          if (article != null) {
            int id = articleId;
            String title = article.getTitle();
            String description = article.getShortDesc();
            String imageUrl = article.getThumb();
            Log.i("NewsDetailActivity", "title==" + title);
            ShareUtils.getShareUtils().showShare(this, title, description,
                "http://mobile.newsportal.example/post.php?id=" + id, imageUrl);
            return;
          }
          ToastUtils.getToast(this, "内容为空").show();
          return;
        case R.id.ivw_detail_font_size:
          showFontPopup();
          return;
        case R.id.ib_detail_digg:
          diggPost();
          return;
        default:
          return;
      }
    }
  }

  /**
   * Posts point "1" to a digg URL ending in the article id as its last path segment, after the
   * same login check as the favourite actions.
   */
  public final void diggPost() {
    String token = TokenManager.getInstance().getToken(context);
    if (token == null || token.equals("") || token.equals("null")) {
      baseActivity.hideAllLayouts();
      LoginActivity.showLoginDialog(this);
      return;
    }
    baseActivity.showContent(0, true, "exist_transparency");
    StringBuilder sb = new StringBuilder();
    sb.append("http://mapi.newsportal.example/api/diggpost");
    sb.append("/");
    sb.append(articleId);
    Log.i("NewsDetailActivity", "sb====" + sb.toString());
    
    DiggPostCallback callback = new DiggPostCallback(this);
    Map params = new HashMap();
    params.put("point", "1");
    params.put("token", token);
    NetWorkUtils.getInstance().postForm(sb.toString(), params, callback, context);
  }

  /**
   * Highlights the stored size index, defaulting to the middle button for unknown values; every
   * button listener receives all three buttons and the popup.
   */
  private void showFontPopup() {
    PopupWindow popViewNews;
    Log.i("NewsDetailActivity", "showPopup()");
    View view = View.inflate(this, R.layout.font_size_pop_window, null);
    // Created focusable, so the popup takes focus while it is shown.
    popViewNews = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    Button bigText = (Button) view.findViewById(R.id.font_size_big);
    Button middleText = (Button) view.findViewById(R.id.font_size_mid);
    Button smallText = (Button) view.findViewById(R.id.font_size_small);
    int sizeIndex = SharePreferenceUtils.getTextSizeIndex(context);
    Log.i("NewsDetailActivity", "textColor===" + sizeIndex);
    if (sizeIndex == SizeUtils.BIG_INDEX) {
      bigText.setTextColor(getResources().getColor(R.color.textColor_red));
    } else if (sizeIndex == SizeUtils.MID_INDEX) {
      middleText.setTextColor(getResources().getColor(R.color.textColor_red));
    } else if (sizeIndex == SizeUtils.SMALL_INDEX) {
      smallText.setTextColor(getResources().getColor(R.color.textColor_red));
    } else {
      middleText.setTextColor(getResources().getColor(R.color.textColor_red));
    }
    bigText.setOnClickListener(new FontBigClickListener(this, bigText, smallText, middleText, popViewNews));
    middleText.setOnClickListener(new FontMidClickListener(this, bigText, smallText, middleText, popViewNews));
    smallText.setOnClickListener(new FontSmallClickListener(this, bigText, smallText, middleText, popViewNews));
    popViewNews.setTouchable(true);
    popViewNews.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_0313));
    // The offsets of -36 and 30 go through px2dip before positioning the popup under the font
    // button.
    popViewNews.showAsDropDown(fontButton, DensityUtil.px2dip(this, -36.0f), DensityUtil.px2dip(this, 30.0f));
  }

  /**
   * Only a GONE panel is opened; the article content is hidden, the panel made visible and then
   * faded in.
   */
  public void showCommentPanel() {
    if (commentPanel.getVisibility() == View.GONE) {
      contentContainer.setVisibility(View.GONE);
      commentPanel.setVisibility(View.VISIBLE);
      showPanel();
    }
  }

  /**
   * 切换评论框状态
   */
  public void toggleCommentPanel() {
    // Never shows the panel: a visible panel fades out, otherwise only the soft keyboard is
    // dismissed.
    if (commentPanel.getVisibility() == View.VISIBLE) {
      hidePanel();
    } else {
      hideKeyboard();
    }
  }

  /**
   * The result callback is set before essayComment so the reply reaches CommentResultCallback;
   * after a reply the target goes back to "0".
   */
  public void sendComment(String content, String replyToId) {
    baseActivity.showContent(0, true, "exist_transparency");
    String uid = SharePreferenceUtils.getUid(this);
    RequestUtils instance = RequestUtils.getRequestUtils();
    instance.setCommentResult(new CommentResultCallback(this));
    instance.essayComment(this, this, articleId, uid, replyToId, content);
    if (!replyToId.equals("0")) {
      replyToCommentId = "0";
    }
  }

  public void addCommentTextWatcher() {
    CommentTextWatcher watcher = new CommentTextWatcher(this);
    commentInput.addTextChangedListener(watcher);
  }

  public void focusCommentInput() {
    commentInput.requestFocus();
    commentInput.setCursorVisible(true);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    Log.i("NewsDetailActivity", ">>>>>>>>>dispatchKeyEvent>>>>>>>>>>>>>>>");
    // Handles Enter for both the down and up events, and returning false stops it from reaching
    // the focused view.
    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
      toggleCommentPanel();
      return false;
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * 隐藏键盘
   */
  private void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // The keyboard is hidden only when the input method is active and a view has focus, because
    // the window token comes from that view.
    if (imm.isActive() && getCurrentFocus() != null) {
      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
  }

  /**
   * Registers the article and comment tasks under separate keys, then starts them; fontSize goes
   * with the completion callback.
   */
  private void loadContent(String fontSize) {
    AsyncBarrier barrier = new AsyncBarrier();
    barrier.setTask("GET_ARTICLE", new GetArticleTask(this));
    barrier.setTask("GET_COMMENTS", new GetCommentsTask(this));
    barrier.setTaskCompleteCallback(new TasksCompleteCallback(this, fontSize));
    barrier.start();
  }

  @Override
  public void onScrollChanged(int i, int i2, int i3, int i4) {
  }

  @Override
  public void onMessage(int what) {
  }

  @Override
  public void onProgress(int i) {
  }

  /**
   * Pauses and resumes the web view together with the activity.
   */
  @Override
  public void onPause() {
    super.onPause();
    webView.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    webView.onResume();
    // Makes the digg button clickable again each time the screen returns.
    diggButton.setClickable(true);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Closes the shared progress dialog if it is still open when the screen stops.
    CircularProgressMask instance = CircularProgressMask.getInstance();
    if (instance.isDialog()) {
      instance.closeDialog();
    }
  }

  public void initActivityUi() {
    ActivityUiHelper.init(this, false, null);
  }

  /**
   * Leaves the screen through the UI helper toward the target from HomeTargetProvider.
   */
  public void openDetailTarget() {
    ActivityUiHelper.exit(this, true, HomeTargetProvider.get());
  }

  public void showPanel() {
    // Fades in over 500 ms, and setFillAfter keeps the final alpha once it ends.
    AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
    animation.setDuration(500);
    animation.setFillAfter(true);
    animation.setAnimationListener(new NewsShowPanelAnimationListener(this));
    commentPanel.startAnimation(animation);
  }

  /**
   * Fades out over 500 ms; the panel's visibility is not changed here, only by the listener or
   * other callers.
   */
  public void hidePanel() {
    AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
    animation.setDuration(500);
    animation.setFillAfter(true);
    animation.setAnimationListener(new NewsHidePanelAnimationListener(this));
    commentPanel.startAnimation(animation);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Action 0 is ACTION_DOWN; the panel hides only on a down event while a view with a window
    // token has focus and the panel is visible.
    if (!(event.getAction() != 0 || getCurrentFocus() == null || getCurrentFocus().getWindowToken() == null || commentPanel.getVisibility() != View.VISIBLE)) {
      hidePanel();
    }
    return super.onTouchEvent(event);
  }

  public void addLayoutListener() {
    rootView.addOnLayoutChangeListener(new LayoutChangeListener(this));
  }

}
