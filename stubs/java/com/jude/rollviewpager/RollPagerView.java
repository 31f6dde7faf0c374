/* Stand-in for jude rollviewpager: a ViewPager of banner pages with a page indicator below. */
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * Pages turn only when swiped here; jude's RollPagerView can also turn them on a timer set with
 * setPlayDelay.
 */
public class RollPagerView extends RelativeLayout {

    private final ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private ColorPointHintView mHintView;
    private OnItemClickListener mOnItemClickListener;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshHint();
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null) mHintView.setCurrent(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        refreshHint();
    }

    /**
     * Takes only a ColorPointHintView here, where jude's setHintView accepts any HintView.
     */
    public void setHintView(ColorPointHintView hintView) {
        if (mHintView != null) removeView(mHintView);
        mHintView = hintView;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(hintView, lp);
        refreshHint();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    private void refreshHint() {
        if (mHintView == null) return;
        mHintView.initView(mAdapter == null ? 0 : mAdapter.getCount());
        mHintView.setCurrent(mViewPager.getCurrentItem());
    }
}
