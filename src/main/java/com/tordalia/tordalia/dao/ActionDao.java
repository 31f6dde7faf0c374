/*
 * Singleton access to the ActionLoad table: each method takes the shared DbUtils from DBDao for
 * the given context and runs one xUtils save, query or delete. Rows are found by action_id or by
 * highest id, and removed by action_id, by an end_time earlier than now, by a given list or all at
 * once; save also reports its result with a toast.
 */
package com.tordalia.tordalia.dao;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tordalia.tordalia.bean.ActionLoad;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Every method catches DbException, prints it and then returns false, null or nothing. Callers cannot tell
 * a failure from an empty result.
 */
public class ActionDao {
	private static final String TAG = ActionDao.class.getSimpleName();

	/**
	 * Package-private, so outside code uses getActionDao(); the holder class is initialised, and
	 * its one instance built, on the first getActionDao() call.
	 */
	ActionDao() {
	}

	private static class ActionDaoHolder {
		public static ActionDao actionDao = new ActionDao();
	}

	public static ActionDao getActionDao() {
		return ActionDaoHolder.actionDao;
	}

	public void save(Context context, ActionLoad actionLoad) {
		DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);

		try {
			// saveBindingId also writes the generated id back into actionLoad after the insert.
			dbUtils.saveBindingId(actionLoad);
			// The success toast shows only when saveBindingId(...) returned without throwing.
			Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
		} catch (DbException e) {
			e.printStackTrace();
			Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Returns false both when tableIsExist(...) reports false and when it throws.
	 */
	public boolean isYesNo(Context context) {
		DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
		boolean isyesNo = false;
		try {
			isyesNo = dbUtils.tableIsExist(ActionLoad.class);
		} catch (DbException e) {

			e.printStackTrace();
		}
		return isyesNo;

	}

	public List<ActionLoad> getActionLoad(Context context) {
		List<ActionLoad> list = null;
		DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			list = dbUtils.findAll(ActionLoad.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Returns null if the query throws DbException.
	 */
	public ActionLoad getMaxActionLoad(Context context) {
		ActionLoad al = null;
		DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			// Ordering by id with the descending flag true and limiting to 1 gives the row with
			// the largest id, or null if the table has no rows.
			al = dbUtils.findFirst(Selector.from(ActionLoad.class).orderBy("id",true).limit(1));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return al;
	}

	public ActionLoad getActionLoad(Context context, int action_id) {
		ActionLoad actionLoad = null;
		DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			// Takes action_id as an int, while isExist and delete take it as a String.
			actionLoad = dbUtils.findFirst(Selector.from(ActionLoad.class).where("action_id", "=", action_id));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return actionLoad;

	}

	public boolean isExist(Context context, String action_id) {

		DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
			ActionLoad actionLoad = dbUtils.findFirst(Selector.from(ActionLoad.class).where("action_id", "=", action_id));
			if (actionLoad != null)
				return true;
        } catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void delete(Context context, String action_id) {
		DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			// Removes every row with this action_id; when none match, nothing is deleted.
			dbUtils.delete(ActionLoad.class, WhereBuilder.b("action_id", "=", action_id));
		} catch (DbException e) {
			e.printStackTrace();
		}

	}
	

	public void deletePastDue(Context context) {
		// The zero-padded pattern sorts as text in time order, so the SQL "<" on end_time works
		// only if stored values use this same format; the current time is formatted in the
		// device's default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateTime=df.format(new Date());
		
		DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			dbUtils.delete(ActionLoad.class, WhereBuilder.b("end_time", "<", dateTime));
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}

	
	
	
	public void allDelete(Context context) {
		DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);

		try {
			// Empties the table but keeps it, unlike a drop.
			dbUtils.deleteAll(ActionLoad.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deletelist(Context context, List<ActionLoad> actionLoadlist) {
		DbUtils dbUtils = DBDao.getDBDao().getDbUtils(context);

		try {

			dbUtils.deleteAll(actionLoadlist);
			// Logged only when deleteAll(...) returns without throwing DbException.
			Log.i(TAG,">>>>>>>>>>>>>>5");
		} catch (DbException e) {
			e.printStackTrace();

		}
	}
}
