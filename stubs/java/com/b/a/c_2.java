/*
 * Stand-in for xUtils 2's DbUtils under its obfuscated name: a small SQLite ORM. An entity class
 * is one table (@com.b.a.c.a.h); its int, long and String fields are columns (@com.b.a.c.a.b_2
 * names them, else the field name), its @com.b.a.c.a.e field the key. Tables are made on the
 * first save; values always go in as SQL parameters.
 */
package com.b.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.b.a.c.c.g;
import com.b.a.c.c.k;
import com.b.a.d.b_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_2 {

    private static final Map<String, c_2> INSTANCES = new HashMap<>();

    private final SQLiteDatabase mDb;

    private c_2(SQLiteDatabase db) {
        mDb = db;
    }

    /** create: the database of this name in the app's database folder (one instance per name). */
    public static synchronized c_2 create(Context context, String dbName) {
        c_2 db = INSTANCES.get(dbName);
        if (db == null || !db.mDb.isOpen()) {
            db = new c_2(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(dbName, db);
        }
        return db;
    }

    /** saveAll. */
    public void a(List<?> entities) throws b_2 {
        for (Object entity : entities) {
            insert(entity, false);
        }
    }

    /** saveBindingIdAll: each saved entity gets the key the database gave it. */
    public void b(List<?> entities) throws b_2 {
        for (Object entity : entities) {
            insert(entity, true);
        }
    }

    /** saveBindingId: the entity gets the key the database gave it. */
    public void b(Object entity) throws b_2 {
        insert(entity, true);
    }

    /** save. */
    public void c(Object entity) throws b_2 {
        insert(entity, false);
    }

    /** deleteAll: removes the rows of these entities, by key. */
    public void c(List<?> entities) throws b_2 {
        for (Object entity : entities) {
            Table t = Table.of(entity.getClass());
            if (!d(entity.getClass())) {
                continue;
            }
            try {
                mDb.delete(t.quoted(), k.quote(t.id.column) + "=?", new String[]{String.valueOf(t.id.field.get(entity))});
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new b_2(e);
            }
        }
    }

    /** deleteAll rows of the class. */
    public void a(Class<?> type) throws b_2 {
        if (d(type)) {
            exec("DELETE FROM " + Table.of(type).quoted());
        }
    }

    /** delete the rows that match. */
    public void delete(Class<?> type, k where) throws b_2 {
        if (d(type)) {
            try {
                mDb.delete(Table.of(type).quoted(), where == null ? null : where.sql(), where == null ? null : where.args());
            } catch (RuntimeException e) {
                throw new b_2(e);
            }
        }
    }

    /** dropTable. */
    public void e(Class<?> type) throws b_2 {
        exec("DROP TABLE IF EXISTS " + Table.of(type).quoted());
    }

    /** tableIsExist. */
    public boolean d(Class<?> type) throws b_2 {
        try (Cursor c = mDb.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{Table.of(type).name})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new b_2(e);
        }
    }

    /** findFirst: the first match, or null. */
    @SuppressWarnings("unchecked")
    public <T> T a(g selector) throws b_2 {
        List<Object> found = query(selector, "1");
        return found == null || found.isEmpty() ? null : (T) found.get(0);
    }

    /** findAll matches; null when the table does not exist yet. */
    @SuppressWarnings("unchecked")
    public <T> List<T> b(g selector) throws b_2 {
        return (List<T>) query(selector, selector.limit());
    }

    /** findAll rows of the class; null when the table does not exist yet. */
    public <T> List<T> b(Class<T> type) throws b_2 {
        return b(g.a(type));
    }

    private List<Object> query(g selector, String limit) throws b_2 {
        Class<?> type = selector.getEntityType();
        if (!d(type)) {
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
            throw new b_2(e);
        }
        return result;
    }

    private void insert(Object entity, boolean bindId) throws b_2 {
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
                    values.put(k.quote(column.column), ((Number) value).longValue());
                } else {
                    values.put(k.quote(column.column), (String) value);
                }
            }
            long row = mDb.insertOrThrow(t.quoted(), null, values);
            if (bindId && t.id.isNumber()) {
                t.id.field.set(entity, t.id.number(row));
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new b_2(e);
        }
    }

    private void exec(String sql) throws b_2 {
        try {
            mDb.execSQL(sql);
        } catch (RuntimeException e) {
            throw new b_2(e);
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
            name = type.getAnnotation(com.b.a.c.a.h.class).a();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || !Column.TYPES.contains(f.getType())) {
                        continue;
                    }
                    com.b.a.c.a.b_2 named = f.getAnnotation(com.b.a.c.a.b_2.class);
                    Column column = new Column(f, named != null ? named.a() : f.getName());
                    columns.add(column);
                    if (f.isAnnotationPresent(com.b.a.c.a.e.class)) {
                        id = column;
                    }
                }
            }
        }

        String quoted() {
            return k.quote(name);
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quoted()).append(" (");
            for (int i = 0; i < columns.size(); i++) {
                Column c = columns.get(i);
                sql.append(i > 0 ? ", " : "").append(k.quote(c.column)).append(c.isNumber() ? " INTEGER" : " TEXT");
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
