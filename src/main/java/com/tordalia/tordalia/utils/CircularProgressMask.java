/*
 * Builds full-screen progress dialogs from the dialog_circular_progress and dialog_loading layouts
 * in the ProgressMaskDialog style. createProgressDialog and getLoadingDialog return new unshown
 * dialogs to the caller. The shared instance from getInstance keeps two dialogs of its own.
 * dialogBox opens a cancelable one that closeDialog closes, and showExecuteDialog opens a
 * non-cancelable one that closeExecuteDialog closes.
 */
package com.tordalia.tordalia.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.tordalia.tordalia.R;

/**
 * 加载框工具类
 */

public class CircularProgressMask {
    /**
     * Each show call replaces its dialog field, so a close call reaches only the most recently
     * shown dialog.
     */
    Dialog progressDialog, executeDialog;
    /**
     * Set by dialogBox and cleared only by closeDialog, so it tracks those calls and not a dialog
     * dismissed with the back key.
     */
    boolean isShow = false;
    ProgressBarCircularIndeterminate circularProgress;

    /**
     * 加载框
     *
     * @param context
     * @return
     */
    public static Dialog createProgressDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.ProgressMaskDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_circular_progress, null);
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(true);
        return dialog;
    }
    public static CircularProgressMask getInstance() {
       return CircularProgressMaskHolder.circularProgressMask;
    }
    /**
     * 加载框
     *
     * @param context
     * @return
     */
    public Dialog getLoadingDialog(Context context) {
        Dialog dialog = new  Dialog(context, R.style.ProgressMaskDialog);
        View view = View.inflate(context, R.layout.dialog_loading, null);
        dialog.setContentView(view);
        return dialog;
    }

    public void dialogBox(Context context) {
        progressDialog = new Dialog(context, R.style.ProgressMaskDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_circular_progress, null);
        progressDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        progressDialog.setCancelable(true);
        progressDialog.show();
        isShow = true;
    }

    public void closeDialog() {
        isShow = false;
        // dialogBox must have run first; before that progressDialog is null.
        progressDialog.dismiss();
    }

    public boolean isDialog() {
        return isShow;
    }

    public void showExecuteDialog(Context context) {
        executeDialog = new Dialog(context, R.style.ProgressMaskDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_circular_progress, null);
        executeDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The back key cannot dismiss this one; closeExecuteDialog does.
        executeDialog.setCancelable(false);
        executeDialog.show();
    }

    public void closeExecuteDialog() {
        if (executeDialog != null) {
            executeDialog.dismiss();
        }
    }


}
