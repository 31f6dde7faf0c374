/*
 * Keeps a static reference to the running Application and sets up the image downloader in
 * onCreate. This happens before any activity is created. The username and password are only stored
 * here, through their setters.
 */
package com.tordalia.tordalia.application;

import android.app.Application;

import com.tordalia.tordalia.utils.ImageDownloaderUtil;

/**
 * 应用（清单中的 Application）：getInstance() 是正在运行的应用，启动时设置图片下载器，并保存聊天服务器的登录名和密码。
 */
public class MyApplication extends Application {

    /** 当前会话的令牌（聊天昵称用它），未登录时为空字符串 */
    public static String sessionToken = "";

    private static MyApplication instance;

    private String username;
    private String password;

    public static MyApplication getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageDownloaderUtil.initImageDownloader(this);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
