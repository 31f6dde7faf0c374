/*
 * Rows show each map's "name" value; a missing key shows the text "null" through String.valueOf.
 */
package com.tordalia.tordalia.adapter;

import java.util.Map;

/**
 * 工作状态列表：每项的 name
 */
public class JobStateAdapter extends TextListAdapter<Map<String, Object>> {

    @Override
    String title(Map<String, Object> item) {
        return String.valueOf(item.get("name"));
    }
}
