/*
 * Shows a rating bar and a text box for scoring an item whose id arrives as the "aid" extra. It
 * fills them with the user's existing comment, fetched from the server, and hands the score and
 * text back to the caller. The base activity drives setup through getLayoutId, initViews, initData
 * and initEvents, and initData starts the fetch. The right title text acts as submit: it returns
 * both values as string extras under result code 1014, then closes the screen.
 */
package com.tordalia.tordalia.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.CaseCommentModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.base.BaseActivity;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class ScoreActivity extends BaseActivity {

    private RatingBar mRatingBar;
    private EditText mEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score;
    }

    @Override
    protected void initViews() {
        mRatingBar = (RatingBar) findViewById(R.id.rating_bar);
        mEditText = (EditText) findViewById(R.id.edit_text);
        // The bar's height is set to the empty-star image's pixel height so the stars keep their
        // size. -1 marks an unknown height; if decoding throws or yields no bitmap, the catch
        // leaves it at -1 and the layout is untouched.
        int height = -1;
        try {
            Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.comment_submit_star_empty);
            height = b.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (height > 0) {
            // The cast assumes the rating bar sits directly inside a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRatingBar.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = height;
            mRatingBar.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initData() {
        query();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onMyClick(View view) {

    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        Intent intent = new Intent();
        // The float rating is turned into a string, e.g. 3.5 becomes "3.5". In the comment text,
        // each occurrence of one fixed word is replaced by a single asterisk.
        intent.putExtra("score", mRatingBar.getRating() + "");
        intent.putExtra("comment", mEditText.getText().toString().replace("fuck", "*"));
        setResult(1014, intent);
        finish();
    }

    /**
     * 获取数据
     */
    public void query() {
        HttpParams httpParams = new HttpParams();
        // Sends the stored user id (an empty string when none is saved) and the item id. Status 0
        // means a comment exists, and its point and content fill the bar and the text box; any
        // other status shows the server's message.
        httpParams.put("uid", (String) SPUtils.get(this, "uid", ""));
        httpParams.put("aid", getIntent().getStringExtra("aid"));
        OkHttpUtils.get("http://creative.appsite.example/api/is_user_comment")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<CaseCommentModel>(CaseCommentModel.class) {
                    @Override
                    public void onSuccess(Result<CaseCommentModel> result, Call call, Response response) {
                        if (result.getStatus() == 0) {
                            mRatingBar.setRating(result.getData().getItems().getPoint());
                            mEditText.setText(result.getData().getItems().getContent());
                        } else {
                            ToastUtils.showShort(mContext, result.getInfo());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        PromptUtils.showError(mContext, response);
                    }
                });
    }

}
