package com.tordalia.tordalia.dao;

import android.content.Context;

import com.b.a.c_2;
import com.b.a.d.b_2;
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

    c_2 getDbUtils(Context context) {
        return DBDao.getDBDao().getDbUtils(context);
    }

    public boolean tableIsExist(Context context) {
        try {
            return getDbUtils(context).d(ProvinceBean.class);
        } catch (b_2 e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 存下的省市，没有时为 null */
    public ProvinceBean query(Context context) {
        try {
            List<ProvinceBean> list = getDbUtils(context).b(ProvinceBean.class);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (b_2 e) {
            e.printStackTrace();
            return null;
        }
    }

    public void save(Context context, ProvinceBean bean) {
        try {
            getDbUtils(context).c(bean);
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }

    /** 换成新的省市 */
    public void alter(Context context, ProvinceBean bean) {
        try {
            getDbUtils(context).a(ProvinceBean.class);
            getDbUtils(context).c(bean);
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }
}
