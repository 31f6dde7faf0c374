/*
 * Singleton access to JobSearchBean rows through the shared DbUtils from DBDao: saves one bean or
 * a list, checks whether the table exists, reads all rows, and finds or deletes by company_id,
 * printing and swallowing every DbException.
 */
package com.tordalia.tordalia.dao;

import android.content.Context;

import com.tordalia.tordalia.bean.JobSearchBean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class JobSearchDao {
    /**
     * Shared across all findAll calls on the singleton: when a query throws, findAll returns the
     * list from the last successful call, or null if none has succeeded.
     */
    List<JobSearchBean> list;

    /**
     * Package-private; getJobSearch() returns the one instance its holder builds on first use.
     */
    JobSearchDao() {
    }

    private static class JobSearchHolder {
        public static JobSearchDao jobSearchDao = new JobSearchDao();
    }

    public static JobSearchDao getJobSearch() {
        return JobSearchHolder.jobSearchDao;
    }

    public void saveAll(Context context, ArrayList<JobSearchBean> beans) {
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            // Errors are only printed, so callers cannot tell whether the list was stored.
            dbUtils.saveAll(beans);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public void save(Context context, JobSearchBean bean) {
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            dbUtils.save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * False both when the table is absent and when the check throws.
     */
    public boolean tableIsExist(Context context) {
        boolean tableIsExist = false;
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            tableIsExist = dbUtils.tableIsExist(JobSearchBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return tableIsExist;
    }

    public List<JobSearchBean> findAll(Context context) {
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            list = dbUtils.findAll(JobSearchBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null when the query throws DbException.
     */
    public JobSearchBean queryJobSearchBean(Context context, String companyId) {
        JobSearchBean jobSearchBean = null;
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {

            // Gives only the first row with this company_id; delete with the same id removes every
            // such row.
            jobSearchBean = dbUtils.findFirst(Selector.from(JobSearchBean.class).where("company_id", "=", companyId));

        } catch (DbException e) {
            e.printStackTrace();
        }
        return jobSearchBean;
    }

    public void delete(Context context, String companyId) {
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            dbUtils.delete(JobSearchBean.class, WhereBuilder.b("company_id", "=", companyId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}
