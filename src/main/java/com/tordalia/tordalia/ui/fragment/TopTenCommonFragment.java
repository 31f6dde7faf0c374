/*
 * Shows one recommended item as a draggable card with its thumbnail, type, star score, score text
 * and title, and opens the item's url in a web view when the drag layout reports a move to the
 * detail. bindData only stores the model, and onCreateView fills the views from it once. So the
 * model must be bound before the view is created for the card to show content. open() forwards to
 * the drag layout once it exists.
 */
package com.tordalia.tordalia.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.RecommendModel;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.ui.widget.transition.DragLayout;
import com.bumptech.glide.Glide;

public class TopTenCommonFragment extends Fragment implements DragLayout.GotoDetailListener {
	private RecommendModel mRecommendModel;
	private DragLayout mDragLayout;
	private ImageView mIvThumb;
	private TextView mTvType;
	private RatingBar mRbScore;
	private TextView mTvScoreDecimal;
	private TextView mTvTitle;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Builds the view and then runs setup in a fixed order: find views, fill them from the
		// bound model, then attach the detail listener.
		View view = inflater.inflate(R.layout.fragment_top_ten_common, null);
		initViews(view);
		initData();
		initEvents();
		return view;
	}

	protected void initViews(View v) {
		this.mDragLayout = (DragLayout) v.findViewById(R.id.drag_layout);
		this.mIvThumb = (ImageView) v.findViewById(R.id.iv_thumb);
		this.mTvType = (TextView) v.findViewById(R.id.tv_type);
		this.mRbScore = (RatingBar) v.findViewById(R.id.rb_score);
		this.mTvScoreDecimal = (TextView) v.findViewById(R.id.tv_score_decimal);
		this.mTvTitle = (TextView) v.findViewById(R.id.tv_title);

		// Size the RatingBar to the height of the empty star image
		int height = -1;
		try {
			Bitmap bmp = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.case_list_star_empty);
			height = bmp.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (height != 0) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRbScore.getLayoutParams();
			layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			layoutParams.height = height;
			mRbScore.setLayoutParams(layoutParams);
		}
	}

	protected void initData() {
		// With no bound model the views keep their layout defaults; a later bindData does not
		// refresh them.
		if (mRecommendModel == null) {
			return;
		}
		Glide.with(getActivity()).load(mRecommendModel.getThumb()).placeholder(R.color.app_background_color).error(R.color.app_background_color).into(mIvThumb);
		mTvType.setText(mRecommendModel.getType());
		mRbScore.setRating(mRecommendModel.getScore());
		// A null or empty decimal shows "0分", and "8.5" shows "8.5分".
		mTvScoreDecimal.setText(!TextUtils.isEmpty(mRecommendModel.getScore_decimal()) ? mRecommendModel.getScore_decimal() + "分" : "0分");
		mTvTitle.setText(mRecommendModel.getTitle());
	}

	protected void initEvents() {
		mDragLayout.setGotoDetailListener(this);
	}

	@Override
	public void gotoDetail() {
		// Reads the model when the listener fires, so a model bound after view creation is still
		// used here.
		if (mRecommendModel == null) {
			return;
		}
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("url", mRecommendModel.getUrl());
		startActivity(intent);
	}

	public void bindData(RecommendModel recommendModel) {
		mRecommendModel = recommendModel;
	}

	public void open() {
		// Before onCreateView has run there is no drag layout, so the call does nothing.
		if (mDragLayout != null) {
			mDragLayout.autoOpen();
		}
	}
}
