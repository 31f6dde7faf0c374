/* Stand-in for ShareSDK's (mob tools) UIHandler under its obfuscated name. */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Message;

public class j {

    /** sendMessage. */
    public static boolean a(Message msg, Handler.Callback callback) {
        return UIHandler.sendMessage(msg, callback);
    }
}
