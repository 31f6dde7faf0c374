/* Stand-in for xUtils 2's Selector under its obfuscated name: a query of one entity class (where, order, limit). */
package com.b.a.c.c;

public class g {

    private final Class<?> mType;
    private k mWhere;
    private String mOrderBy;
    private int mLimit;

    private g(Class<?> type) {
        mType = type;
    }

    /** from. */
    public static g a(Class<?> type) {
        return new g(type);
    }

    /** where: one condition. */
    public g a(String column, String op, Object value) {
        mWhere = k.a(column, op, value);
        return this;
    }

    /** where: the builder's conditions. */
    public g a(k where) {
        mWhere = where;
        return this;
    }

    /** orderBy the column, descending or not. */
    public g a(String column, boolean desc) {
        mOrderBy = k.quote(column) + (desc ? " DESC" : " ASC");
        return this;
    }

    /** limit. */
    public g a(int limit) {
        mLimit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return mType;
    }

    /** The query's WHERE (without the word), or null. */
    public String where() {
        return mWhere == null ? null : mWhere.sql();
    }

    public String[] args() {
        return mWhere == null ? null : mWhere.args();
    }

    public String orderBy() {
        return mOrderBy;
    }

    /** The limit as SQLite takes it, or null for none. */
    public String limit() {
        return mLimit > 0 ? String.valueOf(mLimit) : null;
    }
}
