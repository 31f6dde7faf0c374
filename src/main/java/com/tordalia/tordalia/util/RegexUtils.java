/*
 * Checks whole strings against a digits pattern and an email pattern; null is false.
 */
package com.tordalia.tordalia.util;

import java.util.regex.Pattern;

/**
 * 正则校验工具类
 */
public class RegexUtils {
    private static final Pattern NUMBER = Pattern.compile("\\d+");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    /**
     * 是否全部由数字组成
     */
    public static boolean isNumber(String str) {
        // matches needs the whole string to fit, so "" and "-1" are false.
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * 是否为邮箱地址
     */
    public static boolean isEmailAddress(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }
}
