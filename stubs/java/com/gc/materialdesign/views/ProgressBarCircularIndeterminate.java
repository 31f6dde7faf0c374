/* Stand-in for the gc materialdesign ProgressBarCircularIndeterminate: a spinning circular progress, as a plain ProgressBar. */
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

public class ProgressBarCircularIndeterminate extends android.widget.ProgressBar {

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
