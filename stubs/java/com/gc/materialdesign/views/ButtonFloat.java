/* Stand-in for the gc materialdesign ButtonFloat: a round floating action button, as a plain ImageButton. */
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

public class ButtonFloat extends android.widget.ImageButton {

    public ButtonFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
