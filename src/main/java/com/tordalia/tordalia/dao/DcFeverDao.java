package com.tordalia.tordalia.dao;

import android.content.Context;

import com.tordalia.tordalia.bean.DcFeverBean;
import com.b.a.c_2;
import com.b.a.d.b_2;

import java.util.List;

/**
 * No constructor is declared, so the implicit public one lets callers create instances besides the
 * shared holder one.
 */
public class DcFeverDao {
	static class DcFeverDaoHolder {
		public static DcFeverDao dcFeverDao = new DcFeverDao();
	}
	public static DcFeverDao getDcFeverDao(){
		return DcFeverDaoHolder.dcFeverDao;
	}
	public void saveBindingIdAll(Context context, List<DcFeverBean> list) {
		c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			dbUtils.b(list);
		} catch (b_2 e) {
			e.printStackTrace();
		}
	}
	public boolean tableIsExist(Context context){
		boolean isTableExist = false;
		c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			isTableExist = dbUtils.d(DcFeverBean.class);
		} catch (b_2 e) {
			e.printStackTrace();
		}
		return isTableExist;
	}
	public void dropTable(Context context){
		c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			dbUtils.e(DcFeverBean.class);
		} catch (b_2 e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns null when the query throws b_2.
	 */
	public List<DcFeverBean> getData(Context context){
		List<DcFeverBean> mList = null;
		c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			mList = dbUtils.b(DcFeverBean.class);
		} catch (b_2 e) {
			e.printStackTrace();
		}
		return mList;
	}
}
