package com.tordalia.tordalia.dao;

import android.content.Context;

import com.tordalia.tordalia.bean.EducationBean;
import com.b.a.c_2;
import com.b.a.d.b_2;

import java.util.List;

public class EducationDao {

    EducationDao() {
    }

    private static class EducationDaoHolder {
        public static EducationDao educationDao = new EducationDao();
    }

    public static EducationDao getEducationDao() {
        return EducationDaoHolder.educationDao;
    }



    /**
     * Every method goes through this, so all of them share DBDao's handle for the given context.
     */
    c_2 getDbUtils(Context context){
        return DBDao.getDBDao().getDbUtils(context);
    }

    public void save(Context context,EducationBean detailBean){
        c_2 dbUtils = getDbUtils(context);
        try {
            dbUtils.b(detailBean);
        }catch (b_2 e){
            e.printStackTrace();
        }
    }


    /**
     * Returns null if the query throws b_2.
     */
    public List<EducationBean> query(Context context,EducationBean bean){
        List<EducationBean> list = null;
        c_2 dbUtils = getDbUtils(context);

        try {
            list = dbUtils.b(EducationBean.class);

        }catch (b_2 e){
            e.printStackTrace();
        }
        return list;
    }
}
