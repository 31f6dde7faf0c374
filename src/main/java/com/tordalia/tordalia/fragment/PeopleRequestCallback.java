/*
 * Fills the recommended-people screen from one response whose data holds a cover image URL and the
 * latest and previous people arrays. The fragment's two lists are cleared and refilled in place.
 * Because of that, the adapters made on the first success keep pointing at the same list objects
 * and only need notifyDataSetChanged afterwards. Every failure ends in fail, which shows the error
 * state and finishes the refresh as failed. Failures include a non-zero status, a runtime error
 * while parsing or updating, and a network failure.
 */
package com.tordalia.tordalia.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tordalia.tordalia.adapter.LastestPeopleAdapter;
import com.tordalia.tordalia.adapter.PreviousPeopleAdapter;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.RecLastestPeopleBean;
import com.tordalia.tordalia.bean.RecPreviousBean;
import com.tordalia.tordalia.refresh.PullToRefreshLayout;
import com.tordalia.tordalia.utils.BitmapHelp;

/**
 * 推荐人才的回调：data 为 {cover, latest:[最新名单], previous:[往期]}；显示封面、往期网格和最新名单列表，
 * 失败时提示
 */
class PeopleRequestCallback extends RequestCallBack<String> {
    private final PersonSendFragment fragment;
    private final int page;
    private final boolean showHeaderProgress;
    private final PullToRefreshLayout refreshLayout;

    PeopleRequestCallback(PersonSendFragment fragment, int page, boolean showHeaderProgress, PullToRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.page = page;
        this.showHeaderProgress = showHeaderProgress;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        try {
            JSONResponseBean response = JSON.parseObject(info.result, JSONResponseBean.class);
            // A non-zero status is a rejection, and the server's info text is shown as the error
            // message.
            if (response.getStatus() != 0) {
                fail(response.getInfo());
                return;
            }
            JSONObject data = JSON.parseObject(response.getData());
            BitmapHelp.getWekieHomeBitmapUtils(fragment.activity).display(fragment.headerImage, data.getString("cover"));
            // Clearing before addAll replaces the contents instead of appending, so page does not
            // affect the lists. Page is used only when the error state is shown.
            fragment.lastestPeople.clear();
            fragment.lastestPeople.addAll(JSON.parseArray(data.getString("latest"), RecLastestPeopleBean.class));
            fragment.previousPeople.clear();
            fragment.previousPeople.addAll(JSON.parseArray(data.getString("previous"), RecPreviousBean.class));
            // Adapters are created only on the first success, and the list view and grid are bound
            // to the fragment's lists at that point.
            if (fragment.peopleAdapter == null) {
                fragment.peopleAdapter = new LastestPeopleAdapter(fragment.activity, fragment.lastestPeople);
                fragment.listView.setAdapter(fragment.peopleAdapter);
                fragment.previousAdapter = new PreviousPeopleAdapter(fragment.activity, fragment.previousPeople);
                fragment.gridView.setAdapter(fragment.previousAdapter);
            }
            fragment.peopleAdapter.notifyDataSetChanged();
            fragment.previousAdapter.notifyDataSetChanged();
            fragment.hideAllLayouts();
            fragment.finishLoading(refreshLayout, PullToRefreshLayout.SUCCEED);
        } catch (RuntimeException e) {
            fail("服务器出错，请稍后再试!");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Any HTTP failure shows the same network message, whatever the error code.
        fail("网络不给力");
    }

    private void fail(String message) {
        fragment.showErrorState(page, showHeaderProgress, message);
        fragment.finishLoading(refreshLayout, PullToRefreshLayout.FAIL);
    }
}
