/*
 * Keeps past search keywords as rows in the shared old database. Every method swallows database
 * errors, and the reads return null when one occurs.
 */
package com.tordalia.tordalia.dao;

import android.content.Context;

import com.tordalia.tordalia.bean.SearchBean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 微客搜索的历史关键字（本地表），新的在前
 */
public class SearchDao {
    private static final SearchDao INSTANCE = new SearchDao();

    public static SearchDao getSearchDao() {
        return INSTANCE;
    }

    /** 该关键字的记录，没有时为 null */
    public SearchBean getSearchBean(Context context, String search) {
        // Exact match on the search column; if the keyword has duplicates, only the first matching
        // row is returned.
        try {
            return db(context).findFirst(Selector.from(SearchBean.class).where("search", "=", search));
        } catch (DbException e) {
            return null;
        }
    }

    public void save(Context context, SearchBean bean) {
        // Inserts unconditionally, so saving a keyword that already exists adds a second row;
        // getSearchBean can be checked first.
        try {
            db(context).save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** 全部记录，新的在前 */
    public List<SearchBean> queryDesc(Context context) {
        try {
            // Sorted descending by id, so the row with the highest id comes first.
            return db(context).findAll(Selector.from(SearchBean.class).orderBy("id", true));
        } catch (DbException e) {
            return null;
        }
    }

    public void delete(Context context, int id) {
        try {
            // Removes only the row with this id; an unknown id removes nothing.
            db(context).delete(SearchBean.class, WhereBuilder.b("id", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll(Context context) {
        try {
            // Empties the table but keeps it, unlike dropping it.
            db(context).deleteAll(SearchBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static DbUtils db(Context context) {
        return DBDao.getDBDao().getDbUtils(context);
    }
}
