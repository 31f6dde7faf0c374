/* Stand-in for the gc materialdesign ButtonRectangle: a flat rectangular button, as a plain Button. */
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

public class ButtonRectangle extends android.widget.Button {

    public ButtonRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
