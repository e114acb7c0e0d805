/*
 * Maps plain Java objects to SQLite rows by reflection. columns() collects and caches each class's
 * stored fields, and toValues and read convert them to and from ContentValues and Cursor values.
 * The save, find, update and delete methods build on these, with Selector and WhereBuilder
 * supplying the SQL. Tables are created lazily from the field list, and the names of tables known
 * to exist are cached per instance. Instances come only from create(), which checks the stored
 * schema version first, and failures surface as DbException.
 */
package com.ralnerix.office.health580.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's small ORM over SQLite. Each entity class is a table named after its full class name
 * ('.' replaced by '_'), made on first save. The field "id" (long, Long or int) is the
 * autoincrement primary key; the other String, number and boolean fields are the columns, by
 * field name (static, transient, List and other object fields are not stored).
 */
public class DbUtils {

    /** Database settings: file name and version. */
    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;

        public DaoConfig(Context context) {
            // Keeps the application context when there is one, rather than the context passed in.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }

    /**
     * Field lists per class, shared by every instance and guarded by its own lock in columns().
     */
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<Class<?>, List<Field>>();

    private final SQLiteDatabase database;
    /**
     * A hit skips the sqlite_master query in tableIsExist.
     */
    private final Set<String> tables = Collections.synchronizedSet(new HashSet<String>());
    private boolean allowTransaction;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (or creates) the database. On a version change the old tables are dropped: they are
     * made again from the entities on first use.
     */
    public static DbUtils create(DaoConfig config) {
        SQLiteDatabase database = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
        int version = database.getVersion();
        // A new database file reports version 0, so nothing is dropped then. Any other mismatch,
        // up or down, drops every app table and its rows.
        if (version != config.dbVersion) {
            if (version != 0) {
                // Leaves out android_metadata and SQLite's internal sqlite_ tables.
                Cursor c = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name <> 'android_metadata' AND name NOT LIKE 'sqlite_%'", null);
                try {
                    while (c.moveToNext()) {
                        database.execSQL("DROP TABLE IF EXISTS `" + c.getString(0) + "`");
                    }
                } finally {
                    c.close();
                }
            }
            database.setVersion(config.dbVersion);
        }
        return new DbUtils(database);
    }

    /** When true, saveAll runs in one transaction. */
    public void configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
    }

    public static String getTableName(Class<?> entityType) {
        // For example, a class com.example.Person maps to the table com_example_Person.
        return entityType.getName().replace('.', '_');
    }

    public void save(Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            ContentValues values = toValues(entity, null);
            Field id = idField(entity.getClass());
            Object idValue = id == null ? null : id.get(entity);
            // An id of null or 0 is left out, so SQLite's autoincrement assigns one. Any other id
            // is inserted as given, and insertOrThrow fails if that row already exists.
            if (id != null && (idValue == null || ((Number) idValue).longValue() == 0)) {
                values.remove("id");
            }
            long rowId = database.insertOrThrow(getTableName(entity.getClass()), null, values);
            if (id != null) {
                Class<?> t = id.getType();
                // The new row id is written back into the entity, narrowed to int for int or
                // Integer fields.
                id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (DbException e) {
            // A DbException from table creation passes through as is, rather than being wrapped a
            // second time.
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // Without a transaction, a failure midway leaves the earlier rows saved. With one,
        // endTransaction runs without setTransactionSuccessful and rolls them all back.
        if (allowTransaction) {
            database.beginTransaction();
        }
        try {
            for (Object entity : entities) {
                save(entity);
            }
            if (allowTransaction) {
                database.setTransactionSuccessful();
            }
        } finally {
            if (allowTransaction) {
                database.endTransaction();
            }
        }
    }

    public <T> T findFirst(Selector selector) throws DbException {
        // limit(1) changes and returns the caller's own selector.
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        List<T> result = new ArrayList<T>();
        Class<?> type = selector.getEntityType();
        // With no table yet, nothing was ever saved for this class, so an empty list is returned
        // without a query.
        if (!tableIsExist(type)) {
            return result;
        }
        try {
            Cursor cursor = database.rawQuery(selector.toString(), selector.getArgs());
            try {
                // The class needs a no-argument constructor, which may be private. Without one,
                // the call fails with DbException.
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                while (cursor.moveToNext()) {
                    Object entity = constructor.newInstance();
                    for (Field field : columns(type)) {
                        int i = cursor.getColumnIndex(field.getName());
                        // Columns missing from the result and NULL values are skipped, so those
                        // fields keep what the constructor gave them.
                        if (i >= 0 && cursor.getType(i) != Cursor.FIELD_TYPE_NULL) {
                            field.set(entity, read(cursor, i, field.getType()));
                        }
                    }
                    result.add((T) entity);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return result;
    }

    /** Writes the named columns (all columns when none are named) to the rows that match. */
    public void update(Object entity, WhereBuilder where, String... columns) throws DbException {
        if (!tableIsExist(entity.getClass())) {
            return;
        }
        try {
            ContentValues values = toValues(entity, columns);
            // id only picks the row; update never writes it.
            values.remove("id");
            // If none of the named columns matches a stored field, no SQL is run.
            if (values.size() > 0) {
                // A null where updates every row.
                database.update(getTableName(entity.getClass()), values, where == null ? null : where.toString(), args(where));
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Updates the row with the entity's id. */
    public void update(Object entity, String... columns) throws DbException {
        // The id is read by reflection and compared as a WHERE term.
        update(entity, WhereBuilder.b("id", "=", idValue(entity)), columns);
    }

    /** Deletes the row with the entity's id. */
    public void delete(Object entity) throws DbException {
        delete(entity.getClass(), WhereBuilder.b("id", "=", idValue(entity)));
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        try {
            // A null where deletes every row, which is what deleteAll passes.
            database.delete(getTableName(entityType), where == null ? null : where.toString(), args(where));
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object id) throws DbException {
        delete(entityType, WhereBuilder.b("id", "=", id));
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    /**
     * Only positive answers are cached, so a missing table is looked up again on each call.
     */
    public boolean tableIsExist(Class<?> entityType) throws DbException {
        String name = getTableName(entityType);
        if (tables.contains(name)) {
            return true;
        }
        try {
            Cursor c = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{name});
            try {
                if (c.moveToFirst() && c.getInt(0) > 0) {
                    tables.add(name);
                    return true;
                }
                return false;
            } finally {
                c.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        if (tableIsExist(entityType)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(getTableName(entityType)).append("` (");
        boolean first = true;
        for (Field field : columns(entityType)) {
            sql.append(first ? "" : ", ").append('`').append(field.getName()).append("` ");
            Class<?> t = field.getType();
            // Only the field that idField picks becomes the key. A field named id of another type
            // gets an ordinary column.
            if (field == idField(entityType)) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                // Strings become TEXT, float and double become REAL, and every other stored type,
                // booleans included, becomes INTEGER.
                sql.append(t == String.class ? "TEXT" : t == float.class || t == double.class || t == Float.class || t == Double.class ? "REAL" : "INTEGER");
            }
            first = false;
        }
        try {
            database.execSQL(sql.append(')').toString());
            tables.add(getTableName(entityType));
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static String[] args(WhereBuilder where) {
        return where == null ? null : where.getArgs().toArray(new String[0]);
    }

    private static Object idValue(Object entity) throws DbException {
        Field id = idField(entity.getClass());
        try {
            return id == null ? null : id.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** The numeric "id" field, or null. */
    private static Field idField(Class<?> entityType) {
        for (Field field : columns(entityType)) {
            Class<?> t = field.getType();
            // The field must be named exactly id and be long, Long, int or Integer. The first
            // match in columns() order wins.
            if ("id".equals(field.getName()) && (t == long.class || t == Long.class || t == int.class || t == Integer.class)) {
                return field;
            }
        }
        return null;
    }

    /** The stored fields of a class and its superclasses, in declaration order. */
    private static List<Field> columns(Class<?> entityType) {
        synchronized (COLUMNS) {
            List<Field> list = COLUMNS.get(entityType);
            if (list == null) {
                list = new ArrayList<Field>();
                // Walks from the class up toward Object, so a subclass's fields come before the
                // inherited ones.
                for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int m = field.getModifiers();
                        // Leaves out char and any type isColumnType rejects. setAccessible lets
                        // private fields be read and set.
                        if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !field.isSynthetic() && isColumnType(field.getType())) {
                            field.setAccessible(true);
                            list.add(field);
                        }
                    }
                }
                COLUMNS.put(entityType, list);
            }
            return list;
        }
    }

    private static boolean isColumnType(Class<?> t) {
        return t == String.class || (t.isPrimitive() && t != char.class && t != void.class)
                || t == Long.class || t == Integer.class || t == Short.class || t == Byte.class
                || t == Boolean.class || t == Float.class || t == Double.class;
    }

    /** The entity's values for the named columns (all when none are named); other names are ignored. */
    private static ContentValues toValues(Object entity, String[] names) throws IllegalAccessException {
        // Both null and an empty array mean all columns.
        List<String> wanted = names == null || names.length == 0 ? null : Arrays.asList(names);
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            String name = field.getName();
            if (wanted != null && !wanted.contains(name)) {
                continue;
            }
            Object v = field.get(entity);
            if (v == null) {
                values.putNull(name);
            } else if (v instanceof Boolean) {
                // Booleans are stored as 1 or 0 to fit the INTEGER column, and read turns any
                // non-zero value back into true.
                values.put(name, (Boolean) v ? 1 : 0);
            } else if (v instanceof String) {
                values.put(name, (String) v);
            } else if (v instanceof Double || v instanceof Float) {
                values.put(name, ((Number) v).doubleValue());
            } else {
                // Long, Integer, Short and Byte values are all stored as long.
                values.put(name, ((Number) v).longValue());
            }
        }
        return values;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        // Cursor has no byte getter, so the int is narrowed.
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        // Only double and Double fields are left by this point.
        return c.getDouble(i);
    }
}
