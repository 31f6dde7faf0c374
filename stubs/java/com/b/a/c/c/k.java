/* Stand-in for xUtils 2's WhereBuilder under its obfuscated name: conditions joined by AND, their values bound as SQL parameters. */
package com.b.a.c.c;

import java.util.ArrayList;
import java.util.List;

public class k {

    private final StringBuilder mSql = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();

    /** b: a builder with one condition. */
    public static k a(String column, String op, Object value) {
        return new k().add(column, op, value);
    }

    /** and: one more condition. */
    public k b(String column, String op, Object value) {
        mSql.append(" AND ");
        return add(column, op, value);
    }

    private k add(String column, String op, Object value) {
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
