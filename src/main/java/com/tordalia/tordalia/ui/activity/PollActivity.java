/*
 * Shows one poll, fetched by the id in the launching intent, and lets the user pick options and
 * submit a vote. initData seeds the poll id, binds an empty option list to the adapter and calls
 * query, whose success handler replaces mPollModel and refills that same list through setData. Two
 * listeners, one on each option's compound button and one on the row, write the checked flag into
 * mOptions, clearing the others when mType is 1. vote reads those flags and posts the chosen ids;
 * on status 0 it hands off to PollResultActivity and closes this screen. The share panel takes its
 * text and links from whichever mPollModel is current.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.PollModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.adapter.PollListAdapter;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.ui.widget.AdjustListView;
import com.tordalia.tordalia.ui.widget.popup.SocializePopupWindow;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
 * 行业投票
 * votes_206
 * 入参：
 * id	string	主题id
 *
 * postvotes_206
 * post
 * 入参：
 * uid	string	用户id
 * id	string	选项id(一个或多个)的json数组
 * vid	string	投票的id
 * */
public class PollActivity extends BaseActivity {
    private ImageView mIvBanner;
    private TextView mTvTitle;
    private TextView mTvDescription;
    private AdjustListView mAlvOption;
    private Button mBtnVote;
    private PollListAdapter mPollListAdapter;
    /**
     * The same list object goes to mPollListAdapter in initData and is only cleared and refilled
     * afterwards, so the adapter, both listeners and vote all read one set of checked flags.
     */
    private List<PollModel.Option> mOptions;
    /**
     * Starts as an empty model holding only the intent id. query swaps in the server's model on
     * status 0, and the share panel and vote read whichever one is current.
     */
    private PollModel mPollModel = new PollModel();
    /**
     * Copied from the server model in setData. Until a load succeeds it stays 0, so selection
     * behaves as multiple choice.
     */
    private int mType;//单选: 1  其他为多选

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poll;
    }

    @Override
    protected void initViews() {
        mIvBanner = (ImageView) findViewById(R.id.iv_banner);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDescription = (TextView) findViewById(R.id.tv_description);
        mAlvOption = (AdjustListView) findViewById(R.id.alv_option);
        mAlvOption.setFocusable(false);
        mBtnVote = (Button) findViewById(R.id.btn_vote);
    }

    @Override
    protected void initData() {
        // The id must be set before query runs, since query sends it as its id parameter and vote
        // later sends it as vid.
        mPollModel.setId(getIntent().getStringExtra("id"));
        mOptions = new ArrayList<>();
        mPollListAdapter = new PollListAdapter(this, mOptions);
        mAlvOption.setAdapter(mPollListAdapter);
        query();
    }

    @Override
    protected void initEvents() {
        mPollListAdapter.setOnCompoundButtonCheckedChangeListener(new PollListAdapter
                .OnCompoundButtonCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean isChecked) {
                // Records the button's new state first. Only a check in single-choice mode then
                // clears every other option and refreshes the list so their buttons redraw; an
                // uncheck or a multiple-choice change touches one option and triggers no refresh
                // here.
                mOptions.get(position).setChecked(isChecked);
                if (isChecked && mType == 1) {//如果是单选且选中的话,其余的全部取消选中
                    for (int i = 0; i < mOptions.size(); i++) {
                        if (i != position) {
                            mOptions.get(i).setChecked(false);
                        }
                    }
                    mPollListAdapter.notifyDataSetChanged();
                }
            }
        });
        mAlvOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A row tap in single-choice mode always leaves exactly the tapped option checked,
                // even if it was already checked, while any other mode flips it. Example: options
                // A, B, C with A checked; tapping C gives C alone in mode 1, and A and C
                // otherwise.
                if (mType == 1) {//单选
                    mOptions.get(position).setChecked(true);
                    for (int j = 0; j < mOptions.size(); j++) {
                        if (j != position) {
                            mOptions.get(j).setChecked(false);
                        }
                    }
                } else {//多选
                    mOptions.get(position).setChecked(!mOptions.get(position).isChecked());
                }
                mPollListAdapter.notifyDataSetChanged();
            }
        });
        mBtnVote.setOnClickListener(this);
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vote:
                // Only a logged-in user reaches vote, which posts the stored uid. Anyone else is
                // sent to login and no request is made.
                if (isLogin()) {
                    vote();
                } else {
                    toLogin();
                }
                break;
        }
    }

    @Override
    public void onRightIconClick() {
        super.onRightIconClick();
        // Share text, thumbnail and link come from mPollModel, so before query succeeds they are
        // whatever the initial empty model returns.
        showSocializePanel(mPollModel.getTitle(), mPollModel.getShareDesc(), mPollModel.getShare_thumb(),
                mPollModel.getShare_url());
    }

    /**
     * Loads the poll with caching off. The progress dialog shown here is hidden after success,
     * after a non-zero status and after an error alike.
     */
    public void query() {
        showProgressDialog("正在加载");
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", mPollModel.getId());
        OkHttpUtils.get("http://api.example/votes_206")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<PollModel>(PollModel.class) {
                    @Override
                    public void onSuccess(Result<PollModel> result, Call call, Response response) {
                        // Status 0 means success: the returned model replaces mPollModel, so later
                        // votes and shares use server fields. Any other status only shows the
                        // server's info message.
                        if (result.getStatus() == 0) {
                            mPollModel = result.getData();
                            setData(result.getData());
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * mType is set before the adapter's type, so the listeners and the adapter agree on single or
     * multiple choice. The option list is cleared and then refilled so options from an earlier
     * load do not remain.
     */
    private void setData(PollModel model) {
        mType = model.getType();
        Glide.with(this).load(model.getDetail_thumb()).into(mIvBanner);
        mTvTitle.setText(model.getTitle());
        mTvDescription.setText(model.getShareDesc());
        mOptions.clear();
        mOptions.addAll(model.getItems());
        mPollListAdapter.setType(model.getType());
        mPollListAdapter.notifyDataSetChanged();
    }

    /**
     * Collects the ids of checked options in list order. If none is checked, the method returns
     * with no request and no message.
     */
    public void vote() {
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < mOptions.size(); i++) {
            if (mOptions.get(i).isChecked()) {
                list.add(mOptions.get(i).getId());
            }
        }
        if (list.size() > 0) {
            showProgressDialog("请稍后");
            HttpParams httpParams = new HttpParams();
            // vid is the poll id, and uid falls back to an empty string when none is stored. id is
            // the chosen ids as a JSON array; for example, options "3" and "7" checked give
            // ["3","7"].
            httpParams.put("vid", mPollModel.getId());
            httpParams.put("uid", (String) SPUtils.get(PollActivity.this, "uid", ""));
            httpParams.put("id", new Gson().toJson(list));
            OkHttpUtils.post("http://api.example/postvotes_206")
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(httpParams)
                    .execute(new JsonCallback<String>(String.class) {
                        // list is final so this callback can pass the same ids on as choice_ids.
                        @Override
                        public void onSuccess(Result<String> result, Call call, Response response) {
                            // The server's info message shows whatever the status. Only status 0
                            // opens the result screen, passing the poll id, the chosen ids to mark
                            // and the end time, and this activity then finishes so back does not
                            // return to the vote form.
                            ToastUtils.showShort(mContext, result.getInfo());
                            hideProgressDialog();
                            //提交成功,跳转结果页
                            if (result.getStatus() == 0) {
                                Intent intent = new Intent(mContext, PollResultActivity.class);
                                intent.putExtra("id", mPollModel.getId());
                                intent.putStringArrayListExtra("choice_ids", list);
                                intent.putExtra("endTime", mPollModel.getEndTime());
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            PromptUtils.showError(mContext, response);
                            hideProgressDialog();
                        }
                    });
        }
    }

    /**
     * Maps the tapped panel position to a platform and calls share: 0 WeChat, 1 its Moments, 2
     * Sina, 4 QQ, 5 Qzone. Position 3 instead opens PublishShareActivity with type 11 and a
     * targetUrl of the poll id and this activity's endTime extra joined by a comma, or sends a
     * guest to login, and returns without calling share.
     */
    private void showSocializePanel(final String title, final String text, final String imageUrl, final String
            targetUrl) {
        SocializePopupWindow socializePopupWindow = new SocializePopupWindow(this, new AdapterView.OnItemClickListener
                () {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SHARE_MEDIA media = null;
                switch (position) {
                    case 0:
                        media = SHARE_MEDIA.WEIXIN;
                        break;
                    case 1:
                        media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case 2:
                        media = SHARE_MEDIA.SINA;
                        break;
                    case 3:
                        if (isLogin()) {
                            Intent it = new Intent(mContext, PublishShareActivity.class);
                            it.putExtra("title", title);
                            it.putExtra("imageUrl", imageUrl);
                            String endTime = getIntent().getStringExtra("endTime");
                            it.putExtra("targetUrl", mPollModel.getId() + "," + endTime);
                            it.putExtra("type", 11);
                            startActivity(it);
                        } else {
                            toLogin();
                        }
                        return;
                    case 4:
                        media = SHARE_MEDIA.QQ;
                        break;
                    case 5:
                        media = SHARE_MEDIA.QZONE;
                        break;
                }
                share(media, title, text, imageUrl, targetUrl);
            }
        });
        socializePopupWindow.show(new View(this));
    }
}
