package com.tordalia.tordalia.dao;

import android.content.Context;

import com.b.a.c_2;

/**
 * 旧版本地数据库（tordalia_old.db）的入口，各 Dao 共用
 */
class DBDao {

    private static final DBDao INSTANCE = new DBDao();

    static DBDao getDBDao() {
        return INSTANCE;
    }

    c_2 getDbUtils(Context context) {
        return c_2.create(context, "tordalia_old.db");
    }
}
