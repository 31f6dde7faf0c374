/*
 * Stand-in for senab PhotoView: an ImageView that reports taps as on or outside the shown image
 * (no zoom). A tap is a click; long clicks still reach their listener.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private PhotoViewAttacher.OnPhotoTapListener mOnPhotoTapListener;
    private float mTapX = -1;
    private float mTapY = -1;

    public PhotoView(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchTap();
            }
        });
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mOnPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTapX = event.getX();
        mTapY = event.getY();
        return super.onTouchEvent(event);
    }

    /** Tells the listener where the last touch fell on the image; the centre for a click made in code. */
    private void dispatchTap() {
        if (mOnPhotoTapListener == null) return;
        float x = mTapX < 0 ? getWidth() / 2f : mTapX;
        float y = mTapY < 0 ? getHeight() / 2f : mTapY;
        mTapX = mTapY = -1;
        Drawable drawable = getDrawable();
        if (drawable == null) {
            mOnPhotoTapListener.onOutsidePhotoTap();
            return;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(bounds);
        bounds.offset(getPaddingLeft(), getPaddingTop());
        if (bounds.width() > 0 && bounds.height() > 0 && bounds.contains(x, y)) {
            mOnPhotoTapListener.onPhotoTap(this, (x - bounds.left) / bounds.width(), (y - bounds.top) / bounds.height());
        } else {
            mOnPhotoTapListener.onOutsidePhotoTap();
        }
    }
}
