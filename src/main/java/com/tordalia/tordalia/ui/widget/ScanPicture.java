/*
 * Holds a list of picture strings, works out a start position and keeps two callbacks, and
 * provides a PagerAdapter that shows each picture in a zoomable PhotoView. Both constructors go
 * through initData, which stores the list and listeners and builds the adapter; callers take
 * mScanPicturePagerAdapter and attach it to a pager. Each page loads its bitmap through Glide at
 * full size. A tap on or around the picture goes to the single-click listener, and a long press
 * passes the page position to the long-click listener.
 */
package com.tordalia.tordalia.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordalia.tordalia.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ScanPicture {
	private Context mContext;
	public ScanPicturePagerAdapter mScanPicturePagerAdapter;
	private List<String> mPictures;
	/**
	 * Position the pager should open at. It stays at its default of 0 when the index constructor
	 * receives -1 or an index past the end of the list.
	 */
	private int startIndex;
	private String startPic;
	public OnSingleClickListener mOnSingleClickListener;
	public OnLongClickListener mOnLongClickListener;
	
	public interface OnSingleClickListener {
		public abstract void singleClickFinish();
	}

	public interface OnLongClickListener {
		public abstract void longClick(int position);
	}
	
	public ScanPicture(Context context,List<String> mPictures,
			int startIndex, OnSingleClickListener onSingleClickListener,
			OnLongClickListener onLongClickListener) {
		initData(context, mPictures, onSingleClickListener, onLongClickListener);
		// An index past the end falls back to the first picture, e.g. 5 for a 3-item list becomes
		// 0.
		if (startIndex != -1) {
			this.startIndex = startIndex >= mPictures.size() ? 0 : startIndex;
		}

	}
	
	public ScanPicture(Context context,List<String> mPictures,
			String startPic, OnSingleClickListener onSingleClickListener,
			OnLongClickListener onLongClickListener) {
		initData(context, mPictures, onSingleClickListener, onLongClickListener);
		// startPic must be assigned before getIndex runs, because getIndex reads the field rather
		// than a parameter.
		this.startPic = startPic;
		this.startIndex = getIndex();
	}
	
	/**
	 * Finds startPic in the list by equals. It returns 0 when either is null or the picture is
	 * absent, e.g. list [a, b, c] with startPic "c" gives 2, and with "d" gives 0.
	 */
	public int getIndex() {
		int index = 0;
		if (startPic != null && mPictures != null) {
			int indexOfPic = mPictures.indexOf(startPic);
			index = (indexOfPic > -1 && indexOfPic < mPictures.size()) ? indexOfPic
					: 0;
		}

		return index;
	}
	
	/**
	 * Must run before any start index is worked out, because getIndex reads mPictures. The list is
	 * kept by reference, not copied.
	 */
	public void initData(Context context,List<String> mPictures,
			OnSingleClickListener onSingleClickListener,
			OnLongClickListener onLongClickListener){
		mContext = context;
		this.mPictures = mPictures;
		mOnSingleClickListener = onSingleClickListener;
		mOnLongClickListener = onLongClickListener;
		mScanPicturePagerAdapter =new ScanPicturePagerAdapter();
	}
	
	public class ScanPicturePagerAdapter extends PagerAdapter {

		ScanPicturePagerAdapter() {}

		@Override
		public int getCount() {
			// A null list yields an empty pager instead of failing.
			return mPictures != null ? mPictures.size():0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			// instantiateItem returns the PhotoView itself as the page key, so an identity check
			// matches a page to its view.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final PhotoView photoView = new PhotoView(mContext);
			// FIT_CENTER is only the starting scale; the Glide callback may replace it once the
			// bitmap's height is known.
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// SIZE_ORIGINAL asks Glide for the bitmap at its full decoded size rather than one
				// scaled to this new, unmeasured view.
				Glide.with(mContext).load(mPictures.get(position)).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {
					@Override
					public void onResourceReady(Bitmap resource,
							GlideAnimation<? super Bitmap> glideAnimation) {
						int height = resource.getHeight();
						photoView.setImageBitmap(resource);
						// Pictures taller than the screen height from ScreenUtils switch to
						// CENTER_CROP, e.g. a 3000-pixel-high image on a 1920-pixel screen fills
						// the view and is cropped instead of shrinking to fit its whole height.
						if (height>ScreenUtils.getScreenHeight(mContext)) {
							photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
						
					}
				});

			// The page has to be attached to the container here, because the pager expects
			// instantiateItem to add its own view.
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Taps on the picture and on the empty area around it both end in singleClickFinish.
			photoView
					.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
						@Override
						public void onPhotoTap(View view, float x, float y) {
							mOnSingleClickListener.singleClickFinish();
						}

						@Override
						public void onOutsidePhotoTap() {
							mOnSingleClickListener.singleClickFinish();
						}
					});
			photoView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					mOnLongClickListener.longClick(position);
					// Returning false leaves the long press unconsumed, so other long-press
					// handling on the view can still run.
					return false;
				}
			});
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// object is the PhotoView returned by instantiateItem for this position.
			container.removeView((View) object);
		}
	}
}
