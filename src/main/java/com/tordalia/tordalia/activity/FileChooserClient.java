/*
 * Lets the detail web page pick an image. The page's callback is handed to keep, and a chooser for
 * openable image content starts with the supplied request code. The activity's onActivityResult
 * must then deliver the result to the kept callback.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.function.Consumer;
import java.util.function.IntSupplier;

/**
 * 详情网页的 WebChromeClient：页面选择文件时把回调交给 keep，打开系统的文件选择，结果由 onActivityResult（requestCode）交回页面
 */
class FileChooserClient extends WebChromeClient {

    private final Activity activity;
    private final Consumer<ValueCallback<Uri>> keep;
    private final IntSupplier requestCode;

    FileChooserClient(Activity activity, Consumer<ValueCallback<Uri>> keep, IntSupplier requestCode) {
        this.activity = activity;
        this.keep = keep;
        this.requestCode = requestCode;
    }

    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        keep.accept(callback);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode.getAsInt());
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Wraps the array callback in a single-Uri one and reuses openFileChooser: a null result
        // passes null, and a picked Uri becomes a one-element array.
        openFileChooser(uri -> filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri}), null, null);
        return true;
    }
}
