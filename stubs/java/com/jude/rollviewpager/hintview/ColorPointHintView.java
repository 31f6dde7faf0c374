/* Stand-in for jude rollviewpager: a row of dots, the current page's dot in the focus colour. */
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Paints the dots itself here; jude's ColorPointHintView builds on ShapeHintView, a LinearLayout
 * holding one dot view per page.
 */
public class ColorPointHintView extends View {

    private final int mFocusColor;
    private final int mNormalColor;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private int mLength;
    private int mCurrent;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        mFocusColor = focusColor;
        mNormalColor = normalColor;
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /** Shows one dot per page. */
    public void initView(int length) {
        mLength = length;
        invalidate();
    }

    public void setCurrent(int current) {
        mCurrent = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (20 * mDensity));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = 12 * mDensity;
        float x = (getWidth() - step * (mLength - 1)) / 2;
        for (int i = 0; i < mLength; i++) {
            mPaint.setColor(i == mCurrent ? mFocusColor : mNormalColor);
            canvas.drawCircle(x + i * step, getHeight() / 2f, 3 * mDensity, mPaint);
        }
    }
}
