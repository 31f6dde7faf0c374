package com.tordalia.tordalia.utils;

/**
 * JSON 文本与对象的转换
 */
public class SerializeUtils {

    public static <T> T parseJson(String json, Class<T> type) {
        return com.a.a.a_2.a(json, type);
    }
}
