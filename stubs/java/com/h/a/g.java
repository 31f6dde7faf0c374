/* Stand-in for the analytics agent under its obfuscated name: hands on to the analytics stand-in, which records nothing. */
package com.h.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class g {

    /** A page comes into view (called from onStart). */
    public static void a(Context context) {
        MobclickAgent.onResume(context);
    }

    /** A page resumes. */
    public static void b(Context context) {
        MobclickAgent.onResume(context);
    }
}
