package com.tordalia.tordalia.dao;

import android.content.Context;
import android.widget.Toast;

import com.tordalia.tordalia.bean.ArticleItemBean;
import com.b.a.c.c.g;
import com.b.a.c.c.k;
import com.b.a.c_2;
import com.b.a.d.b_2;

import java.util.List;

public class IndustryDao {

    IndustryDao() {
    }

    private static class IndustryDaoHolder {
        public static IndustryDao industryDao = new IndustryDao();
    }

    public static IndustryDao getIndustryDao() {
        return IndustryDaoHolder.industryDao;
    }

    /**
     * The success toast shows only when b(...) returns without throwing b_2. Otherwise the catch
     * shows the failure toast instead. Duration 0 is LENGTH_SHORT.
     */
    public void save(Context context, ArticleItemBean articleItemBean) {
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);

        try {
            dbUtils.b(articleItemBean);
            Toast.makeText(context,"收藏成功",Toast.LENGTH_SHORT).show();
        } catch (b_2 e) {
            e.printStackTrace();
             Toast.makeText(context,"收藏失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false both when d(...) reports false and when it throws.
     */
    public boolean isYesNo(Context context) {
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
        boolean isyesNo = false;
        try {
            isyesNo = dbUtils.d(ArticleItemBean.class);
        } catch (b_2 e) {

            e.printStackTrace();
        }
        return isyesNo;

    }

    public List<ArticleItemBean> getAllArticleItemBean(Context context) {
        List<ArticleItemBean> list = null;
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            // Returns null if the query throws b_2.
            list = dbUtils.b(g.a(ArticleItemBean.class).a("id", true));
        } catch (b_2 e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Returns true only when a row with this essay_id comes back. A thrown b_2 also gives false.
     */
    public boolean isExist(Context context, String essay_id) {

        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
           ArticleItemBean articleItemBean = dbUtils.a(g.a(ArticleItemBean.class).a("essay_id", "=", essay_id));
            if (articleItemBean != null)
                return true;
        } catch (b_2 e) {
            e.printStackTrace();
        }
        return false;
    }

    public void delete(Context context, String essay_id) {
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            dbUtils.delete(ArticleItemBean.class, k.a("essay_id", "=", essay_id));
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }

    public void allDelete(Context context) {
        c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);

        try {
            dbUtils.a(ArticleItemBean.class);
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }

}
