/*
 * Singleton access to DcFeverBean rows: stores a list with generated ids bound back into each
 * bean, checks for or drops the table, and reads all rows, each through the shared DbUtils from
 * DBDao with DbException printed and swallowed.
 */
package com.tordalia.tordalia.dao;

import android.content.Context;

import com.tordalia.tordalia.bean.DcFeverBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class DcFeverDao {
	/**
	 * No constructor is declared, so the implicit public one lets code build instances besides
	 * this holder's one.
	 */
	static class DcFeverDaoHolder {
		public static DcFeverDao dcFeverDao = new DcFeverDao();
	}
	public static DcFeverDao getDcFeverDao(){
		return DcFeverDaoHolder.dcFeverDao;
	}
	public void saveBindingIdAll(Context context, List<DcFeverBean> list) {
		DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			dbUtils.saveBindingIdAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * False both when the table is absent and when the check throws.
	 */
	public boolean tableIsExist(Context context){
		boolean isTableExist = false;
		DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			isTableExist = dbUtils.tableIsExist(DcFeverBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isTableExist;
	}
	public void dropTable(Context context){
		DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			dbUtils.dropTable(DcFeverBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns null when the query throws DbException.
	 */
	public List<DcFeverBean> getData(Context context){
		List<DcFeverBean> mList = null;
		DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			mList = dbUtils.findAll(DcFeverBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}
}
