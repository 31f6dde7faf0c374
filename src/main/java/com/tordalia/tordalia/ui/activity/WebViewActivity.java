/*
 * Hosts a web page in a WebView and exposes a JavaScript bridge so the page can read the stored
 * user id, open native screens, start sharing and copy text. The page URL is built from the
 * launching intent plus saved preferences. The activity also calls back into the page with
 * JavaScript: the case-score result, the share result and a successful login. Login events arrive
 * over EventBus, which this activity joins in onCreate and leaves in onDestroy. Share clicks from
 * the page also record an analytics event.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.event.LoginEvent;
import com.tordalia.tordalia.ui.base.BaseWebViewActivity;
import com.tordalia.tordalia.ui.widget.popup.SocializePopupWindow;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseWebViewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // The intent's "url" extra gets two query parameters from preferences, e.g. "…/page" with
        // uid "12" and no saved font size becomes "…/page?uid=12&fontsize=medium". A missing uid
        // leaves "uid=" empty.
        String url = mIntent.getStringExtra("url") + "?uid=" + SPUtils.get(this, "uid", "")
                + "&fontsize=" + SPUtils.get(this, "fontsize", "medium");

        mWebView.loadUrl(url);
        // Page scripts reach the methods of JsObject through the global name "injectedObject".
        mWebView.addJavascriptInterface(new JsObject(), "injectedObject");
    }

    @Override
    protected void onMyClick(View v) {
        super.onMyClick(v);
        switch (v.getId()) {
        }
    }


    public class JsObject {
        /**
         * Returns the stored uid, or an empty string when none is saved.
         */
        @JavascriptInterface
        public String getUid() {
            return (String) SPUtils.get(mContext, "uid", "");
        }

        @JavascriptInterface
        public void toLogin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(mContext, LoginActivity.class));

                }
            });
        }

        /**
         * Records the share analytics event, then opens the share panel with the page's title,
         * text, image and target link.
         */
        @JavascriptInterface
        public void jsShare(final String title, final String text, final String imageUrl, final String targetUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bury();
                    showSocializePanel(title, text, imageUrl, targetUrl);
                }
            });
        }

        /**
         * Skips the panel and shares straight to WeChat Moments.
         */
        @JavascriptInterface
        public void jsShareToWeixinCircle(final String title, final String text, final String imageUrl, final String targetUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE, title, text, imageUrl, targetUrl);
                }
            });

        }

        @JavascriptInterface
        public void toJobActivity(String id) {
            Intent intent = new Intent(mContext, JobDetailsActivity.class);
            intent.putExtra("jobId", id);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toCompanyActivity(String id) {
            Intent intent = new Intent(mContext, CompanyDetailsActivity.class);
            intent.putExtra("companyId", id);
            startActivity(intent);
        }

        /**
         * Request code 1013 is the one onActivityResult checks, so the score screen's reply is
         * returned to the page.
         */
        @JavascriptInterface
        public void toCaseScore(String aid) {
            Intent intent = new Intent(mContext, ScoreActivity.class);
            intent.putExtra("aid", aid);

            startActivityForResult(intent, 1013);
        }

        /**
         * The argument must hold two comma-separated parts: an id and an end time in milliseconds.
         * For "7,5000" the end time is long past, so the result page opens. A future end time
         * opens the voting page. Both pages get "id" and "endTime".
         */
        @JavascriptInterface
        public void toPollActivity(String id) {
            String[] arr = id.split(",");
            Intent it = new Intent();
            it.putExtra("id", arr[0]);
            it.putExtra("endTime", arr[1]);
            if (Long.parseLong(arr[1]) > System.currentTimeMillis()) {
                it.setClass(mContext, PollActivity.class);
            } else {
                it.setClass(mContext, PollResultActivity.class);
            }

            startActivity(it);
        }

        /**
         * Returns true right away. The clipboard write and the toast run later on the UI thread.
         */
        @JavascriptInterface
        public boolean copyToShearPlate(final String text) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(text);
                    ToastUtils.showShort(WebViewActivity.this, "复制成功");
                }
            });

            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1013 with result code 1014 and non-null data is handled. Other results are
        // ignored.
        if (requestCode == 1013 && resultCode == 1014 && data != null) {
            String score = data.getStringExtra("score");
            String comment = data.getStringExtra("comment");
            // Score and comment are joined with a fixed separator for the page to split. They are
            // escaped before going into the single-quoted argument of commentText.
            String param = score + "fuck" + comment;
            mWebView.loadUrl("javascript:commentText('" + escapeJs(param) + "')");
        }
    }

    // 转义后可安全放入 JS 单引号字符串
    private static String escapeJs(String s) {
        // Backslashes are replaced first so the backslashes added by the later replacements are
        // not doubled. For example, a'b becomes a\'b and a line break becomes \n.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Builds a popup whose item positions 0–5 map to share targets. Position 3 opens the in-app
     * publish screen instead of a platform share.
     */
    private void showSocializePanel(final String title, final String text, final String imageUrl, final String targetUrl) {
        SocializePopupWindow popupWindow = new SocializePopupWindow(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SHARE_MEDIA platform = null;
                switch (position) {
                    case 0: // 微信好友
                        platform = SHARE_MEDIA.WEIXIN;
                        break;
                    case 1: // 微信朋友圈
                        platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case 2: // 新浪微博
                        platform = SHARE_MEDIA.SINA;
                        break;
                    case 3: // 发布分享
                        // 跳转到发布分享页面
                        if (isLogin()) {
                            Intent it = new Intent(mContext, PublishShareActivity.class);
                            it.putExtra("title", title);
                            it.putExtra("imageUrl", imageUrl);
                            it.putExtra("targetUrl", targetUrl);
                            it.putExtra("type", 7);
                            startActivity(it);
                        } else {
                            toLogin();
                        }
                        return;

                    case 4: // QQ
                        platform = SHARE_MEDIA.QQ;
                        break;
                    case 5: // QQ空间
                        platform = SHARE_MEDIA.QZONE;
                        break;
                }
                share(platform, title, text, imageUrl, targetUrl);
            }
        });
        popupWindow.show(new View(this));
    }

    /**
     * 分享如果有效则执行的回调方法
     */
    @Override
    protected void onShareResult() {
        super.onShareResult();
        String uid = (String) SPUtils.get(this, "uid", "");
        String android_id = Settings.Secure.getString(WebViewActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The page's shareCallback receives the uid and the device's ANDROID_ID, joined by an
        // underscore, e.g. "12_abc".
        String param = uid + "_" + android_id; // 格式为：uid_android_id
        mWebView.loadUrl("javascript:shareCallback('" + param + "')");

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) { // 登录成功时执行该方法
        // The uid is inserted without quotes, so the page's colle function receives it as a
        // JavaScript literal.
        mWebView.loadUrl("javascript:colle(" + SPUtils.get(this, "uid", "") + ")");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with unregister in onDestroy so onLoginEvent only runs while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void bury() {
        // The "upper" extra (default -1) selects the analytics event ID for the section the share
        // came from; values 0–4 each have their own ID.
        int upper = getIntent().getIntExtra("upper", -1);
        String s = "";
        switch (upper) {
            case 0:
                s = "share_recommend_click";
                break;
            case 1:
                s = "share_news_click";
                break;
            case 2:
                s = "share_cases_click";
                break;
            case 3:
                s = "share_youdan_click";
                break;
            case 4:
                s = "share_activity_click";
                break;
        }
        MobclickAgent.onEvent(this, s);
    }
}
