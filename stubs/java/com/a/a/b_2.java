/* Stand-in for fastjson's JSONArray under its obfuscated name: a fastjson JSONArray. */
package com.a.a;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class b_2 extends JSONArray {

    public b_2(List<Object> list) {
        super(list);
    }

    /** getJSONObject. */
    public e a(int index) {
        JSONObject json = getJSONObject(index);
        return json == null ? null : new e(json.getInnerMap());
    }
}
