/*
 * Converts between the labels 大, 中 and 小, the stored strings font-big, font-mid and font-small,
 * and the indices 1 to 3. Medium is the fallback in each direction, and a null key throws
 * NullPointerException from the string switch.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;

public class SizeUtils {
	public static final String BIG_SIZE = "font-big";
	public static final String MID_SIZE = "font-mid";
	public static final String SMALL_SIZE = "font-small";
	public static final int BIG_INDEX = 1;
	public static final int MID_INDEX = 2;
	public static final int SMALL_INDEX = 3;
	public static String getFontSize(Context context,String key){
		String size = "";
		// For example "大" gives "font-big", while any other text, such as "large", gives
		// "font-mid".
		switch (key) {
		case "大":
			size = SizeUtils.BIG_SIZE;
			break;
		case "中":
			size = SizeUtils.MID_SIZE;
			break;
		case "小":
			size = SizeUtils.SMALL_SIZE;
			break;
		default:
			size = SizeUtils.MID_SIZE;
			break;
		}
		return size;
	}
	public static String getFontSizeLabel(Context context,String key){
		String size = "";
		// The reverse mapping: "font-small" gives "小", and any unknown string gives "中".
		switch (key) {
		case SizeUtils.BIG_SIZE:
			size = "大";
			break;
		case SizeUtils.MID_SIZE:
			size = "中";
			break;
		case SizeUtils.SMALL_SIZE:
			size = "小";
			break;
		default:
			size = "中";
			break;
		}
		return size;
	}
	public static int getSizeIndex(Context context,String key){
		int index = 0;
		// Same labels as getFontSize, mapped to 1, 2 or 3. Unknown labels give MID_INDEX.
		switch (key) {
		case "大":
			index = SizeUtils.BIG_INDEX;
			break;
		case "中":
			index = SizeUtils.MID_INDEX;
			break;
		case "小":
			index = SizeUtils.SMALL_INDEX;
			break;
		default:
			index = SizeUtils.MID_INDEX;
			break;
		}
		return index;
	}
}
