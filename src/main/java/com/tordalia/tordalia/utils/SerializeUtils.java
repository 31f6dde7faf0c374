/*
 * Maps JSON text onto objects with Gson.
 */
package com.tordalia.tordalia.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 把 JSON 文本解析为对象（按字段名，私有字段也可）
 */
public class SerializeUtils {

    public static <T> T parseJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * TypeToken carries generic types such as List<Foo>, which a Class cannot.
     */
    public static <T> T parseJson(String json, TypeToken<T> type) {
        return new Gson().fromJson(json, type.getType());
    }
}
