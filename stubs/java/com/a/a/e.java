/* Stand-in for fastjson's JSONObject under its obfuscated name: a fastjson JSONObject. */
package com.a.a;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class e extends JSONObject {

    public e(Map<String, Object> map) {
        super(map);
    }

    /** getInteger. */
    public Integer e(String key) {
        return getInteger(key);
    }

    /** getIntValue. */
    public int f(String key) {
        return getIntValue(key);
    }

    /** getString. */
    public String g(String key) {
        return getString(key);
    }
}
