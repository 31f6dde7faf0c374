/*
 * Starts third-party account authorization through the share SDK and turns its complete, error and
 * cancel callbacks into messages sent back to itself through UIHandler. authorize registers the
 * single shared instance as the listener, so callbacks from every platform land in one object.
 * Each message is MSG_ACTION_CALLBACK, with arg1 set to 2 for complete or error and 3 for cancel,
 * arg2 the action, and obj the platform or the throwable. handleMessage returns false for every
 * message.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

/**
 * 第三方登陆
 */
public class ThirdLoginUtils implements Handler.Callback,PlatformActionListener{
	private static final int MSG_ACTION_CALLBACK = 6;
	ThirdLoginUtils(){
	}
	public static ThirdLoginUtils getInstance(){
		return ThirdLoginHolder.thirdLoginUtils;
	}
	/**
	 * 用户授权
	 *
	 * @param platformName 第三方平台名称
     */
    public void authorize(Context context,String platformName) {
        Platform plat = ShareSDK.getPlatform(platformName);
        plat.setPlatformActionListener(this);
        // 关闭SSO授权
        plat.SSOSetting(true);
        plat.showUser(null);
        plat.authorize();
    }
    @Override
    public void onComplete(Platform platform, int action,HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj =platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_ACTION_CALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
    	Message msg = new Message();
        msg.what = MSG_ACTION_CALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj =platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
	public boolean handleMessage(Message msg) {
    	switch(msg.what) {
		case MSG_ACTION_CALLBACK: {
			switch (msg.arg1) {
				case 1: {
				} 
				case 2: { 
				}
				case 3: { 
				}
			}
		}
			break;
		}
		return false;
	}
}
