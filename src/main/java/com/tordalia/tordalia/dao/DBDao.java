/*
 * Every Dao here goes through this package-private entry, so they all read and write the same
 * tordalia_old.db file.
 */
package com.tordalia.tordalia.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * 旧版本地数据库（tordalia_old.db）的入口，各 Dao 共用
 */
class DBDao {

    private static final DBDao INSTANCE = new DBDao();

    static DBDao getDBDao() {
        return INSTANCE;
    }

    DbUtils getDbUtils(Context context) {
        return DbUtils.create(context, "tordalia_old.db");
    }
}
