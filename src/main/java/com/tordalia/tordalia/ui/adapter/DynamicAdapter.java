/*
 * Binds a list of feed entries (DynamicModel) to rows of an Android list, one of three row layouts
 * chosen from each entry's numeric type. getView either inflates a layout and caches its child
 * views in a holder stored as the view's tag, or reuses a recycled view and reads that holder
 * back, then fills every field from the entry. Clicks on avatar, name, like, comment count, delete
 * and comment items are handed to the listener set for them on the adapter, keyed by row position.
 * Image taps and the shared-content block open other screens directly. A hide flag given at
 * construction removes the like, comment-count and comment-list parts of each row.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.model.DynamicModel;
import com.tordalia.tordalia.ui.activity.JobDetailsActivity;
import com.tordalia.tordalia.ui.activity.PicturePreviewActivity;
import com.tordalia.tordalia.ui.activity.PollActivity;
import com.tordalia.tordalia.ui.activity.PollResultActivity;
import com.tordalia.tordalia.ui.activity.VoteCommentActivity2;
import com.tordalia.tordalia.ui.activity.WebViewActivity;
import com.tordalia.tordalia.ui.widget.AdjustGridView;
import com.tordalia.tordalia.ui.widget.AdjustListView;
import com.tordalia.tordalia.util.DateUtils;
import com.tordalia.tordalia.util.SPUtils;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

/**
 * Carries no selection state: each bind rewrites every field of the holder, so a recycled row
 * never shows data left from the entry it last displayed.
 */
public class DynamicAdapter extends BaseAdapter {

	/**
	 * Row layout kinds returned by getItemViewType; the list recycles a view only into a row of
	 * the same kind, so these values must stay in the range 0 to VIEW_TYPE_COUNT - 1.
	 */
	public static final int VIEW_TYPE_SINGLE_IMG = 0;
	public static final int VIEW_TYPE_MULTI_IMG = 1;
	public static final int VIEW_TYPE_FORWARD = 2;
	public static final int VIEW_TYPE_COUNT = 3;

	/**
	 * Held by reference, not copied, so changes made by the caller show up after
	 * notifyDataSetChanged.
	 */
	private List<DynamicModel> mDataSet;
	private Context mContext;
	/**
	 * When true, the like button, the comment count and the inline comment list are hidden on
	 * every row.
	 */
	private boolean mIsHide;

	public DynamicAdapter(Context context, List<DynamicModel> dataSet,
			boolean isHide) {
		this.mContext = context;
		this.mDataSet = dataSet;
		this.mIsHide = isHide;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView and getItemViewType, which do not check for
		// null, are never called in that case.
		return (null == mDataSet) ? 0 : mDataSet.size();
	}

	@Override
	public Object getItem(int position) {
		return (null == mDataSet) ? null : mDataSet.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across inserts or removals.
		return position;
	}

	/**
	 * Maps the entry type to a layout kind: 1, 2 and 3 give single image, 4 and 5 give image grid,
	 * 7 to 11 give forward, and any other value, for example 0 or 6, falls back to single image.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = mDataSet.get(position).getType();
		return (type == 1 || type == 2 || type == 3) ? VIEW_TYPE_SINGLE_IMG
				: (type == 4 || type == 5) ? VIEW_TYPE_MULTI_IMG
						: (type == 7 || type == 8 || type == 9 || type == 10 || type == 11) ? VIEW_TYPE_FORWARD
								: VIEW_TYPE_SINGLE_IMG;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Captured as final so the anonymous image and share click handlers below open screens for
		// this entry, not for whatever the view shows later.
		final DynamicModel dynamicModel = mDataSet.get(position);
		ViewHolderSingleImg viewHolderSingleImg = null;
		ViewHolderMultiImg viewHolderMultiImg = null;
		ViewHolderForward viewHolderForward = null;

		// The same kind selects the layout on inflation and the holder class on reuse; since
		// recycling respects view types, the cast of the tag always matches the layout.
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case VIEW_TYPE_SINGLE_IMG:
				// Inflated with no parent; the list attaches the row itself.
				convertView = View.inflate(mContext,
						R.layout.item_dynamic_single, null);
				viewHolderSingleImg = new ViewHolderSingleImg();
				viewHolderSingleImg.ivThumb = (ImageView) convertView
						.findViewById(R.id.iv_thumb);
				viewHolderSingleImg.tvUsername = (TextView) convertView
						.findViewById(R.id.tv_username);
				viewHolderSingleImg.tvProfessional = (TextView) convertView
						.findViewById(R.id.tv_professional);
				viewHolderSingleImg.tvTitle = (TextView) convertView
						.findViewById(R.id.tv_title);
				viewHolderSingleImg.ivBigimg = (ImageView) convertView
						.findViewById(R.id.iv_bigimg);
				viewHolderSingleImg.tvTime = (TextView) convertView
						.findViewById(R.id.tv_time);
				viewHolderSingleImg.tvDel = (TextView) convertView
						.findViewById(R.id.tv_del);
				viewHolderSingleImg.tvZan = (TextView) convertView
						.findViewById(R.id.tv_zan);
				viewHolderSingleImg.tvShare = (TextView) convertView
						.findViewById(R.id.tv_share);
				viewHolderSingleImg.tvComment = (TextView) convertView
						.findViewById(R.id.tv_comment);
				viewHolderSingleImg.alvComment = (AdjustListView) convertView
						.findViewById(R.id.alv_comment);
				convertView.setTag(viewHolderSingleImg);
				break;
			case VIEW_TYPE_MULTI_IMG:
				convertView = View.inflate(mContext,
						R.layout.item_dynamic_multi, null);
				viewHolderMultiImg = new ViewHolderMultiImg();
				viewHolderMultiImg.ivThumb = (ImageView) convertView
						.findViewById(R.id.iv_thumb);
				viewHolderMultiImg.tvUsername = (TextView) convertView
						.findViewById(R.id.tv_username);
				viewHolderMultiImg.tvProfessional = (TextView) convertView
						.findViewById(R.id.tv_professional);
				viewHolderMultiImg.tvTitle = (TextView) convertView
						.findViewById(R.id.tv_title);
				viewHolderMultiImg.agvImg = (AdjustGridView) convertView
						.findViewById(R.id.agv_img);
				viewHolderMultiImg.tvTime = (TextView) convertView
						.findViewById(R.id.tv_time);
				viewHolderMultiImg.tvDel = (TextView) convertView
						.findViewById(R.id.tv_del);
				viewHolderMultiImg.tvZan = (TextView) convertView
						.findViewById(R.id.tv_zan);
				viewHolderMultiImg.tvShare = (TextView) convertView
						.findViewById(R.id.tv_share);
				viewHolderMultiImg.tvComment = (TextView) convertView
						.findViewById(R.id.tv_comment);
				viewHolderMultiImg.alvComment = (AdjustListView) convertView
						.findViewById(R.id.alv_comment);
				convertView.setTag(viewHolderMultiImg);
				break;
			case VIEW_TYPE_FORWARD:
				convertView = View.inflate(mContext,
						R.layout.item_dynamic_forward, null);
				viewHolderForward = new ViewHolderForward();
				viewHolderForward.ivThumb = (ImageView) convertView
						.findViewById(R.id.iv_thumb);
				viewHolderForward.tvUsername = (TextView) convertView
						.findViewById(R.id.tv_username);
				viewHolderForward.tvProfessional = (TextView) convertView
						.findViewById(R.id.tv_professional);
				viewHolderForward.tvTitle = (TextView) convertView
						.findViewById(R.id.tv_title);
				viewHolderForward.llShare = (LinearLayout) convertView
						.findViewById(R.id.ll_share);
				viewHolderForward.ivShareImage = (ImageView) convertView
						.findViewById(R.id.iv_share_image);
				viewHolderForward.tvShareTitle = (TextView) convertView
						.findViewById(R.id.tv_share_title);
				viewHolderForward.tvTime = (TextView) convertView
						.findViewById(R.id.tv_time);
				viewHolderForward.tvDel = (TextView) convertView
						.findViewById(R.id.tv_del);
				viewHolderForward.tvZan = (TextView) convertView
						.findViewById(R.id.tv_zan);
				viewHolderForward.tvShare = (TextView) convertView
						.findViewById(R.id.tv_share);
				viewHolderForward.tvComment = (TextView) convertView
						.findViewById(R.id.tv_comment);
				viewHolderForward.alvComment = (AdjustListView) convertView
						.findViewById(R.id.alv_comment);
				convertView.setTag(viewHolderForward);
				break;
			}
		} else {
			// Reuse path: only the holder matching this row's kind is read, the other two holder
			// variables stay null and are not touched below.
			switch (type) {
			case VIEW_TYPE_SINGLE_IMG:
				viewHolderSingleImg = (ViewHolderSingleImg) convertView
						.getTag();
				break;
			case VIEW_TYPE_MULTI_IMG:
				viewHolderMultiImg = (ViewHolderMultiImg) convertView.getTag();
				break;
			case VIEW_TYPE_FORWARD:
				viewHolderForward = (ViewHolderForward) convertView.getTag();
				break;
			}
		}

		switch (type) {
		case VIEW_TYPE_SINGLE_IMG:
			// iv_thumb
			Glide.with(mContext).load(dynamicModel.getThumb())
					.placeholder(R.drawable.default_header_photo)
					.error(R.drawable.default_header_photo)
					.into(viewHolderSingleImg.ivThumb);
			// Click listeners are set again on each bind because a recycled view still carries the
			// previous row's listener and position.
			viewHolderSingleImg.ivThumb.setOnClickListener(new MyClick(
					position, TYPE_THUMB));

			// tv_username
			viewHolderSingleImg.tvUsername.setText(dynamicModel.getUsername());
			viewHolderSingleImg.tvUsername.setOnClickListener(new MyClick(
					position, TYPE_THUMB));
			// Called on every bind because it sets the colour in both branches, which clears a
			// colour left by a recycled row.
			setUsernameTextColor(viewHolderSingleImg.tvUsername,
					dynamicModel.getUid());

			// tv_professional
			viewHolderSingleImg.tvProfessional.setText(dynamicModel
					.getProfessional());

			// tv_title
			viewHolderSingleImg.tvTitle.setText(TextUtils.isEmpty(dynamicModel
					.getTitle()) ? "" : subStr(dynamicModel.getTitle()));
			// An empty or null title removes the title view entirely rather than showing a blank
			// line.
			viewHolderSingleImg.tvTitle
					.setVisibility(TextUtils.isEmpty(dynamicModel.getTitle()) ? View.GONE
							: View.VISIBLE);

			// iv_bigimg
			Glide.with(mContext)
					.load(dynamicModel.getImages().size() > 0 ? dynamicModel
							.getImages().get(0) : "")
					.placeholder(R.color.app_background_color)
					.error(R.color.app_background_color)
					.into(viewHolderSingleImg.ivBigimg);
			// The view is only visible, and so only clickable, when there is at least one image,
			// which keeps the get(0) in the click handler in range.
			viewHolderSingleImg.ivBigimg
					.setVisibility(dynamicModel.getImages().size() > 0 ? View.VISIBLE
							: View.GONE);
			viewHolderSingleImg.ivBigimg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(mContext,
							PicturePreviewActivity.class);
					// Passes the tapped image and the whole list so the preview screen can start
					// at this picture and page through the rest.
					it.putExtra("url", dynamicModel.getImages().get(0));
					it.putExtra("pics", (Serializable) dynamicModel.getImages());
					mContext.startActivity(it);
				}
			});

			// tv_time
			viewHolderSingleImg.tvTime.setText(getTime(dynamicModel
					.getCreated_at()));

			// tv_del
			viewHolderSingleImg.tvDel
					.setVisibility(dynamicModel.getUid().equals(
							(String) SPUtils.get(mContext, "uid", "")) ? View.VISIBLE
							: View.INVISIBLE);
			// The listener is cleared for other users' entries so a recycled view cannot carry a
			// delete handler from a row the user owns.
			viewHolderSingleImg.tvDel.setOnClickListener(dynamicModel.getUid()
					.equals((String) SPUtils.get(mContext, "uid", "")) ? new MyClick(
					position, TYPE_DEL) : null);

			// tv_zan
			viewHolderSingleImg.tvZan.setText(dynamicModel.getZan_num() + "");
			viewHolderSingleImg.tvZan.setOnClickListener(new MyClick(position,
					TYPE_ZAN));
			setZanDrawable(viewHolderSingleImg.tvZan, dynamicModel.getIs_zan());
			// Hidden with GONE so the remaining row items close up the space.
			viewHolderSingleImg.tvZan.setVisibility(mIsHide ? View.GONE
					: View.VISIBLE);

			// tv_share
			viewHolderSingleImg.tvShare.setText("");

			// tv_comment
			viewHolderSingleImg.tvComment
					.setText(dynamicModel.getComments() == null ? "0" : ""
							+ dynamicModel.getComments().size());
			viewHolderSingleImg.tvComment.setOnClickListener(new MyClick(
					position, TYPE_COMMENT));
			viewHolderSingleImg.tvComment.setVisibility(mIsHide ? View.GONE
					: View.VISIBLE);

			// alv_comment
			viewHolderSingleImg.alvComment
					.setAdapter(new DynamicCommentAdapter(mContext,
							dynamicModel.getComments()));
			// The listener records this row's position so a tap on a comment reports both the
			// entry and the comment index.
			viewHolderSingleImg.alvComment
					.setOnItemClickListener(new MyOnItemClickListener(position));
			// Shown only when not hidden and there is at least one comment; an empty or null list
			// collapses the view.
			viewHolderSingleImg.alvComment
					.setVisibility(!mIsHide
							&& dynamicModel.getComments() != null
							&& dynamicModel.getComments().size() > 0 ? View.VISIBLE
							: View.GONE);
			break;
		case VIEW_TYPE_MULTI_IMG:
			// iv_thumb
			Glide.with(mContext).load(dynamicModel.getThumb())
					.placeholder(R.drawable.default_header_photo)
					.error(R.drawable.default_header_photo)
					.into(viewHolderMultiImg.ivThumb);
			viewHolderMultiImg.ivThumb.setOnClickListener(new MyClick(
					position, TYPE_THUMB));

			// tv_username
			viewHolderMultiImg.tvUsername.setText(dynamicModel.getUsername());
			viewHolderMultiImg.tvUsername.setOnClickListener(new MyClick(
					position, TYPE_THUMB));
			setUsernameTextColor(viewHolderMultiImg.tvUsername,
					dynamicModel.getUid());

			// tv_professional
			viewHolderMultiImg.tvProfessional.setText(dynamicModel
					.getProfessional());

			// tv_title
			viewHolderMultiImg.tvTitle.setText(TextUtils.isEmpty(dynamicModel
					.getTitle()) ? "" : subStr(dynamicModel.getTitle()));
			viewHolderMultiImg.tvTitle
					.setVisibility(TextUtils.isEmpty(dynamicModel.getTitle()) ? View.GONE
							: View.VISIBLE);

			// agv_img
			viewHolderMultiImg.agvImg.setAdapter(new NinePhotoAdapter(mContext,
					dynamicModel.getImages()));
			viewHolderMultiImg.agvImg
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						// Here position is the tapped cell in the image grid, not the feed row, so
						// it picks which image the preview opens on.
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent it = new Intent(mContext,
									PicturePreviewActivity.class);
							it.putExtra("url", dynamicModel.getImages().get(
									position));
							it.putExtra("pics",
									(Serializable) dynamicModel.getImages());
							mContext.startActivity(it);
						}
					});

			// tv_time
			viewHolderMultiImg.tvTime.setText(getTime(dynamicModel
					.getCreated_at()));

			// tv_del
			viewHolderMultiImg.tvDel
					.setVisibility(dynamicModel.getUid().equals(
							(String) SPUtils.get(mContext, "uid", "")) ? View.VISIBLE
							: View.INVISIBLE);
			viewHolderMultiImg.tvDel.setOnClickListener(dynamicModel.getUid()
					.equals((String) SPUtils.get(mContext, "uid", "")) ? new MyClick(
					position, TYPE_DEL) : null);

			// tv_zan
			viewHolderMultiImg.tvZan.setText(dynamicModel.getZan_num() + "");
			viewHolderMultiImg.tvZan.setOnClickListener(new MyClick(position,
					TYPE_ZAN));
			setZanDrawable(viewHolderMultiImg.tvZan, dynamicModel.getIs_zan());
			viewHolderMultiImg.tvZan.setVisibility(mIsHide ? View.GONE
					: View.VISIBLE);

			// tv_share
			viewHolderMultiImg.tvShare.setText("");

			// tv_comment
			viewHolderMultiImg.tvComment
					.setText(dynamicModel.getComments() == null ? "0" : ""
							+ dynamicModel.getComments().size());
			viewHolderMultiImg.tvComment.setOnClickListener(new MyClick(
					position, TYPE_COMMENT));
			viewHolderMultiImg.tvComment.setVisibility(mIsHide ? View.GONE
					: View.VISIBLE);

			// alv_comment
			viewHolderMultiImg.alvComment
					.setAdapter(new DynamicCommentAdapter(mContext,
							dynamicModel.getComments()));
			viewHolderMultiImg.alvComment
					.setOnItemClickListener(new MyOnItemClickListener(position));
			viewHolderMultiImg.alvComment
					.setVisibility(!mIsHide
							&& dynamicModel.getComments() != null
							&& dynamicModel.getComments().size() > 0 ? View.VISIBLE
							: View.GONE);
			break;
		case VIEW_TYPE_FORWARD:
			// iv_thumb
			Glide.with(mContext).load(dynamicModel.getThumb())
					.placeholder(R.drawable.default_header_photo)
					.error(R.drawable.default_header_photo)
					.into(viewHolderForward.ivThumb);
			viewHolderForward.ivThumb.setOnClickListener(new MyClick(position,
					TYPE_THUMB));

			// tv_username
			viewHolderForward.tvUsername.setText(dynamicModel.getUsername());
			viewHolderForward.tvUsername.setOnClickListener(new MyClick(
					position, TYPE_THUMB));
			setUsernameTextColor(viewHolderForward.tvUsername,
					dynamicModel.getUid());

			// tv_professional
			viewHolderForward.tvProfessional.setText(dynamicModel
					.getProfessional());

			// tv_title
			viewHolderForward.tvTitle
					.setText(TextUtils.isEmpty(dynamicModel.getTitle()) ? ""
							: subStr(dynamicModel.getTitle()));
			viewHolderForward.tvTitle
					.setVisibility(TextUtils.isEmpty(dynamicModel.getTitle()) ? View.GONE
							: View.VISIBLE);

			// ll_share
			Glide.with(mContext)
					.load(dynamicModel.getImages().size() > 0 ? dynamicModel
							.getImages().get(0) : "")
					.placeholder(R.drawable.placeholder)
					.error(R.drawable.placeholder)
					.into(viewHolderForward.ivShareImage);
			viewHolderForward.tvShareTitle.setText(dynamicModel.getShareTitle());
			// Chooses the target screen from the entry type, with getTransmit carrying the
			// target's key in each case.
			viewHolderForward.llShare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (dynamicModel.getType() == 8) {
						Intent it = new Intent(mContext,
								JobDetailsActivity.class);
						it.putExtra("jobId", dynamicModel.getTransmit());
						mContext.startActivity(it);
					} else if (dynamicModel.getType() == 10) {
						Intent it = new Intent(mContext,
								VoteCommentActivity2.class);
						it.putExtra("topic_id", dynamicModel.getTransmit());
						mContext.startActivity(it);
					} else if (dynamicModel.getType() == 11) {
						// Type 11 expects transmit as "id,endTime", with endTime a millisecond
						// time; for "7,5000" the id is "7" and, since 5000 is earlier than now,
						// the result screen opens.
						String[] arr = dynamicModel.getTransmit().split(",");
						Intent it = new Intent();
						it.putExtra("id", arr[0]);
						it.putExtra("endTime", arr[1]);
						// A poll whose end time is still in the future opens the voting screen;
						// otherwise its results.
						if (Long.parseLong(arr[1]) > System.currentTimeMillis()) {
							it.setClass(mContext, PollActivity.class);
						} else {
							it.setClass(mContext, PollResultActivity.class);
						}
						mContext.startActivity(it);
					} else {
						// Every other forward type, 7 and 9 included, treats transmit as a web
						// address.
						Intent it = new Intent(mContext, WebViewActivity.class);
						it.putExtra("url", dynamicModel.getTransmit());
						mContext.startActivity(it);
					}
				}
			});

			// tv_time
			viewHolderForward.tvTime.setText(getTime(dynamicModel
					.getCreated_at()));

			// tv_del
			viewHolderForward.tvDel
					.setVisibility(dynamicModel.getUid().equals(
							(String) SPUtils.get(mContext, "uid", "")) ? View.VISIBLE
							: View.INVISIBLE);
			viewHolderForward.tvDel.setOnClickListener(dynamicModel.getUid()
					.equals((String) SPUtils.get(mContext, "uid", "")) ? new MyClick(
					position, TYPE_DEL) : null);

			// tv_zan
			viewHolderForward.tvZan.setText(dynamicModel.getZan_num() + "");
			viewHolderForward.tvZan.setOnClickListener(new MyClick(position,
					TYPE_ZAN));
			setZanDrawable(viewHolderForward.tvZan, dynamicModel.getIs_zan());
			viewHolderForward.tvZan.setVisibility(mIsHide ? View.GONE
					: View.VISIBLE);

			// tv_share
			viewHolderForward.tvShare.setText("");

			// tv_comment
			viewHolderForward.tvComment
					.setText(dynamicModel.getComments() == null ? "0" : ""
							+ dynamicModel.getComments().size());
			viewHolderForward.tvComment.setOnClickListener(new MyClick(
					position, TYPE_COMMENT));
			viewHolderForward.tvComment.setVisibility(mIsHide ? View.GONE
					: View.VISIBLE);

			// alv_comment
			viewHolderForward.alvComment
					.setAdapter(new DynamicCommentAdapter(mContext,
							dynamicModel.getComments()));
			viewHolderForward.alvComment
					.setOnItemClickListener(new MyOnItemClickListener(position));
			viewHolderForward.alvComment
					.setVisibility(!mIsHide
							&& dynamicModel.getComments() != null
							&& dynamicModel.getComments().size() > 0 ? View.VISIBLE
							: View.GONE);
			break;
		}
		// The returned view is the recycled one when given, so callers must not keep references to
		// it per position.
		return convertView;
	}

	/**
	 * Holds the child views of the single-image layout so findViewById runs once per inflation,
	 * not on every bind.
	 */
	class ViewHolderSingleImg {
		ImageView ivThumb;
		TextView tvUsername;
		TextView tvProfessional;
		TextView tvTitle;
		ImageView ivBigimg;
		TextView tvTime;
		TextView tvDel;
		TextView tvZan;
		TextView tvShare;
		TextView tvComment;
		AdjustListView alvComment;
	}

	/**
	 * Same caching for the grid layout, where a grid of images takes the place of the single large
	 * image.
	 */
	class ViewHolderMultiImg {
		ImageView ivThumb;
		TextView tvUsername;
		TextView tvProfessional;
		TextView tvTitle;
		AdjustGridView agvImg;
		TextView tvTime;
		TextView tvDel;
		TextView tvZan;
		TextView tvShare;
		TextView tvComment;
		AdjustListView alvComment;
	}

	/**
	 * Holder for the forward layout, which adds the clickable shared-content block with its own
	 * image and title.
	 */
	class ViewHolderForward {
		ImageView ivThumb;
		TextView tvUsername;
		TextView tvProfessional;
		TextView tvTitle;
		LinearLayout llShare;
		ImageView ivShareImage;
		TextView tvShareTitle;
		TextView tvTime;
		TextView tvDel;
		TextView tvZan;
		TextView tvShare;
		TextView tvComment;
		AdjustListView alvComment;
	}

	/**
	 * Click kinds used only inside MyClick to pick which listener to call; they are separate from
	 * the view type values.
	 */
	private static final int TYPE_ZAN = 0;
	private static final int TYPE_COMMENT = 1;
	private static final int TYPE_THUMB = 3;
	private static final int TYPE_DEL = 4;

	/**
	 * Routes a click on a row item to the matching adapter listener with the row position fixed at
	 * bind time; when no listener is registered the click does nothing.
	 */
	class MyClick implements View.OnClickListener {
		int position;
		int type;

		public MyClick(int position, int type) {
			this.position = position;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			switch (type) {
			case TYPE_ZAN:
				// Listeners are read at click time, so one registered after the rows are bound
				// still receives clicks.
				if (mOnZanClickListener != null) {
					mOnZanClickListener.onZan(position, v);
				}
				break;
			case TYPE_COMMENT:
				if (mOnCommentClickListener != null) {
					mOnCommentClickListener.onComment(position, v);
				}
				break;
			case TYPE_THUMB:
				if (mOnThumbClickListener != null) {
					mOnThumbClickListener.onThumbClick(position);
				}
				break;
			case TYPE_DEL:
				if (mOnDelClickListener != null) {
					mOnDelClickListener.onDel(position);
				}
			default:
				break;
			}
		}
	}

	/**
	 * Receives avatar and name taps; the int is the row position in the adapter.
	 */
	public interface OnThumbClickListener {
		void onThumbClick(int friendsPosition);
	}

	private OnThumbClickListener mOnThumbClickListener;

	public void setOnThumbClickListener(OnThumbClickListener listener) {
		mOnThumbClickListener = listener;
	}

	/**
	 * Receives like taps with the row position and the tapped view; taps on an already-liked row
	 * do not arrive because setZanDrawable disables that view.
	 */
	public interface OnZanClickListener {
		void onZan(int position, View v);
	}

	private OnZanClickListener mOnZanClickListener;

	public void setOnZanClickListener(OnZanClickListener listener) {
		mOnZanClickListener = listener;
	}

	/**
	 * Receives taps on the comment count with the row position and the tapped view.
	 */
	public interface OnCommentClickListener {
		void onComment(int position, View v);
	}

	private OnCommentClickListener mOnCommentClickListener;

	public void setOnCommentClickListener(OnCommentClickListener listener) {
		mOnCommentClickListener = listener;
	}

	/**
	 * Receives delete taps, which only reach rows whose uid matches the stored user id.
	 */
	public interface OnDelClickListener {
		void onDel(int position);
	}

	private OnDelClickListener mOnDelClickListener;

	public void setOnDelClickListener(OnDelClickListener listener) {
		mOnDelClickListener = listener;
	}

	/**
	 * Receives comment-item taps with the row position of the entry and the index of the comment
	 * within that entry's list.
	 */
	public interface OnCommentItemClickListener {
		void OnCommentItemClick(View v, int dynamicPosition, int position);
	}

	private OnCommentItemClickListener mOnCommentItemClickListener;

	public void setOnCommentItemClickListener(
			OnCommentItemClickListener listener) {
		mOnCommentItemClickListener = listener;
	}

	/**
	 * One instance per bound row; it keeps the feed row position because the inner list only knows
	 * the comment index.
	 */
	class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		int dynamicPosition;

		public MyOnItemClickListener(int dynamicPosition) {
			this.dynamicPosition = dynamicPosition;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (mOnCommentItemClickListener != null) {
				mOnCommentItemClickListener.OnCommentItemClick(view,
						dynamicPosition, position);
			}
		}
	}

	private String subStr(String str) {
		// Titles longer than 150 characters are cut to the first 150 and given a fixed suffix; a
		// 200-character title becomes 150 characters plus the suffix, while one of exactly 150 is
		// left as is.
		return str.length() > 150 ? str.substring(0, 150) + "...[查看更多]" : str;
	}

	/**
	 * Two-step conversion through DateUtils: the stored timestamp is first turned into a date
	 * string, which is then turned into the text shown on the row.
	 */
	private String getTime(String time) {
		String returnStr = DateUtils.timestamp2Date(time);
		return DateUtils.toDynamicDate(returnStr);
	}

	private void setZanDrawable(TextView textView, int isZan) {
		Drawable drawable;
		// 0 means not yet liked: the view stays enabled with the normal icon; any other value
		// disables it, so it takes no more clicks, and shows the checked icon.
		if (isZan == 0) {
			textView.setEnabled(true);
			drawable = mContext.getResources().getDrawable(
					R.drawable.ic_dynamic_zan_normal);
		} else {
			textView.setEnabled(false);
			drawable = mContext.getResources().getDrawable(
					R.drawable.ic_dynamic_zan_checked);
		}
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// minimum size first; without bounds the icon would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textView.setCompoundDrawables(drawable, null, null, null);
	}

	private void setUsernameTextColor(TextView textView, String uid) {
		// Entries from one fixed uid get the red text colour, all others black; both branches set
		// a colour so a recycled view never keeps the wrong one.
		if ("125496".equals(uid)) {
			textView.setTextColor(mContext.getResources().getColor(
					R.color.primary_text_red));
		} else {
			textView.setTextColor(mContext.getResources().getColor(
					R.color.primary_text_black));
		}
	}
}
