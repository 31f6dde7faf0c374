/*
 * Saves one head-icon string under key "qq_icon" in the private "qqlogin" preferences file and
 * reads it back, giving an empty string when none is stored.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;

public class QQLoginPreference {

	private final static String QQLOGIN_CASHE = "qqlogin";

	public static String getQQHeadIcon(Context context){
		return  context.getSharedPreferences(QQLOGIN_CASHE,Context.MODE_PRIVATE).getString("qq_icon", "");
	}
	public static void setQQHeadIcon(Context context,String icon){
		context.getSharedPreferences(QQLOGIN_CASHE,Context.MODE_PRIVATE).edit().putString("qq_icon", icon).commit();
	}
	
}
