/*
 * Shows or hides the soft keyboard for an EditText through the InputMethodManager.
 */
package com.tordalia.tordalia.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */
public class KeyBoardUtils {

    /**
     * 打开软键盘
     */
    public static void openKeybord(final EditText editText, Context context) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because the input method serves the focused view.
        editText.requestFocus();
        // 输入框挂到窗口上之后才能弹出软键盘
        editText.post(new Runnable() {
            @Override
            public void run() {
                // SHOW_IMPLICIT marks the request as not made explicitly by the user.
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by the EditText's window token, not by the view itself; flags 0 set no
        // conditions on hiding.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
