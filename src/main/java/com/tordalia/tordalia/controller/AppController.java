/*
 * Gives chat code one shared entry point. getInstance always returns the AccountController
 * singleton, which supplies the application Context and a Notifier that clears the new-message
 * notification.
 */
package com.tordalia.tordalia.controller;

import android.app.NotificationManager;
import android.content.Context;

import com.tordalia.tordalia.application.MyApplication;
import com.tordalia.tordalia.controller.account.AccountController;

/**
 * 聊天的全局帮助类：应用的 Context 和新消息通知；实例是 AccountController。
 */
public abstract class AppController {

    /** 新消息通知（GCMPushBroadCast 发出的 341 号通知） */
    public static class Notifier {
        /** 打开聊天相关页面时清除新消息通知 */
        public void reset() {
            ((NotificationManager) getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(341);
        }
    }

    /**
     * There is one Notifier per controller, but getInstance yields a single object, so in practice
     * it is shared; reset reaches the context through getInstance, not through this field.
     */
    private final Notifier notifier = new Notifier();

    public static AppController getInstance() {
        return AccountController.getInstance();
    }

    public Context getContext() {
        return MyApplication.getInstance();
    }

    public Notifier getNotifier() {
        return notifier;
    }
}
