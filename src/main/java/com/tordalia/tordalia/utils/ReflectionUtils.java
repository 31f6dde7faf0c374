/*
 * Collects an object's instance fields, from its own class up to just below Object, into a map
 * from field name to string value.
 */
package com.tordalia.tordalia.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 把对象的字段变为表单参数
 */
class ReflectionUtils {

    /** 对象（及其父类）的非静态字段名和值，值为 null 的字段不放入 */
    static Map<String, String> getKeyValueMap(Object object) {
        // LinkedHashMap keeps insertion order: the object's own class first, then each superclass
        // in turn.
        Map<String, String> map = new LinkedHashMap<>();
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and synthetic fields, such as an inner class's outer reference, are
                // skipped; a name a subclass already added hides the same name in a superclass.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    // Needed to read private fields; an access failure becomes an unchecked
                    // IllegalStateException.
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value != null) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }
}
