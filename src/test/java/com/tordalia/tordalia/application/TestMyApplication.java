package com.tordalia.tordalia.application;

import com.tordalia.tordalia.AppTestSupport;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app's application in tests (robolectric.properties): after each test it waits for the
 * requests still on their way, so that no late answer runs while Robolectric sets up the next test.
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
    }
}
