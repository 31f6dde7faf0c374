package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;
import com.b.a.c.a.b_2;
import com.b.a.c.a.e;
import com.b.a.c.a.h;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * 微客任务的分类：id 是分类编号，mId 是本地表的行号，list 是分类下的任务（以 JSON 文字存入本地表的 list 列）
 */
@h(a = "dc_fever")
public class DcFeverBean {
    @b_2(a = "id")
    @e
    private int mId;
    @b_2(a = "category_id")
    private String id;
    @b_2(a = "name")
    private String name;
    @b_2(a = "list")
    @JsonAdapter(JsonText.class)
    private String list;
    private transient List<DcFeverChildrenBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DcFeverChildrenBean> getList() {
        if (children == null && list != null) {
            children = new Gson().fromJson(list, new TypeToken<List<DcFeverChildrenBean>>() {
            }.getType());
        }
        return children;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /** 服务器给出的 JSON 值原样作为文字 */
    static class JsonText extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.jsonValue(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            return new JsonParser().parse(in).toString();
        }
    }
}
