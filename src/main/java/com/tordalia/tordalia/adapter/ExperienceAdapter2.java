/*
 * Shared base for resume experience lists, laid out with item_resume_experience. Rows take their
 * three texts from subclasses. In edit mode a red delete label on each row posts the subclass's
 * parameters, plus action and token, to deleteUrl. On success the returned resume is saved through
 * ResumeDao and kept in resume, and the list is rebuilt from the subclass's part of it.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.dao.ResumeDao;
import com.tordalia.tordalia.http.JSONResponseHandler;
import com.tordalia.tordalia.manager.TokenManager;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 简历里教育、工作经历列表的公共部分：每行标题、副标题、时间；编辑模式下每行有“删除”，
 * 删除发给服务器（action delete），返回的整份简历存为本地的“我的简历”（ResumeDao.keep），列表随之更新。
 */
abstract class ExperienceAdapter2<T> extends TextListAdapter<T> {

    ResumeBean resume;
    boolean editMode;

    ExperienceAdapter2(Context context, List<T> items) {
        super(context, items, R.layout.item_resume_experience, R.id.tv_title, R.id.tv_subtitle, R.id.tv_time);
    }

    @Override
    String title(T item) {
        // The first entry of texts serves as the base class's title.
        return texts(item)[0];
    }

    /** 一行的标题、副标题、时间 */
    abstract String[] texts(T item);

    /** 删除该条时发送的参数（action、token 之外） */
    abstract Map<String, String> deleteParams(T item);

    abstract String deleteUrl();

    /** 简历中这类经历的 JSON 文字 */
    abstract String listJson(ResumeBean resume);

    abstract Class<T> itemClass();

    /**
     * setResume and setResumeBean set the same field.
     */
    public void setResume(ResumeBean resume) {
        this.resume = resume;
    }

    public void setResumeBean(ResumeBean resume) {
        this.resume = resume;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        final T item = getItem(position);
        // tv_description is reused as the delete label, and its text, color, visibility and
        // listener are all reset here because a recycled row may come from another position or
        // mode.
        TextView delete = (TextView) convertView.findViewById(R.id.tv_description);
        delete.setText("删除");
        delete.setTextColor(0xFFFF0000);
        delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(item);
            }
        });
        return convertView;
    }

    void delete(T item) {
        Map<String, String> params = deleteParams(item);
        // Added after the subclass's parameters, so these two replace any keys of the same name;
        // the returned map must accept puts.
        params.put("action", "delete");
        params.put("token", TokenManager.getInstance().getToken(context));
        NetWorkUtils.getInstance().postForm(deleteUrl(), params, new JSONResponseHandler() {
            @Override
            public void onComplete(int statusCode, JSONResponseBean body) {
                // Only a 0 status reaches keep, and a null result from keep is handled like a
                // failure.
                ResumeBean saved = statusCode == 0 ? ResumeDao.getResumeDao().keep(context, body.getData()) : null;
                if (saved == null) {
                    ToastUtils.getToast(context, body == null || TextUtils.isEmpty(body.getInfo()) ? "删除失败" : body.getInfo()).show();
                    return;
                }
                resume = saved;
                String json = listJson(saved);
                // An empty string or the text "null" gives an empty list; either way items is
                // replaced by a new list rather than changed in place.
                items = TextUtils.isEmpty(json) || json.equals("null") ? new ArrayList<T>() : JSON.parseArray(json, itemClass());
                notifyDataSetChanged();
            }
        }, context);
    }
}
