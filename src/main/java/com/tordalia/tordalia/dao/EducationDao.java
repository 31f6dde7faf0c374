/*
 * Singleton access to EducationBean rows: save stores one bean and binds its generated id back,
 * and query reads the table, both via getDbUtils and with DbException printed and swallowed.
 */
package com.tordalia.tordalia.dao;

import android.content.Context;

import com.tordalia.tordalia.bean.EducationBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class EducationDao {

    /**
     * Package-private; getEducationDao() returns the one instance its holder builds on first use.
     */
    EducationDao() {
    }

    private static class EducationDaoHolder {
        public static EducationDao educationDao = new EducationDao();
    }

    public static EducationDao getEducationDao() {
        return EducationDaoHolder.educationDao;
    }



    /**
     * Package-private, so classes in this package can reach the same DbUtils from DBDao through
     * this DAO.
     */
    DbUtils getDbUtils(Context context){
        return DBDao.getDBDao().getDbUtils(context);
    }

    public void save(Context context,EducationBean detailBean){
        DbUtils dbUtils = getDbUtils(context);
        try {
            dbUtils.saveBindingId(detailBean);
        }catch (DbException e){
            e.printStackTrace();
        }
    }


    /**
     * Returns null if the query throws DbException.
     */
    public List<EducationBean> query(Context context,EducationBean bean){
        List<EducationBean> list = null;
        DbUtils dbUtils = getDbUtils(context);

        try {
            list = dbUtils.findAll(EducationBean.class);

        }catch (DbException e){
            e.printStackTrace();
        }
        return list;
    }
}
