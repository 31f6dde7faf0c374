/* Stand-in for xUtils 2's BitmapUtils under its obfuscated name: shows images from a URL or a file path through Glide 3. */
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class a_2 {

    private final Context mContext;
    private int mLoadingImage;
    private int mFailedImage;
    private Bitmap.Config mConfig = Bitmap.Config.ARGB_8888;
    private int mMaxWidth;
    private int mMaxHeight;

    public a_2(Context context) {
        mContext = context;
    }

    /** configDefaultLoadingImage. */
    public a_2 a(int drawableRes) {
        mLoadingImage = drawableRes;
        return this;
    }

    /** configDefaultLoadFailedImage. */
    public a_2 b(int drawableRes) {
        mFailedImage = drawableRes;
        return this;
    }

    /** configDefaultBitmapConfig. */
    public a_2 a(Bitmap.Config config) {
        mConfig = config;
        return this;
    }

    /** configDefaultBitmapMaxSize. */
    public a_2 a(int maxWidth, int maxHeight) {
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        return this;
    }

    /** configDefaultBitmapMaxSize. */
    public a_2 a(com.b.a.a.b.g maxSize) {
        return a(maxSize.getWidth(), maxSize.getHeight());
    }

    /** display: an ImageView shows the image, any other view gets it as its background. */
    public <T extends View> void a(final T view, String uri) {
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(mContext).load(uri).asBitmap()
                .format(mConfig == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        if (mLoadingImage != 0) {
            request = request.placeholder(mLoadingImage);
        }
        if (mFailedImage != 0) {
            request = request.error(mFailedImage);
        }
        if (mMaxWidth > 0 && mMaxHeight > 0) {
            request = request.override(mMaxWidth, mMaxHeight);
        }
        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else {
            request.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                }
            });
        }
    }
}
