/* Stand-in for opendanmaku: a scrolling line of text in one colour. */
package com.opendanmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;

public class DanmakuItem implements IDanmakuItem {

    private final CharSequence mContent;
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float mStep;
    private float mX;
    private int mY;

    /**
     * textSize is in sp (0 means 16 sp); speedFactor scales the base speed of 2 dp a frame.
     */
    public DanmakuItem(Context context, CharSequence content, int startX, int startY, int textColor,
                       int textSize, float speedFactor) {
        mContent = content;
        mX = startX;
        mY = startY;
        mPaint.setColor(textColor);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize > 0 ? textSize : 16,
                context.getResources().getDisplayMetrics()));
        mStep = 2 * context.getResources().getDisplayMetrics().density * speedFactor;
    }

    @Override
    public void doDraw(Canvas canvas) {
        canvas.drawText(mContent, 0, mContent.length(), mX, mY - mPaint.ascent(), mPaint);
        mX -= mStep;
    }

    @Override
    public void setStartPosition(int x, int y) {
        mX = x;
        mY = y;
    }

    @Override
    public int getX() {
        return (int) mX;
    }

    @Override
    public int getY() {
        return mY;
    }

    @Override
    public int getWidth() {
        return (int) Math.ceil(mPaint.measureText(mContent, 0, mContent.length()));
    }

    @Override
    public int getHeight() {
        return (int) Math.ceil(mPaint.descent() - mPaint.ascent());
    }
}
