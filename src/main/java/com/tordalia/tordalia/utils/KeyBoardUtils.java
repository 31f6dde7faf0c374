/*
 * Shows, checks and hides the soft keyboard through InputMethodManager, using a shared instance
 * from getKeyInstance. autoKeyBoard and timerHideKeyboard work after a delay (300 ms and 10 ms) on
 * a java.util.Timer, so they return before the keyboard changes. Each timer cancels itself after
 * its one run.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyBoardUtils {

    /**
     * The constructor is package-private, so classes in the same package can still create
     * instances besides the shared one.
     */
    KeyBoardUtils(){

    }

    /**
     * Holder idiom: the instance is created the first time getKeyInstance is called, and the JVM's
     * class initialisation makes that creation thread-safe.
     */
    private static class KeyBoardUtilsHolder {
        public  static KeyBoardUtils keyBoardUtils = new KeyBoardUtils();
    }

    public static KeyBoardUtils getKeyInstance(){
        return KeyBoardUtilsHolder.keyBoardUtils;
    }

    /**
     * 自动打开软键盘
     */
    public void autoKeyBoard(Context context,final EditText text) {
        text.setFocusable(true);
        text.requestFocus();
        // The task runs on the Timer's own background thread, not the UI thread. Focus is
        // requested first, synchronously, so the delayed showSoftInput targets a focused view.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside run ends the timer thread after this single task.
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) text.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(text, 0);
            }
        }, 300);
    }

    /**
     * 判断是否打开键盘
     */
    public boolean keyBoard(EditText text) {
        InputMethodManager inputManager = (InputMethodManager) text.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no arguments reports whether the input method is active at all, not
        // whether the keyboard is shown for this EditText.
        return inputManager.isActive();
    }

    /**
     * 关闭系统键盘
     */
    public void timerHideKeyboard(final View view){
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    // Uses the application window token, so it hides the keyboard of the window
                    // the view is attached to.
                    inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
            }
        },10);
    }

    /**
     * 关闭软键盘
     */
    public void hideKeyboard(View view) {
        // Unlike timerHideKeyboard, this runs immediately on the caller's thread.
        InputMethodManager inputManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
}
