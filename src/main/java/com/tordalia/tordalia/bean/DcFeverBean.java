/*
 * Category of weike tasks that is both a row in the local dc_fever table and a JSON model. Its
 * task list travels as raw JSON text: on read, Gson's JsonText adapter keeps the server's JSON
 * value as a string; the same text goes into the list column, and on write the adapter emits it
 * unescaped. getList parses that text into DcFeverChildrenBean objects on its first call and
 * caches them in children.
 */
package com.tordalia.tordalia.bean;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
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
@Table(name = "dc_fever")
public class DcFeverBean {
    /**
     * Local row number, separate from the category id that comes from the server.
     */
    @Column(column = "id")
    @Id
    private int mId;
    @Column(column = "category_id")
    private String id;
    @Column(column = "name")
    private String name;
    @Column(column = "list")
    @JsonAdapter(JsonText.class)
    private String list;
    /**
     * transient keeps the parsed cache out of Gson serialization, so only the list text is
     * written.
     */
    private transient List<DcFeverChildrenBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DcFeverChildrenBean> getList() {
        // Parses only once and later calls return the cache; if list is null, null is returned and
        // the next call tries again.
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
            // jsonValue writes the string verbatim, so stored array text comes out as a JSON array
            // rather than a quoted string.
            out.jsonValue(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // Reads whichever value comes next (array, object or primitive) and turns it back into
            // compact JSON text.
            return new JsonParser().parse(in).toString();
        }
    }
}
