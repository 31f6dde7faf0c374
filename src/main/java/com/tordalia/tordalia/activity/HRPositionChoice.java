/*
 * Builds a job picker page at startup. Job names are read from job_names.json, rendered into the
 * Mustache template html/select_job.mustache, and loaded into a BridgeWebView. When the page calls
 * the onJobSelected bridge handler, the string it sends goes to the static HRChoiceListener and
 * the activity closes. initView runs this whole chain from onCreate, so setCallback must be called
 * before the user picks a job.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.listener.HRChoiceListener;
import com.tordalia.tordalia.utils.AssetsUtils;
import com.tordalia.tordalia.utils.FileUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HRPositionChoice extends Activity implements View.OnClickListener{

    @ViewInject(R.id.back_icon)
    ImageView backIcon;
    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.text_title)
    TextView titleView;

    @ViewInject(R.id.hr_position_choice_web_view)
    BridgeWebView webView;

    /**
     * Static and shared by all instances; the last value passed to setCallback is the one
     * notified.
     */
    static HRChoiceListener callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_position_choice);
        ViewUtils.inject(this);
        initView();
    }

    void initView()
    {
        backLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        backIcon.setImageResource(R.drawable.icon_back);

        titleView.setText("选择职位");

        loadJobPage();
    }

    @Override
    public void onClick(View v) {
        if(UIUtils.isFastClick())return;
        switch (v.getId())
        {
            case R.id.back_layout:
            case R.id.back_icon:
                finish();
                break;
        }
    }

    //加载html成String数据
    public String readAsset(String url)   {
        // Returns the asset file's text, which loadJobPage compiles as a Mustache template.
        return FileUtils.getFromAssets(this, url);
    }

    public void loadJobPage()         {
        String jobList = AssetsUtils.getAssetsUtils().getData(this, "job_names.json");
        JSONArray jsonArray = JSON.parseArray(jobList);
        String source = readAsset("html/select_job.mustache");
        Template mustache = Mustache.compiler().compile(source);
        List<String> jobNames = new ArrayList<>();
        // Keeps only each object's jobName: [{"jobName":"A"},{"jobName":"B"}] becomes the list
        // ["A","B"].
        for(int i = 0; i < jsonArray.size(); i++) {
            String jobName = jsonArray.getJSONObject(i).getString("jobName");
            jobNames.add(jobName);
        }
        Map<String, Object> data = new HashMap<>();
        // The template sees the list under the key jobNames.
        data.put("jobNames", jobNames);

        String str = mustache.execute(data);
        Log.i("HRPositionChoice", "html  str ===" + str);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        // With the asset folder as base URL, relative references in the rendered page resolve to
        // files under assets/html, and setAllowFileAccess lets the web view read them.
        webView.loadDataWithBaseURL("file:///android_asset/html/",str,"text/html","utf-8",null);

        // The handler does nothing, but it gives the page's onPageLoaded call a receiver.
        webView.registerHandler("onPageLoaded", new BridgeHandler() {
            @Override
            public void handler(String src, CallBackFunction function) {
            }
        });
        webView.registerHandler("onJobSelected", new BridgeHandler() {
            @Override
            public void handler(String src, CallBackFunction function) {
                Log.i("HRPositionChoice", "src ===" + src);
                // Replies "ok" to the page before notifying the listener; src is the raw string
                // the page sent, passed on unchanged.
                function.onCallBack("ok");
                callback.selectPosition(src);
                finish();
            }
        });
    }

    public static void setCallback(HRChoiceListener callback) {
        HRPositionChoice.callback = callback;
    }
}
