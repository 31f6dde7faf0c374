/*
 * Singleton access to the CollectBean table through the shared DbUtils from DBDao, printing and
 * swallowing every DbException. Entries are keyed by the pair favour_id and type: query returns
 * the first match and delete removes every match, so one id under two types is two separate
 * entries.
 */
package com.tordalia.tordalia.dao;

import android.content.Context;

import com.tordalia.tordalia.bean.CollectBean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class CollectDao {
    /**
     * Package-private; callers use getInstance(), whose holder builds the single instance on first
     * use.
     */
    CollectDao() {
    }
    static class CollectDaoHolder {
        static CollectDao collectDao = new CollectDao();
    }

    public static CollectDao getInstance() {
        return CollectDaoHolder.collectDao;
    }
    /**
     * False both when the table is absent and when the check throws.
     */
    public boolean tableIsExist(Context context){
        boolean isTableExist = false;
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            isTableExist = dbUtils.tableIsExist(CollectBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isTableExist;
    }
    public void saveAll(Context context, List<CollectBean> collectBeans) {
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);

        try {
            // Errors are only printed, so callers cannot tell whether the list was stored.
            dbUtils.saveAll(collectBeans);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }
    public void save(Context context, CollectBean collectBean) {
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);

        try {
            dbUtils.save(collectBean);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Null when no row matches this favour_id and type, and also when the query throws.
     */
    public CollectBean query(Context context,int id,int type){
        CollectBean collectBean=null;
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            collectBean = dbUtils.findFirst(Selector.from(CollectBean.class).where(WhereBuilder.b("favour_id", "=", id).and("type","=",type)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return collectBean;
    }
    public void delete(Context context,int id,int type){
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            dbUtils.delete(CollectBean.class, WhereBuilder.b("favour_id", "=", id).and("type", "=", type));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Drops the table itself rather than its rows, so tableIsExist reports false afterwards.
     */
    public void dropTable(Context context){
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            dbUtils.dropTable(CollectBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
