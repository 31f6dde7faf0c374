/*
 * Stores resumes in the shared old database, with the user's own resume fixed at id 1. keep is the
 * main path: it parses the server's resume JSON, saves it through alter, and then rebuilds the
 * education and work tables from the JSON strings held inside the resume. Database errors are
 * caught throughout, so callers see null, false or no change instead of an exception.
 */
package com.tordalia.tordalia.dao;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.bean.EducationBean;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.bean.WorkBean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.Collections;
import java.util.List;

/**
 * 本地保存的简历（resume 表）；“我的简历”是 id 为 1 的一行
 */
public class ResumeDao {

    private static final ResumeDao INSTANCE = new ResumeDao();

    public static ResumeDao getResumeDao() {
        return INSTANCE;
    }

    DbUtils getDbUtils(Context context) {
        return DBDao.getDBDao().getDbUtils(context);
    }

    /**
     * Returns false on a database error without logging it.
     */
    public boolean tableIsExist(Context context) {
        try {
            return getDbUtils(context).tableIsExist(ResumeBean.class);
        } catch (DbException e) {
            return false;
        }
    }

    public void save(Context context, ResumeBean resume) {
        try {
            getDbUtils(context).save(resume);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** 用 resume 替换同 id 的一行（没有时新增） */
    public void alter(Context context, ResumeBean resume) {
        try {
            // Deletes the stored row matching this resume entity before saving it again.
            getDbUtils(context).deleteAll(Collections.singletonList(resume));
            getDbUtils(context).save(resume);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 服务器返回的整份简历（JSON）存为“我的简历”（id 1），其中的教育、工作经历存入各自的表；
     * 没有简历时返回 null
     */
    public ResumeBean keep(Context context, String json) {
        ResumeBean resume = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, ResumeBean.class);
        if (resume == null) {
            return null;
        }
        // Forcing id 1 makes each server copy replace the previous one instead of adding rows.
        resume.setId(1);
        alter(context, resume);
        try {
            DbUtils db = getDbUtils(context);
            // Both tables are cleared even when the new resume has no entries of that kind. A
            // database error partway through leaves them partly rebuilt, while the resume row is
            // already saved.
            db.deleteAll(EducationBean.class);
            db.deleteAll(WorkBean.class);
            if (!TextUtils.isEmpty(resume.getEducationalExperience())) {
                db.saveAll(JSON.parseArray(resume.getEducationalExperience(), EducationBean.class));
            }
            if (!TextUtils.isEmpty(resume.getWorkExperience())) {
                db.saveAll(JSON.parseArray(resume.getWorkExperience(), WorkBean.class));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resume;
    }

    /** 该 id 的简历，没有时为 null */
    public ResumeBean getResumeBean(Context context, int id) {
        try {
            return getDbUtils(context).findFirst(Selector.from(ResumeBean.class).where("id", "=", id));
        } catch (DbException e) {
            return null;
        }
    }

    public List<ResumeBean> queryAll(Context context) {
        try {
            return getDbUtils(context).findAll(ResumeBean.class);
        } catch (DbException e) {
            return null;
        }
    }

    /** 简历是否公开（is_private） */
    public void updataPrivate(Context context, int id, String isPrivate) {
        ResumeBean resume = getResumeBean(context, id);
        if (resume != null) {
            // isPrivate must be an integer string such as "1"; other text throws
            // NumberFormatException, and an unknown id changes nothing.
            resume.setIs_private(Integer.parseInt(isPrivate));
            alter(context, resume);
        }
    }

    public void deleteTable(Context context) {
        try {
            // Drops the whole table, not just its rows.
            getDbUtils(context).dropTable(ResumeBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
