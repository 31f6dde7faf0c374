/*
 * Builds a small modal progress dialog from a layout, optionally showing a message, in a centered
 * 100 dp square window. A Builder holds the context and message text; create or create(int) hands
 * a layout to getCustomProgressDialog, which inflates it, fills or hides the message view, applies
 * the dialog theme and sizes the window. The Builder must be constructed with a context before
 * setMessage(int), since that overload reads the text through the context.
 */
package com.tordalia.tordalia.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.util.DensityUtils;

public class CustomProgressDialog extends Dialog {

    public final static String LOADING = "正在加载";

    public final static String WAIT = "请稍后";

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private String mMessage;

        private Context mContext;

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(int message) {
            // The resource text is resolved immediately, so later locale or resource changes do
            // not affect this Builder's message.
            mMessage = (String) mContext.getText(message);
            return this;
        }

        public Builder(Context context) {
            this.mContext = context;
        }

        public CustomProgressDialog create() {
            return getCustomProgressDialog(R.layout.dialog_custom_progress);
        }

        /**
         * A layout passed here must still contain a TextView with id tv_message, because
         * getCustomProgressDialog looks it up whether or not a message was set.
         */
        public CustomProgressDialog create(int id) {
            return getCustomProgressDialog(id);
        }

        /**
         * Each call inflates a new view and returns a new dialog, so one Builder can produce
         * several independent dialogs sharing the same message.
         */
        public CustomProgressDialog getCustomProgressDialog(int layout) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            CustomProgressDialog dialog = new CustomProgressDialog(mContext, R.style.Theme_ProgressDialog_My);
            View layoutView = inflater.inflate(layout, null);
            if (!TextUtils.isEmpty(mMessage)) {
                ((TextView) layoutView.findViewById(R.id.tv_message)).setText(mMessage);
            } else {
                // GONE rather than INVISIBLE so an empty or null message takes no space and the
                // progress content stays centered in the square.
                layoutView.findViewById(R.id.tv_message).setVisibility(View.GONE);
            }
            dialog.setContentView(layoutView);
            // Touches outside the window do not close it; the Dialog default still lets the back
            // key cancel it.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // Width and height both use the same dp2px result, so the window is square whatever
            // the screen density.
            params.width = DensityUtils.dp2px(mContext, 100.0f);
            params.height = DensityUtils.dp2px(mContext, 100.0f);
            window.setAttributes(params);
            return dialog;
        }

    }

}
