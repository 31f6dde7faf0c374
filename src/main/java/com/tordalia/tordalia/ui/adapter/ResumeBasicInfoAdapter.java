/*
 * ArrayAdapter writes each string into tv_info of an item_resume_basic_info row, one row per list
 * entry.
 */
package com.tordalia.tordalia.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tordalia.tordalia.R;

import java.util.List;

/**
 * 简历基本信息适配器, 每行一条 "标签：值" 文本
 */
public class ResumeBasicInfoAdapter extends ArrayAdapter<String> {

    public ResumeBasicInfoAdapter(Context context, List<String> dataSet) {
        super(context, R.layout.item_resume_basic_info, R.id.tv_info, dataSet);
    }
}
