package com.tordalia.tordalia.dao;

import android.content.Context;

import com.tordalia.tordalia.bean.CollectBean;
import com.b.a.c.c.g;
import com.b.a.c.c.k;
import com.b.a.c_2;
import com.b.a.d.b_2;

import java.util.List;

/**
 * Database errors are printed and swallowed. query returns null and tableIsExist returns false on
 * failure.
 */
public class CollectDao {
    CollectDao() {
    }
    static class CollectDaoHolder {
        static CollectDao collectDao = new CollectDao();
    }

    public static CollectDao getInstance() {
        return CollectDaoHolder.collectDao;
    }
    public boolean tableIsExist(Context context){
        boolean isTableExist = false;
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            isTableExist = dbUtils.d(CollectBean.class);
        } catch (b_2 e) {
            e.printStackTrace();
        }
        return isTableExist;
    }
    public void saveAll(Context context, List<CollectBean> collectBeans) {
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);

        try {
            dbUtils.a(collectBeans);
        } catch (b_2 e) {
            e.printStackTrace();
        }

    }
    public void save(Context context, CollectBean collectBean) {
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);

        try {
            dbUtils.c(collectBean);
        } catch (b_2 e) {
            e.printStackTrace();
        }

    }

    /**
     * favour_id and type must both match, so the same id under another type is a separate record.
     */
    public CollectBean query(Context context,int id,int type){
        CollectBean collectBean=null;
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            collectBean = dbUtils.a(g.a(CollectBean.class).a(k.a("favour_id", "=", id).b("type","=",type)));
        } catch (b_2 e) {
            e.printStackTrace();
        }
        return collectBean;
    }
    /**
     * Removes only rows where favour_id and type both match.
     */
    public void delete(Context context,int id,int type){
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            dbUtils.delete(CollectBean.class, k.a("favour_id", "=", id).b("type", "=", type));
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }
    public void dropTable(Context context){
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            dbUtils.e(CollectBean.class);
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }
}
