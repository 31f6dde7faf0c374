/* Stand-in for xUtils 2's WhereBuilder: conditions joined by AND, their values bound as SQL parameters. */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder mSql = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();

    /** A builder with one condition. */
    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().add(column, op, value);
    }

    /** One more condition. */
    public WhereBuilder and(String column, String op, Object value) {
        mSql.append(" AND ");
        return add(column, op, value);
    }

    private WhereBuilder add(String column, String op, Object value) {
        mSql.append(quote(column));
        if (value == null) {
            mSql.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            mSql.append(' ').append(op).append(" ?");
            mArgs.add(String.valueOf(value));
        }
        return this;
    }

    /** A table or column name as SQL names it. */
    public static String quote(String name) {
        return "\"" + name.replace("\"", "") + "\"";
    }

    public String sql() {
        return mSql.toString();
    }

    public String[] args() {
        return mArgs.toArray(new String[0]);
    }
}
