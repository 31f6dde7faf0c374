/* Stand-in for xUtils 2's BitmapSize: a width and a height. */
package com.lidroid.xutils.bitmap.core;

public class BitmapSize {

    private final int mWidth;
    private final int mHeight;

    public BitmapSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /** A new size, this one times the factor. */
    public BitmapSize scale(float factor) {
        return new BitmapSize((int) (mWidth * factor), (int) (mHeight * factor));
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
