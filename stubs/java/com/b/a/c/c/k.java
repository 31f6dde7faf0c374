/* Stand-in for xUtils 2's WhereBuilder under its obfuscated name: conditions joined by AND, their values bound as SQL parameters. */
package com.b.a.c.c;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class k {

    private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "like", "LIKE");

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
        if (!OPERATORS.contains(op)) {
            throw new IllegalArgumentException("operator " + op);
        }
        mSql.append('"').append(column.replace("\"", "")).append('"');
        if (value == null) {
            mSql.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            mSql.append(' ').append(op).append(" ?");
            mArgs.add(sqlValue(value));
        }
        return this;
    }

    /** A value as SQLite holds it: booleans as 1/0, dates as milliseconds. */
    public static String sqlValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof java.util.Date) {
            return String.valueOf(((java.util.Date) value).getTime());
        }
        return String.valueOf(value);
    }

    public String sql() {
        return mSql.toString();
    }

    public String[] args() {
        return mArgs.toArray(new String[0]);
    }
}
