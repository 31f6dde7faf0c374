package com.tordalia.tordalia.dao;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tordalia.tordalia.bean.ActionLoad;
import com.b.a.c.c.g;
import com.b.a.c.c.k;
import com.b.a.c_2;
import com.b.a.d.b_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Every method catches b_2, prints it and then returns false, null or nothing. Callers cannot tell
 * a failure from an empty result.
 */
public class ActionDao {
	private static final String TAG = ActionDao.class.getSimpleName();

	ActionDao() {
	}

	/**
	 * The holder class loads on the first getActionDao call, so the instance is created lazily and
	 * only once, under the JVM's class-init lock.
	 */
	private static class ActionDaoHolder {
		public static ActionDao actionDao = new ActionDao();
	}

	public static ActionDao getActionDao() {
		return ActionDaoHolder.actionDao;
	}

	public void save(Context context, ActionLoad actionLoad) {
		c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);

		try {
			dbUtils.b(actionLoad);
			// The success toast shows only when b(...) returned without throwing.
			Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
		} catch (b_2 e) {
			e.printStackTrace();
			Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Returns false both when d(...) reports false and when it throws.
	 */
	public boolean isYesNo(Context context) {
		c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
		boolean isyesNo = false;
		try {
			isyesNo = dbUtils.d(ActionLoad.class);
		} catch (b_2 e) {

			e.printStackTrace();
		}
		return isyesNo;

	}

	public List<ActionLoad> getActionLoad(Context context) {
		List<ActionLoad> list = null;
		c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			list = dbUtils.b(ActionLoad.class);
		} catch (b_2 e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Returns null if the query throws b_2.
	 */
	public ActionLoad getMaxActionLoad(Context context) {
		ActionLoad al = null;
		c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			al = dbUtils.a(g.a(ActionLoad.class).a("id",true).a(1));
		} catch (b_2 e) {
			e.printStackTrace();
		}
		return al;
	}

	public ActionLoad getActionLoad(Context context, int action_id) {
		ActionLoad actionLoad = null;
		c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			actionLoad = dbUtils.a(g.a(ActionLoad.class).a("action_id", "=", action_id));
		} catch (b_2 e) {
			e.printStackTrace();
		}
		return actionLoad;

	}

	public boolean isExist(Context context, String action_id) {

		c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
        try {
			ActionLoad actionLoad = dbUtils.a(g.a(ActionLoad.class).a("action_id", "=", action_id));
			if (actionLoad != null)
				return true;
        } catch (b_2 e) {
			e.printStackTrace();
		}
		return false;
	}

	public void delete(Context context, String action_id) {
		c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			dbUtils.delete(ActionLoad.class, k.a("action_id", "=", action_id));
		} catch (b_2 e) {
			e.printStackTrace();
		}

	}
	

	/**
	 * end_time is compared as text. That gives the right order only if it is stored in this same
	 * zero-padded "yyyy-MM-dd HH:mm:ss" form, e.g. "... 09:05:00" < "... 10:00:00". The current
	 * time uses the device's default time zone.
	 */
	public void deletePastDue(Context context) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateTime=df.format(new Date());
		
		c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);
		try {
			dbUtils.delete(ActionLoad.class, k.a("end_time", "<", dateTime));
		} catch (b_2 e) {
			e.printStackTrace();
		}
		
	}

	
	
	
	public void allDelete(Context context) {
		c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);

		try {
			dbUtils.a(ActionLoad.class);
		} catch (b_2 e) {
			e.printStackTrace();
		}
	}

	public void deletelist(Context context, List<ActionLoad> actionLoadlist) {
		c_2 dbUtils = DBDao.getDBDao().getDbUtils(context);

		try {

			dbUtils.c(actionLoadlist);
			// Logged only when c(...) returns without throwing b_2.
			Log.i(TAG,">>>>>>>>>>>>>>5");
		} catch (b_2 e) {
			e.printStackTrace();

		}
	}
}
