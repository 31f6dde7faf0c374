/* Stand-in for xUtils 2's BitmapUtils: shows images from a URL or a file path through Glide 3. */
package com.lidroid.xutils;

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
import com.lidroid.xutils.bitmap.core.BitmapSize;

/**
 * Glide 3 does the loading, decoding and caching here, not xUtils's own downloader with its memory
 * and disk caches, so their cache settings have no counterpart.
 */
public class BitmapUtils {

    private final Context mContext;
    private int mLoadingImage;
    private int mFailedImage;
    private Bitmap.Config mConfig = Bitmap.Config.ARGB_8888;
    private int mMaxWidth;
    private int mMaxHeight;

    public BitmapUtils(Context context) {
        mContext = context;
    }

    public BitmapUtils configDefaultLoadingImage(int drawableRes) {
        mLoadingImage = drawableRes;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int drawableRes) {
        mFailedImage = drawableRes;
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        mConfig = config;
        return this;
    }

    public BitmapUtils configDefaultBitmapMaxSize(int maxWidth, int maxHeight) {
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        return this;
    }

    public BitmapUtils configDefaultBitmapMaxSize(BitmapSize maxSize) {
        return configDefaultBitmapMaxSize(maxSize.getWidth(), maxSize.getHeight());
    }

    /** An ImageView shows the image, any other view gets it as its background. */
    public <T extends View> void display(final T view, String uri) {
        // Only RGB_565 changes decoding here; any other Config, ALPHA_8 included, is asked of
        // Glide as ARGB_8888.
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
