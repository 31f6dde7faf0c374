package com.tordalia.tordalia.dao;

import android.content.Context;

import com.tordalia.tordalia.bean.JobSearchBean;
import com.b.a.c.c.g;
import com.b.a.c.c.k;
import com.b.a.c.d.a_2;
import com.b.a.c_2;
import com.b.a.d.b_2;

import java.util.ArrayList;
import java.util.List;

public class JobSearchDao extends a_2 {
    /**
     * This list is shared by every caller of the singleton. If findAll's query throws, it returns
     * whatever the list last held.
     */
    List<JobSearchBean> list;

    JobSearchDao() {
    }

    private static class JobSearchHolder {
        public static JobSearchDao jobSearchDao = new JobSearchDao();
    }

    public static JobSearchDao getJobSearch() {
        return JobSearchHolder.jobSearchDao;
    }

    public void saveAll(Context context, ArrayList<JobSearchBean> beans) {
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            dbUtils.a(beans);
        } catch (b_2 e) {
            e.printStackTrace();
        }

    }

    public void save(Context context, JobSearchBean bean) {
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            dbUtils.c(bean);
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }

    public boolean tableIsExist(Context context) {
        boolean tableIsExist = false;
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            tableIsExist = dbUtils.d(JobSearchBean.class);
        } catch (b_2 e) {
            e.printStackTrace();
        }
        return tableIsExist;
    }

    public List<JobSearchBean> findAll(Context context) {
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            list = dbUtils.b(JobSearchBean.class);
        } catch (b_2 e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null when the query throws b_2.
     */
    public JobSearchBean queryJobSearchBean(Context context, String companyId) {
        JobSearchBean jobSearchBean = null;
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {

            jobSearchBean = dbUtils.a(g.a(JobSearchBean.class).a("company_id", "=", companyId));

        } catch (b_2 e) {
            e.printStackTrace();
        }
        return jobSearchBean;
    }

    /**
     * Removes every row whose company_id equals companyId.
     */
    public void delete(Context context, String companyId) {
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            dbUtils.delete(JobSearchBean.class, k.a("company_id", "=", companyId));
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }


}
