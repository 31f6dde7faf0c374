/* Stand-in for nereo multi-image-selector: options for picking images, opened through MultiImageSelectorActivity. */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class MultiImageSelector {

    private final Context mContext;
    private int mCount = 9;
    private boolean mMulti = true;
    private ArrayList<String> mOrigin;

    private MultiImageSelector(Context context) {
        mContext = context;
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector(context);
    }

    /** The system picker offers its own sources, so this has no effect. */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    public MultiImageSelector count(int count) {
        mCount = count;
        return this;
    }

    public MultiImageSelector single() {
        mMulti = false;
        return this;
    }

    public MultiImageSelector multi() {
        mMulti = true;
        return this;
    }

    /** Paths already chosen; a multi pick returns them first. */
    public MultiImageSelector origin(ArrayList<String> images) {
        mOrigin = images;
        return this;
    }

    /**
     * The library's start checks for storage read permission first and shows a message instead of
     * opening the picker when it is not granted; this stub starts the activity without that check.
     */
    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(), requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent(), requestCode);
    }

    private Intent intent() {
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, mCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mMulti);
        if (mOrigin != null) intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mOrigin);
        return intent;
    }
}
