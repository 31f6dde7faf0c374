/*
 * Subclass of the library's CircleImageView that only passes the XML constructor through, so
 * layouts can refer to it under this package.
 */
package com.tordalia.tordalia.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像（旧版）：即 circleimageview 库的 CircleImageView。
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
