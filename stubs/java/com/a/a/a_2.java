/* Stand-in for fastjson's JSON under its obfuscated name: hands every call on to fastjson 1.2.83. */
package com.a.a;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.NameFilter;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.FieldInfo;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.List;

public class a_2 {

    /** Renames a property to the name its {@link com.a.a.a.b_2} annotation gives (getter or field). */
    private static final NameFilter NAMES = new NameFilter() {
        @Override
        public String process(Object object, String name, Object value) {
            for (FieldInfo info : TypeUtils.computeGetters(object.getClass(), null)) {
                com.a.a.a.b_2 named = info.name.equals(name) ? info.getAnnation(com.a.a.a.b_2.class) : null;
                if (named != null) return named.b();
            }
            return name;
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

    /** parseObject into the class (fastjson matches snake_case keys such as sub_categories to their properties). */
    public static <T> T a(String text, Class<T> clazz) {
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
}
