// Stand-in for xUtils 2's DbUtils (com.lidroid.xutils, not served by Maven Central): stores plain
// objects in an SQLite file, one table per class named after the class ('.' -> '_'), one column per
// non-static, non-@Transient field of a storable type (the class's and its superclasses'). The key
// is the @Id field, or else the field named "id"; an int/long key is auto-incremented and 0 means
// "not saved yet". Every value reaches SQLite as a bound parameter.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase database;
    private final Map<Class<?>, Table> tables = new HashMap<>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** One instance per database file, dbName in the app's database folder. */
    public static synchronized DbUtils create(Context context, String dbName) {
        String path = context.getApplicationContext().getDatabasePath(dbName).getPath();
        DbUtils db = INSTANCES.get(path);
        if (db == null || !db.database.isOpen()) {
            db = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, db);
        }
        return db;
    }

    public synchronized void saveOrUpdate(Object entity) throws DbException {
        if (entity == null) return;
        Table table = table(entity.getClass());
        try {
            ContentValues values = table.values(entity);
            Object id = table.id.get(entity);
            if (!table.autoIncrement) {
                database.insertWithOnConflict(table.name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } else if (id == null || ((Number) id).longValue() == 0) {
                values.remove(table.id.getName());
                long rowId = database.insertOrThrow(table.name, null, values);
                table.setId(entity, rowId);
            } else {
                database.update(table.name, values, quote(table.id.getName()) + " = ?", new String[]{String.valueOf(id)});
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void delete(Object entity) throws DbException {
        if (entity == null) return;
        Table table = table(entity.getClass());
        try {
            Object id = table.id.get(entity);
            database.delete(table.name, quote(table.id.getName()) + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        Table table = table(entityType);
        try {
            database.delete(table.name, null, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        Table table = table(selector.getEntityType());
        String where = null;
        String[] args = null;
        WhereBuilder w = selector.getWhere();
        if (w != null) {
            where = w.toSql();
            args = w.args();
        }
        List<T> result = new ArrayList<>();
        // Rows are always sorted by the id column here, while xUtils 2 adds an ORDER BY only when
        // the Selector asks for one.
        try (Cursor cursor = database.query(table.name, null, where, args, null, null, quote(table.id.getName()))) {
            while (cursor.moveToNext()) {
                result.add((T) table.read(cursor));
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return result;
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> all = findAll(selector);
        return all.isEmpty() ? null : all.get(0);
    }

    private Table table(Class<?> type) throws DbException {
        Table table = tables.get(type);
        if (table == null) {
            table = new Table(type);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
            boolean first = true;
            for (Field f : table.columns.values()) {
                if (!first) sql.append(", ");
                first = false;
                sql.append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
                if (f == table.id) {
                    sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            database.execSQL(sql.append(")").toString());
            // columns added to the class since the table was made
            Set<String> existing = new HashSet<>();
            try (Cursor c = database.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null)) {
                while (c.moveToNext()) existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
            // xUtils 2 only creates a table that is missing and leaves a new field out of an
            // existing table; here every column the table lacks is added with ALTER TABLE.
            for (Field f : table.columns.values()) {
                if (!existing.contains(f.getName().toLowerCase())) {
                    database.execSQL("ALTER TABLE " + quote(table.name) + " ADD COLUMN " + quote(f.getName()) + " " + sqlType(f.getType()));
                }
            }
            tables.put(type, table);
        }
        return table;
    }

    static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    /**
     * Date fields are not storable here, so they are skipped and never saved; xUtils 2 stores them
     * through its column converters.
     */
    static boolean storable(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == byte[].class || Number.class.isAssignableFrom(t)
                || t == Boolean.class || t == Character.class;
    }

    static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return "INTEGER";
    }

    /** The columns of one entity class. */
    private static final class Table {
        final Class<?> type;
        final String name;
        final Map<String, Field> columns = new LinkedHashMap<>();
        final Field id;
        final boolean autoIncrement;

        Table(Class<?> type) throws DbException {
            this.type = type;
            this.name = type.getName().replace('.', '_');
            Field idField = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || f.isSynthetic() || f.isAnnotationPresent(Transient.class)
                            || !storable(f.getType()) || columns.containsKey(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    columns.put(f.getName(), f);
                    if (f.isAnnotationPresent(Id.class)) idField = f;
                }
            }
            if (idField == null) idField = columns.get("id");
            if (idField == null) idField = columns.get("_id");
            if (idField == null) throw new DbException("no id field in " + type.getName());
            id = idField;
            Class<?> t = id.getType();
            autoIncrement = t == int.class || t == long.class || t == Integer.class || t == Long.class;
        }

        ContentValues values(Object entity) throws IllegalAccessException {
            ContentValues v = new ContentValues();
            for (Field f : columns.values()) {
                Object o = f.get(entity);
                String k = f.getName();
                if (o == null) v.putNull(k);
                else if (o instanceof Boolean) v.put(k, (Boolean) o ? 1 : 0);
                else if (o instanceof Character) v.put(k, o.toString());
                else if (o instanceof byte[]) v.put(k, (byte[]) o);
                else if (o instanceof Double || o instanceof Float) v.put(k, ((Number) o).doubleValue());
                else if (o instanceof Number) v.put(k, ((Number) o).longValue());
                else v.put(k, o.toString());
            }
            return v;
        }

        void setId(Object entity, long rowId) throws IllegalAccessException {
            Class<?> t = id.getType();
            id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }

        Object read(Cursor cursor) throws ReflectiveOperationException {
            java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object entity = ctor.newInstance();
            for (Field f : columns.values()) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0) continue;
                Class<?> t = f.getType();
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) f.set(entity, null);
                    continue;
                }
                Object value;
                if (t == String.class) value = cursor.getString(i);
                else if (t == long.class || t == Long.class) value = cursor.getLong(i);
                else if (t == int.class || t == Integer.class) value = cursor.getInt(i);
                else if (t == short.class || t == Short.class) value = cursor.getShort(i);
                else if (t == byte.class || t == Byte.class) value = (byte) cursor.getInt(i);
                else if (t == boolean.class || t == Boolean.class) value = cursor.getInt(i) != 0;
                else if (t == double.class || t == Double.class) value = cursor.getDouble(i);
                else if (t == float.class || t == Float.class) value = cursor.getFloat(i);
                else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(i);
                    value = s.isEmpty() ? '\0' : s.charAt(0);
                } else if (t == byte[].class) value = cursor.getBlob(i);
                else continue;
                f.set(entity, value);
            }
            return entity;
        }
    }
}
