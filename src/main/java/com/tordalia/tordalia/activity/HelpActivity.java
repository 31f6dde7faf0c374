/*
 * Shows the bundled agreement.html asset in a plain WebView, with the header bar hidden. initView
 * sets up the bar and the back listeners and then loads the page. JavaScript is never turned on
 * here, so it stays off, which is the WebView default.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.utils.AssetsUtils;
import com.tordalia.tordalia.utils.UIUtils;

public class HelpActivity extends Activity implements View.OnClickListener {


    @ViewInject(R.id.help_web_view)
    WebView webView;

    /*------TitleBar-----*/
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.back_icon)
    ImageView backIcon;
    @ViewInject(R.id.text_title)
    TextView titleView;
    @ViewInject(R.id.header)
    RelativeLayout headerBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        ViewUtils.inject(this);

        initView();
    }

    public void initView() {
        backIcon.setImageResource(R.drawable.icon_back);
        titleView.setText("帮助");
        // The title and back icon are still configured, but they sit in a header that is hidden.
        headerBar.setVisibility(View.GONE);
        backLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        loadAgreement();
    }

    public void loadAgreement() {
        String content = readAgreementHtml();

        // The null base URL gives the page no origin, so relative references inside agreement.html
        // have nothing to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

    }

    public String readAgreementHtml() {
        // Returns the whole asset as a single string for loadDataWithBaseURL.
        return AssetsUtils.getAssetsUtils().getData(this, "agreement.html");
    }

    @Override
    public void onClick(View v) {
        if (UIUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_icon:
                finish();
                break;
        }
    }
}
