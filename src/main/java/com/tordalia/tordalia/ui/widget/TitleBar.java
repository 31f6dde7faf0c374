/*
 * Title bar built in code from styled XML attributes: a centred title, a left icon with text to
 * its right, and on the right an icon with a second icon and a text both placed to its left. init
 * reads every attribute, recycles the TypedArray, then creates and positions the six child views.
 * initEvents sends each view's click to the matching method of a single OnTitleBarClickListener,
 * if one is set. The public methods pass visibility, text, size, colour, background and image
 * changes through to the matching child view.
 */
package com.tordalia.tordalia.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;

public class TitleBar extends RelativeLayout {
	private TextView tvTitle;
	private TextView tvLeft;
	private TextView tvRight;
	private ImageView ivLeft;
	private ImageView ivRight;
	private ImageView ivRight2;
	/**
	 * May be null. Every click handler checks it before calling, so clicks with no listener set
	 * are ignored.
	 */
	public OnTitleBarClickListener listener;

	/**
	 * Each callback matches one child view, so an implementer handles all six clicks in one place.
	 */
	public interface OnTitleBarClickListener {

		public void onTitleTextClick();

		public void onLeftTextClick();

		public void onRightTextClick();

		public void onLeftIconClick();

		public void onRightIconClick();
		public void onRightIcon2Click();

	}

	/**
	 * Builds no child views, so every setter below needs the attribute constructor used for XML
	 * layouts.
	 */
	public TitleBar(Context context) {
		super(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The array is handed to init, which reads all attributes and then recycles it.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TitleBar);
		init(context, ta);
	}

	private void init(Context context, TypedArray ta) {
		// A missing title_text gives null, which TextView shows as empty text.
		String titleText = ta.getString(R.styleable.TitleBar_title_text);
		// Unset sizes default to 18sp and 14sp, converted to pixels like the attribute values. Unset colors
		// default to transparent, so their text stays invisible until a color is set.
		float titleTextSize = ta.getDimension(
				R.styleable.TitleBar_title_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));
		int titleTextColor = ta.getColor(R.styleable.TitleBar_title_text_color,
				Color.TRANSPARENT);

		String leftText = ta.getString(R.styleable.TitleBar_left_text);
		float leftTextSize = ta.getDimension(R.styleable.TitleBar_left_text_size,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
		int leftTextColor = ta.getColor(R.styleable.TitleBar_left_text_color,
				Color.TRANSPARENT);
		// Missing background and icon attributes give null drawables, leaving that view with no
		// background or image.
		Drawable leftTextBackground = ta
				.getDrawable(R.styleable.TitleBar_left_text_background);

		String rightText = ta.getString(R.styleable.TitleBar_right_text);
		float rightTextSize = ta.getDimension(
				R.styleable.TitleBar_right_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
		int rightTextColor = ta.getColor(R.styleable.TitleBar_right_text_color,
				Color.TRANSPARENT);
		Drawable rightTextBackground = ta
				.getDrawable(R.styleable.TitleBar_right_text_background);

		Drawable leftIcon = ta.getDrawable(R.styleable.TitleBar_left_icon);
		Drawable rightIcon = ta.getDrawable(R.styleable.TitleBar_right_icon);
		Drawable rightIcon2 = ta.getDrawable(R.styleable.TitleBar_right_icon_2);
		// Every attribute read must come before recycle, since the array may not be used after it.
		ta.recycle();

		// 标题居中显示
		tvTitle = new TextView(context);
		tvTitle.setText(titleText);
		// getDimension and applyDimension both return pixels, so sizes are set with
		// COMPLEX_UNIT_PX. For example, 18sp at a scale of 3 is 54px, which is set as 54px rather
		// than read again as sp.
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		tvTitle.setTextColor(titleTextColor);
		LayoutParams tvTitleParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centres the title both horizontally and vertically in the bar, whatever the side views
		// hold.
		tvTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		addView(tvTitle, tvTitleParams);

		// 左边的Icon 左边居中对齐
		ivLeft = new ImageView(context);
		// The id lets tvLeft be placed RIGHT_OF this icon; RelativeLayout rules refer to views by
		// id.
		ivLeft.setId(R.id.iv_left);
		ivLeft.setImageDrawable(leftIcon);
		// Padding is in raw pixels, 30 at the sides and 20 above and below, so it widens the touch
		// area without scaling for screen density.
		ivLeft.setPadding(30,20,30,20);
		LayoutParams ivLeftParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ivLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		ivLeftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(ivLeft, ivLeftParams);

		// 右边的
		ivRight = new ImageView(context);
		// Both ivRight2 and tvRight are positioned through this id, so it must be set before their
		// rules are built.
		ivRight.setId(R.id.iv_right);
		ivRight.setImageDrawable(rightIcon);
		ivRight.setPadding(30,20,30,20);
		LayoutParams ivRightParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ivRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		ivRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(ivRight, ivRightParams);
		
		// 右边的2
		ivRight2 = new ImageView(context);
		// Gets no id, because no other view is positioned relative to it.
		ivRight2.setImageDrawable(rightIcon2);
		ivRight2.setPadding(30,20,30,20);
		LayoutParams ivRightParams2 = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Sits immediately left of the first right icon and is centred vertically.
		ivRightParams2.addRule(RelativeLayout.LEFT_OF, ivRight.getId());
		ivRightParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(ivRight2, ivRightParams2);

		// 左文字右边居中对齐Icon
		tvLeft = new TextView(context);
		tvLeft.setText(leftText);
		tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
		tvLeft.setTextColor(leftTextColor);
		// Applies the background read from left_text_background; a null drawable leaves the text
		// with none.
		tvLeft.setBackgroundDrawable(leftTextBackground);
		LayoutParams tvLeftParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Anchored to the right of the left icon through the id set on ivLeft.
		tvLeftParams.addRule(RelativeLayout.RIGHT_OF, ivLeft.getId());
		tvLeftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(tvLeft, tvLeftParams);

		// 右文字左边居中对齐Icon
		tvRight = new TextView(context);
		tvRight.setText(rightText);
		tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
		tvRight.setTextColor(rightTextColor);
		tvRight.setBackgroundDrawable(rightTextBackground);
		LayoutParams tvRightParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Mirrors tvLeft: the right text is anchored to the left of the first right icon.
		tvRightParams.addRule(RelativeLayout.LEFT_OF, ivRight.getId());
		tvRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(tvRight, tvRightParams);

		// Listeners are attached only after all six views exist, because initEvents uses every
		// field.
		initEvents();
	}

	private void initEvents() {
		// Each handler reads the listener field at click time, so a listener set after
		// construction still receives clicks.
		tvTitle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onTitleTextClick();
			}
		});

		tvLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onLeftTextClick();
			}
		});

		tvRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onRightTextClick();
			}
		});

		ivLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onLeftIconClick();
			}
		});

		ivRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onRightIconClick();
			}
		});
		
		ivRight2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onRightIcon2Click();
			}
		});
	}

	/**
	 * Hiding uses GONE, so a hidden view takes no space in the layout and receives no clicks.
	 */
	public void setTitleTextVisable(boolean visable) {
		tvTitle.setVisibility(visable ? View.VISIBLE : View.GONE);
	}

	public void setLeftIconVisable(boolean visable) {
		ivLeft.setVisibility(visable ? View.VISIBLE : View.GONE);
	}

	public void setRightIconVisable(boolean visable) {
		ivRight.setVisibility(visable ? View.VISIBLE : View.GONE);
	}

	public void setRightIcon2Visable(boolean visable) {
		ivRight2.setVisibility(visable ? View.VISIBLE : View.GONE);
	}

	public void setLeftTextVisable(boolean visable) {
		tvLeft.setVisibility(visable ? View.VISIBLE : View.GONE);
	}

	public void setRightTextVisable(boolean visable) {
		tvRight.setVisibility(visable ? View.VISIBLE : View.GONE);
	}

	public void setTitleText(CharSequence text) {
		tvTitle.setText(text);
	}

	public void setTitleText(int resId) {
		tvTitle.setText(resId);
	}

	/**
	 * The one-argument size setters use TextView's default unit of sp, unlike init, which sets
	 * pixels; e.g. setTitleTextSize(18) gives 18sp.
	 */
	public void setTitleTextSize(float size) {
		tvTitle.setTextSize(size);
	}

	public void setTitleTextSize(int unit, float size) {
		tvTitle.setTextSize(unit, size);
	}

	/**
	 * A ColorStateList lets the colour change with view state such as pressed.
	 */
	public void setTitleTextColor(ColorStateList colors) {
		tvTitle.setTextColor(colors);
	}

	public void setTitleTextColor(int color) {
		tvTitle.setTextColor(color);
	}

	public void setLeftText(CharSequence text) {
		tvLeft.setText(text);
	}

	public void setLeftText(int resId) {
		tvLeft.setText(resId);
	}

	public void setLeftTextSize(float size) {
		tvLeft.setTextSize(size);
	}

	public void setLeftTextSize(int unit, float size) {
		tvLeft.setTextSize(unit, size);
	}

	public void setLeftTextColor(ColorStateList colors) {
		tvLeft.setTextColor(colors);
	}

	public void setLeftTextColor(int color) {
		tvLeft.setTextColor(color);
	}

	/**
	 * Passing null removes the background.
	 */
	public void setLeftTextBackground(Drawable drawable) {
		tvLeft.setBackgroundDrawable(drawable);
	}

	/**
	 * Replaces any drawable background with a plain colour.
	 */
	public void setLeftTextBackgroundColor(int color) {
		tvLeft.setBackgroundColor(color);
	}

	public void setLeftTextBackgroundResource(int resId) {
		tvLeft.setBackgroundResource(resId);
	}

	public void setRightText(CharSequence text) {
		tvRight.setText(text);
	}

	public void setRightText(int resId) {
		tvRight.setText(resId);
	}

	public void setRightTextSize(float size) {
		tvRight.setTextSize(size);
	}

	public void setRightTextSize(int unit, float size) {
		tvRight.setTextSize(unit, size);
	}

	public void setRightTextColor(ColorStateList colors) {
		tvRight.setTextColor(colors);
	}

	public void setRightTextColor(int color) {
		tvRight.setTextColor(color);
	}

	public void setRightTextBackground(Drawable drawable) {
		tvRight.setBackgroundDrawable(drawable);
	}

	public void setRightTextBackgroundColor(int color) {
		tvRight.setBackgroundColor(color);
	}

	public void setRightTextBackgroundResource(int resId) {
		tvRight.setBackgroundResource(resId);
	}

	/**
	 * The icon setters replace whatever image the XML attribute supplied.
	 */
	public void setLeftIcon(Bitmap bm) {
		ivLeft.setImageBitmap(bm);
	}

	public void setLeftIcon(Drawable drawable) {
		ivLeft.setImageDrawable(drawable);
	}

	public void setLeftIcon(int resId) {
		ivLeft.setImageResource(resId);
	}

	public void setRightIcon(Bitmap bm) {
		ivRight.setImageBitmap(bm);
	}

	public void setRightIcon(Drawable drawable) {
		ivRight.setImageDrawable(drawable);
	}

	public void setRightIcon(int resId) {
		ivRight.setImageResource(resId);
	}
	
	public void setRightIcon2(Bitmap bm) {
		ivRight2.setImageBitmap(bm);
	}
	
	public void setRightIcon2(Drawable drawable) {
		ivRight2.setImageDrawable(drawable);
	}
	
	public void setRightIcon2(int resId) {
		ivRight2.setImageResource(resId);
	}

	/**
	 * Replaces any earlier listener; passing null makes all six clicks do nothing.
	 */
	public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Gives direct access to the title TextView for changes the setters above do not cover.
	 */
	public TextView getTitleView() {
		return tvTitle;
	}

}
