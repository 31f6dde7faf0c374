/*
 * Keeps the job-square province and city as a single row in the shared old database. query reads
 * the first row, and alter keeps the table to one row by deleting all rows before saving.
 */
package com.tordalia.tordalia.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.tordalia.tordalia.bean.ProvinceBean;

import java.util.List;

/**
 * 求职广场选定的省和市：表中只存一行
 */
public class ProvinceDao {

    private static final ProvinceDao INSTANCE = new ProvinceDao();

    public static ProvinceDao getProvinceDao() {
        return INSTANCE;
    }

    DbUtils getDbUtils(Context context) {
        return DBDao.getDBDao().getDbUtils(context);
    }

    /**
     * Any database error is logged and reported as false, the same as a missing table.
     */
    public boolean tableIsExist(Context context) {
        try {
            return getDbUtils(context).tableIsExist(ProvinceBean.class);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 存下的省市，没有时为 null */
    public ProvinceBean query(Context context) {
        try {
            List<ProvinceBean> list = getDbUtils(context).findAll(ProvinceBean.class);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds a row without removing the existing ones, unlike alter.
     */
    public void save(Context context, ProvinceBean bean) {
        try {
            getDbUtils(context).save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** 换成新的省市 */
    public void alter(Context context, ProvinceBean bean) {
        try {
            // If the save after this delete fails, the table is left empty and query returns null.
            getDbUtils(context).deleteAll(ProvinceBean.class);
            getDbUtils(context).save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
