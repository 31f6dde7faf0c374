/*
 * Lists local resumes by name. It uses the no-argument constructor, so the context and items are
 * set later.
 */
package com.tordalia.tordalia.adapter;

import com.tordalia.tordalia.bean.ResumeBean;

/**
 * 本地简历列表：每份简历的名称
 */
public class ResumeListAdapter extends TextListAdapter<ResumeBean> {

    @Override
    String title(ResumeBean item) {
        return item.getResumeName();
    }
}
