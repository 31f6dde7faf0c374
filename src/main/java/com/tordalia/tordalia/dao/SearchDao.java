package com.tordalia.tordalia.dao;

import android.content.Context;

import com.tordalia.tordalia.bean.SearchBean;
import com.b.a.c.c.g;
import com.b.a.c.c.k;
import com.b.a.c_2;
import com.b.a.d.b_2;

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
        try {
            return db(context).a(g.a(SearchBean.class).a("search", "=", search));
        } catch (b_2 e) {
            return null;
        }
    }

    public void save(Context context, SearchBean bean) {
        try {
            db(context).c(bean);
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }

    /** 全部记录，新的在前 */
    public List<SearchBean> queryDesc(Context context) {
        try {
            return db(context).b(g.a(SearchBean.class).a("id", true));
        } catch (b_2 e) {
            return null;
        }
    }

    public void delete(Context context, int id) {
        try {
            db(context).delete(SearchBean.class, k.a("id", "=", id));
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }

    public void deleteAll(Context context) {
        try {
            db(context).a(SearchBean.class);
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }

    private static c_2 db(Context context) {
        return DBDao.getDBDao().getDbUtils(context);
    }
}
