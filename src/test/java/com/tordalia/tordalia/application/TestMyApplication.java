package com.tordalia.tordalia.application;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.tordalia.tordalia.AppTestSupport;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The app's application in tests (robolectric.properties). After each test it waits for the
 * requests still on their way and takes the test's windows down, so that no late answer or timer
 * tick lays out a screen while Robolectric sets up the next test.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        AppTestSupport.waitForAnswers();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View root : new ArrayList<>(windows.getWindowViews())) {
            windows.removeView(root, true);
        }
    }
}
