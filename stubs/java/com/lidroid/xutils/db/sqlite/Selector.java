/* Stand-in for xUtils 2's Selector: a query of one entity class (where, order, limit). */
package com.lidroid.xutils.db.sqlite;

public class Selector {

    private final Class<?> mType;
    private WhereBuilder mWhere;
    private String mOrderBy;
    private int mLimit;

    private Selector(Class<?> type) {
        mType = type;
    }

    public static Selector from(Class<?> type) {
        return new Selector(type);
    }

    /** One condition. */
    public Selector where(String column, String op, Object value) {
        mWhere = WhereBuilder.b(column, op, value);
        return this;
    }

    /** The builder's conditions. */
    public Selector where(WhereBuilder where) {
        mWhere = where;
        return this;
    }

    /** By the column, descending or not. */
    public Selector orderBy(String column, boolean desc) {
        mOrderBy = WhereBuilder.quote(column) + (desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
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
