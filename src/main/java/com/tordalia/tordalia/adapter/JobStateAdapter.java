package com.tordalia.tordalia.adapter;

import java.util.Map;

/**
 * 工作状态列表：每项的 name
 */
public class JobStateAdapter extends TextListAdapter {

    @Override
    String text(Object item) {
        return String.valueOf(((Map<?, ?>) item).get("name"));
    }
}
