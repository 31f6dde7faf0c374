/*
 * Builds a short-duration Toast whose view is the inflated toast_style layout, with the text set
 * in its toast_result TextView; the caller must call show.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.tordalia.R;

/**
 * 自定义Toast
 *
 */
public class ToastUtils {
    public static Toast getToast(Context context, String result) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.toast_style, null);
        TextView toast_result = (TextView) inflate.findViewById(R.id.toast_result);
        // Concatenating with "" turns a null result into the text "null".
        toast_result.setText("" + result);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflate);
        return toast;
    }
}
