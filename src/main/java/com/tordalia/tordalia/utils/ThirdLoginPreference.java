/*
 * Keeps the third-party login avatar, user name and token in the private "thrid_login" preferences
 * file, apart from SharePreferenceUtils's files. Each getter returns "" when nothing is stored,
 * and each setter writes with commit.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;

/**
 * 第三方登陆数据SharePreference
 */
public class ThirdLoginPreference {
	private static final String THIRDLOGIN_CASHE = "thrid_login";
	public static String getThirdHeadIcon(Context context) {
		return context.getSharedPreferences(THIRDLOGIN_CASHE, Context.MODE_PRIVATE).getString("third_icon","");
	}
	public static void setThirdHeadIcon(Context context,String icon) {
		context.getSharedPreferences(THIRDLOGIN_CASHE, Context.MODE_PRIVATE).edit().putString("third_icon", icon).commit();
	}
	
	public static String getThirdUserName(Context context) {
		return context.getSharedPreferences(THIRDLOGIN_CASHE, Context.MODE_PRIVATE).getString("third_name","");
	}
	public static void setThirdUserName(Context context,String name) {
		context.getSharedPreferences(THIRDLOGIN_CASHE, Context.MODE_PRIVATE).edit().putString("third_name", name).commit();
	}
	
	/**
	 * This "token" key lives in its own file. It is not the code token that SharePreferenceUtils
	 * keeps under "code_token".
	 */
	public static String getThirdToken(Context context) {
		return context.getSharedPreferences(THIRDLOGIN_CASHE, Context.MODE_PRIVATE).getString("token","");
	}
	public static void setThirdToken(Context context,String token) {
		context.getSharedPreferences(THIRDLOGIN_CASHE, Context.MODE_PRIVATE).edit().putString("token", token).commit();
	}
}
