/* Stand-in for xUtils 2's BitmapSize under its obfuscated name: a width and a height. */
package com.b.a.a.b;

public class g {

    private final int mWidth;
    private final int mHeight;

    public g(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /** scale: a new size, this one times the factor. */
    public g a(float factor) {
        return new g((int) (mWidth * factor), (int) (mHeight * factor));
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
