/* Stand-in for fastjson's JSON under its obfuscated name: hands every call on to fastjson 1.2.83. */
package com.a.a;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.NameFilter;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class a_2 {

    /** Renames a property to the name its {@link com.a.a.a.b_2} annotation gives (getter or field). */
    private static final NameFilter NAMES = new NameFilter() {
        @Override
        public String process(Object object, String name, Object value) {
            String renamed = object == null ? null : annotated(object.getClass(), name);
            return renamed != null ? renamed : name;
        }
    };

    /** toJSONString. */
    public static String a(Object object) {
        return JSON.toJSONString(object, NAMES);
    }

    /** toJSONString with serializer features. */
    public static String a(Object object, com.a.a.c.bb... features) {
        SerializerFeature[] real = new SerializerFeature[features.length];
        for (int i = 0; i < features.length; i++) {
            real[i] = SerializerFeature.valueOf(features[i].name());
        }
        return JSON.toJSONString(object, new SerializeFilter[]{NAMES}, real);
    }

    /** parse: a JSON object gives a Map, an array a List. */
    public static Object a(String text) {
        return JSON.parse(text);
    }

    /** parseObject into the class; keys named by {@link com.a.a.a.b_2} fill their properties. */
    public static <T> T a(String text, Class<T> clazz) {
        Object parsed = annotated(clazz) ? JSON.parse(text) : null;
        if (parsed instanceof JSONObject) {
            JSONObject json = (JSONObject) parsed;
            for (String key : new ArrayList<>(json.keySet())) {
                String property = property(clazz, key);
                if (property != null && !json.containsKey(property)) {
                    json.put(property, json.remove(key));
                }
            }
            return json.toJavaObject(clazz);
        }
        return JSON.parseObject(text, clazz);
    }

    /** parseObject. */
    public static e b(String text) {
        JSONObject json = JSON.parseObject(text);
        return json == null ? null : new e(json.getInnerMap());
    }

    /** parseArray into the class. */
    public static <T> List<T> b(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    /** parseArray. */
    public static b_2 c(String text) {
        JSONArray array = JSON.parseArray(text);
        return array == null ? null : new b_2(array);
    }

    private static boolean annotated(Class<?> type) {
        for (AccessibleObject member : members(type)) {
            if (member.isAnnotationPresent(com.a.a.a.b_2.class)) return true;
        }
        return false;
    }

    /** The annotated name of a property of the class, or null. */
    static String annotated(Class<?> type, String property) {
        for (AccessibleObject member : members(type)) {
            com.a.a.a.b_2 name = member.getAnnotation(com.a.a.a.b_2.class);
            if (name != null && property.equals(propertyOf(member))) {
                return name.b();
            }
        }
        return null;
    }

    /** The property whose annotation names this key, or null. */
    private static String property(Class<?> type, String key) {
        for (AccessibleObject member : members(type)) {
            com.a.a.a.b_2 name = member.getAnnotation(com.a.a.a.b_2.class);
            if (name != null && key.equals(name.b())) {
                return propertyOf(member);
            }
        }
        return null;
    }

    private static List<AccessibleObject> members(Class<?> type) {
        List<AccessibleObject> members = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) members.add(f);
            for (Method m : c.getDeclaredMethods()) members.add(m);
        }
        return members;
    }

    private static String propertyOf(AccessibleObject member) {
        if (member instanceof Field) {
            return ((Field) member).getName();
        }
        String name = ((Method) member).getName();
        int prefix = name.startsWith("is") ? 2 : name.startsWith("get") || name.startsWith("set") ? 3 : 0;
        if (prefix == 0 || name.length() == prefix) {
            return name;
        }
        return Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
    }
}
