/*
 * Stand-in for xUtils 2's DbUtils: a small SQLite ORM. An entity class
 * is one table (@Table); its int, long and String fields are columns (@Column
 * names them, else the field name), its @Id field the key. Tables are made on the
 * first save; values always go in as SQL parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase mDb;

    private DbUtils(SQLiteDatabase db) {
        mDb = db;
    }

    /** The database of this name in the app's database folder (one instance per name). */
    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils db = INSTANCES.get(dbName);
        if (db == null || !db.mDb.isOpen()) {
            // Only a name is taken here; xUtils's create overloads also take a database folder, a
            // version and an upgrade listener.
            db = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(dbName, db);
        }
        return db;
    }

    public void saveAll(List<?> entities) throws DbException {
        for (Object entity : entities) {
            insert(entity, false);
        }
    }

    /** Each saved entity gets the key the database gave it. */
    public void saveBindingIdAll(List<?> entities) throws DbException {
        for (Object entity : entities) {
            insert(entity, true);
        }
    }

    /** The entity gets the key the database gave it. */
    public void saveBindingId(Object entity) throws DbException {
        insert(entity, true);
    }

    public void save(Object entity) throws DbException {
        insert(entity, false);
    }

    /** Removes the rows of these entities, by key. */
    public void deleteAll(List<?> entities) throws DbException {
        for (Object entity : entities) {
            Table t = Table.of(entity.getClass());
            if (!tableIsExist(entity.getClass())) {
                continue;
            }
            try {
                mDb.delete(t.quoted(), WhereBuilder.quote(t.id.column) + "=?", new String[]{String.valueOf(t.id.field.get(entity))});
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new DbException(e);
            }
        }
    }

    /** All rows of the class. */
    public void deleteAll(Class<?> type) throws DbException {
        if (tableIsExist(type)) {
            exec("DELETE FROM " + Table.of(type).quoted());
        }
    }

    /** The rows that match. */
    public void delete(Class<?> type, WhereBuilder where) throws DbException {
        if (tableIsExist(type)) {
            try {
                mDb.delete(Table.of(type).quoted(), where == null ? null : where.sql(), where == null ? null : where.args());
            } catch (RuntimeException e) {
                throw new DbException(e);
            }
        }
    }

    public void dropTable(Class<?> type) throws DbException {
        exec("DROP TABLE IF EXISTS " + Table.of(type).quoted());
    }

    public boolean tableIsExist(Class<?> type) throws DbException {
        try (Cursor c = mDb.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{Table.of(type).name})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** The first match, or null. */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<Object> found = query(selector, "1");
        return found == null || found.isEmpty() ? null : (T) found.get(0);
    }

    /** All matches; null when the table does not exist yet. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector, selector.limit());
    }

    /** All rows of the class; null when the table does not exist yet. */
    public <T> List<T> findAll(Class<T> type) throws DbException {
        return findAll(Selector.from(type));
    }

    private List<Object> query(Selector selector, String limit) throws DbException {
        Class<?> type = selector.getEntityType();
        if (!tableIsExist(type)) {
            return null;
        }
        Table t = Table.of(type);
        List<Object> result = new ArrayList<>();
        try (Cursor c = mDb.query(t.quoted(), null, selector.where(), selector.args(), null, null, selector.orderBy(), limit)) {
            while (c.moveToNext()) {
                Object entity = t.newInstance();
                for (Column column : t.columns) {
                    int index = c.getColumnIndex(column.column);
                    if (index >= 0 && !c.isNull(index)) {
                        column.field.set(entity, column.read(c, index));
                    }
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
        return result;
    }

    private void insert(Object entity, boolean bindId) throws DbException {
        Table t = Table.of(entity.getClass());
        try {
            exec(t.createSql());
            ContentValues values = new ContentValues();
            for (Column column : t.columns) {
                Object value = column.field.get(entity);
                if (column == t.id && column.isNumber() && (value == null || ((Number) value).longValue() == 0)) {
                    continue;
                }
                if (value instanceof Number) {
                    values.put(WhereBuilder.quote(column.column), ((Number) value).longValue());
                } else {
                    values.put(WhereBuilder.quote(column.column), (String) value);
                }
            }
            long row = mDb.insertOrThrow(t.quoted(), null, values);
            if (bindId && t.id.isNumber()) {
                t.id.field.set(entity, t.id.number(row));
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void exec(String sql) throws DbException {
        try {
            mDb.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** One column: a field of the entity class. */
    private static final class Column {
        static final List<Class<?>> TYPES = Arrays.<Class<?>>asList(int.class, Integer.class, long.class, Long.class, String.class);

        final Field field;
        final String column;

        Column(Field field, String column) {
            this.field = field;
            this.column = column;
            field.setAccessible(true);
        }

        /** A whole-number column; as the key, it is given by the database. */
        boolean isNumber() {
            return field.getType() != String.class;
        }

        /** The number as the field holds it. */
        Object number(long n) {
            return field.getType() == int.class || field.getType() == Integer.class ? (Object) (int) n : (Object) n;
        }

        Object read(Cursor c, int index) {
            return isNumber() ? number(c.getLong(index)) : c.getString(index);
        }
    }

    /** The table of an entity class. */
    private static final class Table {
        private static final Map<Class<?>, Table> TABLES = new HashMap<>();

        final Class<?> type;
        final String name;
        final List<Column> columns = new ArrayList<>();
        Column id;

        static synchronized Table of(Class<?> type) {
            Table t = TABLES.get(type);
            if (t == null) {
                t = new Table(type);
                TABLES.put(type, t);
            }
            return t;
        }

        private Table(Class<?> type) {
            this.type = type;
            // A class without @Table fails here, as getAnnotation gives null; xUtils instead names
            // such a table after the class name with dots turned to underscores.
            name = type.getAnnotation(com.lidroid.xutils.db.annotation.Table.class).name();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // Fields of any other type, boolean, double, float and Date among them, are
                    // silently left out here, where xUtils stores them through its column
                    // converters.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || !Column.TYPES.contains(f.getType())) {
                        continue;
                    }
                    com.lidroid.xutils.db.annotation.Column named = f.getAnnotation(com.lidroid.xutils.db.annotation.Column.class);
                    Column column = new Column(f, named != null ? named.column() : f.getName());
                    columns.add(column);
                    // With no @Id field, id stays null here and the table gets no key, so
                    // saveBindingId and deleting a list of entities fail with a DbException;
                    // xUtils would take a field named id or _id as the key.
                    if (f.isAnnotationPresent(Id.class)) {
                        id = column;
                    }
                }
            }
        }

        String quoted() {
            return WhereBuilder.quote(name);
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quoted()).append(" (");
            for (int i = 0; i < columns.size(); i++) {
                Column c = columns.get(i);
                sql.append(i > 0 ? ", " : "").append(WhereBuilder.quote(c.column)).append(c.isNumber() ? " INTEGER" : " TEXT");
                if (c == id) {
                    sql.append(c.isNumber() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            return sql.append(')').toString();
        }

        Object newInstance() throws ReflectiveOperationException {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        }
    }
}
