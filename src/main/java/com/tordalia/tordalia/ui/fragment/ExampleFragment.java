/*
 * Shows the case screen: a grid of category thumbnails with a rotating banner as its header,
 * filled by one network request when the data is first set up. initViews builds the header and
 * must run before initData, because initData hands the header's pager to the banner adapter.
 * queryClass fills the banner and category lists, and setData then copies each category's
 * thumbnail into the grid list, so grid position i maps to category i. Clicks and analytics events
 * go through mBannerModels and mClassifies, and scrolling fades the search icon.
 */
package com.tordalia.tordalia.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.BannerModel;
import com.tordalia.tordalia.model.ExampleClassModel;
import com.tordalia.tordalia.net.Result;
import com.tordalia.tordalia.net.callback.JsonCallback;
import com.tordalia.tordalia.ui.activity.ExampleListActivity;
import com.tordalia.tordalia.ui.activity.ExampleSearchActivity;
import com.tordalia.tordalia.ui.adapter.BannerAdapter;
import com.tordalia.tordalia.ui.adapter.SquareImageGridAdapter;
import com.tordalia.tordalia.ui.base.BaseFragment;
import com.tordalia.tordalia.ui.widget.GridViewWithHeaderAndFooter;
import com.tordalia.tordalia.util.TordaliaUtils;
import com.tordalia.tordalia.util.PromptUtils;
import com.tordalia.tordalia.util.ToastUtils;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/** 案例 */

public class ExampleFragment extends BaseFragment {
	private View mHeaderView;
	private ImageView mIvSearch;
	private RollPagerView mRollPagerView;
	private GridViewWithHeaderAndFooter mGridView;
	private List<BannerModel> mBannerModels;
	private BannerAdapter mBannerAdapter;
	private SquareImageGridAdapter mSquareImageGridAdapter;
	private List<String> mSquareImages;
	/**
	 * Category list from the last successful request; it is cleared and refilled on each success,
	 * and grid clicks index into it.
	 */
	private List<ExampleClassModel.Classify> mClassifies = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_example;
	}

	@Override
	protected void initViews(View v) {
		mGridView = (GridViewWithHeaderAndFooter) v.findViewById(R.id.gridview);
		mIvSearch = (ImageView) v.findViewById(R.id.iv_search);
		prepareHeaderView();
	}

	/**
	 * Inflates the banner header and adds it to the grid; mGridView must already be found, so this
	 * runs from initViews.
	 */
	public void prepareHeaderView() {
		mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.headerview_banner, null);
		mRollPagerView = (RollPagerView) mHeaderView.findViewById(R.id.roll_pager_view);
		mRollPagerView.setHintView(new ColorPointHintView(mContext, Color.WHITE, Color.LTGRAY));
		mRollPagerView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				MobclickAgent.onEvent(mContext, "carousel_recommend_click");
				// The clicked page position indexes mBannerModels, the same list that backs
				// mBannerAdapter.
				String url = mBannerModels.get(position).getUrl();
				TordaliaUtils.jumpWithDifferentUrl(mContext, url);
			}
		});
		mGridView.addHeaderView(mHeaderView);
	}

	@Override
	protected void initData() {
		// Starts both adapters on empty lists that queryClass and setData fill in place, so
		// notifyDataSetChanged is enough to refresh them.
		mBannerModels = new ArrayList<>();
		mBannerAdapter = new BannerAdapter(mContext, mBannerModels, mRollPagerView);
		mRollPagerView.setAdapter(mBannerAdapter);
		mSquareImages = new ArrayList<>();
		mSquareImageGridAdapter = new SquareImageGridAdapter(mContext, mSquareImages);
		mGridView.setAdapter(mSquareImageGridAdapter);
		queryClass();
	}

	@Override
	protected void initEvents() {
		mIvSearch.setOnClickListener(this);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				HashMap<String, String> map = new HashMap<String, String>();
				// The position indexes mClassifies directly, relying on setData adding thumbnails
				// in the same order as the categories.
				map.put("title", mClassifies.get(position).getTitle());
				MobclickAgent.onEvent(mContext, "example_classify_item_click", map);
				Intent intent = new Intent(mContext, ExampleListActivity.class);
				intent.putExtra("id", mClassifies.get(position).getId());
				intent.putExtra("title", mClassifies.get(position).getTitle());
				intent.putExtra("description", mClassifies.get(position).getDescription());
				intent.putExtra("head_pic", mClassifies.get(position).getHead_pic());
				startActivity(intent);
			}
		});
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				switch (scrollState) {
				// Only a finger-driven scroll hides the icon; a fling leaves its state unchanged
				// until the grid comes to rest.
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: //触摸后滚动
					setSearchIconVisibility(View.INVISIBLE);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: //静止
					setSearchIconVisibility(View.VISIBLE);
					break;
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {
			}
		});
	}

	@Override
	protected void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:
			MobclickAgent.onEvent(mContext, "cases_search_button_click");
			Intent intent = new Intent(mContext, ExampleSearchActivity.class);
			startActivity(intent);
			break;
		}
	}

	// 查询类型
	private void queryClass() {
		showProgressDialog("正在加载");
		HttpParams httpParams = new HttpParams();
		// With NO_CACHE, each call goes to the network; the tag ties the request to this fragment.
		GetRequest getRequest = OkHttpUtils.get("http://mapi.ad-portal.example/app_2/api/index").tag(this).cacheKey("cacheKey").cacheMode(CacheMode.NO_CACHE).params(httpParams);
		getRequest.execute(new JsonCallback<ExampleClassModel>(ExampleClassModel.class) {
			@Override
			public void onSuccess(Result<ExampleClassModel> exampleClassModelResult, Call call, Response response) {
				// Only status 0 is treated as success; any other status shows the server's info
				// text as a toast.
				if (exampleClassModelResult.getStatus() == 0) {
					// Banners are appended, while categories are cleared and then replaced.
					mBannerModels.addAll(exampleClassModelResult.getData().getGrids_list());
					mBannerAdapter.notifyDataSetChanged();
					mClassifies.clear();
					mClassifies.addAll(exampleClassModelResult.getData().getItems());
					setData();
				} else {
					ToastUtils.showShort(mContext, exampleClassModelResult.getInfo());
				}
				// The dialog opened at the start of queryClass is closed on every path, whether
				// the result is a success, a non-zero status or an error.
				hideProgressDialog();
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				PromptUtils.showError(mContext, response);
				hideProgressDialog();
			}
		});
	}

	private void setData() {
		// Adds one thumbnail per category in list order, which keeps grid positions aligned with
		// mClassifies.
		for (int i = 0; i < mClassifies.size(); i++) {
			mSquareImages.add(mClassifies.get(i).getThumb());
		}
		mSquareImageGridAdapter.notifyDataSetChanged();
	}

	private void setSearchIconVisibility(int visibility) {
		// Fades the icon in after a delay when visible, otherwise hides it at once
		float fromAlpha = 0;
		float toAlpha = 0;
		switch (visibility) {
		case View.VISIBLE:
			fromAlpha = 0;
			toAlpha = 1;
			break;
		default:
			fromAlpha = 1;
			toAlpha = 0;
			break;
		}
		AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
		// For VISIBLE the icon waits 1000 ms and then fades in over 800 ms, so it is fully shown
		// 1800 ms after scrolling stops; hiding takes 0 ms.
		alphaAnimation.setDuration(visibility == View.VISIBLE ? 800 : 0);
		alphaAnimation.setStartOffset(visibility == View.VISIBLE ? 1000 : 0);
		// Keeps the final alpha after the animation ends; without it, a hidden icon would snap
		// back to full opacity. Only the drawn alpha changes, so the view stays in the layout.
		alphaAnimation.setFillAfter(true);
		mIvSearch.startAnimation(alphaAnimation);
	}
}
