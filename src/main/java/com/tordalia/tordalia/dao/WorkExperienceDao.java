/*
 * Read-only access to the work entries that ResumeDao.keep rewrites from each server resume.
 */
package com.tordalia.tordalia.dao;

import android.content.Context;

import com.tordalia.tordalia.bean.WorkBean;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 本地保存的工作经历（work_experience 表，随服务器返回的简历更新，见 ResumeDao.keep）
 */
public class WorkExperienceDao {

    private static final WorkExperienceDao INSTANCE = new WorkExperienceDao();

    public static WorkExperienceDao getWorkExperience() {
        return INSTANCE;
    }

    /** 全部工作经历；表还不存在时为 null */
    public List<WorkBean> query(Context context, WorkBean bean) {
        try {
            // Returns every row of the table; any database error gives null.
            return DBDao.getDBDao().getDbUtils(context).findAll(WorkBean.class);
        } catch (DbException e) {
            return null;
        }
    }
}
