/*
 * Singleton access to ArticleItemBean rows through the shared DbUtils that DBDao gives for each
 * context, with every DbException printed and swallowed. Rows are saved with a toast, listed
 * highest id first, checked and deleted by essay_id, or cleared all at once. save is the only
 * method that tells the user about a failure.
 */
package com.tordalia.tordalia.dao;

import android.content.Context;
import android.widget.Toast;

import com.tordalia.tordalia.bean.ArticleItemBean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class IndustryDao {

    /**
     * Package-private; getIndustryDao() returns the one instance its holder builds on first use.
     */
    IndustryDao() {
    }

    private static class IndustryDaoHolder {
        public static IndustryDao industryDao = new IndustryDao();
    }

    public static IndustryDao getIndustryDao() {
        return IndustryDaoHolder.industryDao;
    }

    /**
     * The success toast shows only when saveBindingId(...) returns without throwing DbException. Otherwise the catch
     * shows the failure toast instead. Duration 0 is LENGTH_SHORT.
     */
    public void save(Context context, ArticleItemBean articleItemBean) {
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);

        try {
            // saveBindingId writes the generated id back into articleItemBean after the insert.
            dbUtils.saveBindingId(articleItemBean);
            Toast.makeText(context,"收藏成功",Toast.LENGTH_SHORT).show();
        } catch (DbException e) {
            e.printStackTrace();
             Toast.makeText(context,"收藏失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false both when tableIsExist(...) reports false and when it throws.
     */
    public boolean isYesNo(Context context) {
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
        boolean isyesNo = false;
        try {
            isyesNo = dbUtils.tableIsExist(ArticleItemBean.class);
        } catch (DbException e) {

            e.printStackTrace();
        }
        return isyesNo;

    }

    /**
     * Sorts by id with the descending flag true, so the row with the largest id comes first.
     */
    public List<ArticleItemBean> getAllArticleItemBean(Context context) {
        List<ArticleItemBean> list = null;
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            // Returns null if the query throws DbException.
            list = dbUtils.findAll(Selector.from(ArticleItemBean.class).orderBy("id", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Returns true only when a row with this essay_id comes back. A thrown DbException also gives false.
     */
    public boolean isExist(Context context, String essay_id) {

        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
           ArticleItemBean articleItemBean = dbUtils.findFirst(Selector.from(ArticleItemBean.class).where("essay_id", "=", essay_id));
            if (articleItemBean != null)
                return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes every row with this essay_id; with no match nothing changes and no error is shown.
     */
    public void delete(Context context, String essay_id) {
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
            dbUtils.delete(ArticleItemBean.class, WhereBuilder.b("essay_id", "=", essay_id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the table but keeps it in place; errors are only printed, so a failed clear looks
     * like a successful one.
     */
    public void allDelete(Context context) {
        DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);

        try {
            dbUtils.deleteAll(ArticleItemBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
