package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ORM over Android's SQLite: a table per entity class, a column per field of a
 * plain type (text, numbers, booleans, enums by name), and the field "id" as the key (numbered by
 * the database while it is 0). Values always go in as parameters.
 */
public class DbUtils {

    private static final Map<String, DbUtils> DATABASES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /** The default database of the application (one instance per database file). */
    public static synchronized DbUtils create(Context context) {
        String path = context.getDatabasePath("xUtils.db").getPath();
        DbUtils dbUtils = DATABASES.get(path);
        if (dbUtils == null) {
            dbUtils = new DbUtils(context.getApplicationContext()
                    .openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
            DATABASES.put(path, dbUtils);
        }
        return dbUtils;
    }

    /**
     * When the entity's table does not exist yet, this stub creates it and returns an empty list.
     * xUtils' findAll returns null in that case, and so does findFirst.
     */
    public <T> List<T> findAll(Selector selector) throws DbException {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) selector.getEntityType();
        List<T> result = new ArrayList<T>();
        try {
            Cursor cursor = db.query(table(type), null, selector.getWhere(), selector.getArgs(),
                    null, null, selector.getOrderBy());
            try {
                Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                List<Field> fields = columns(type);
                while (cursor.moveToNext()) {
                    T entity = constructor.newInstance();
                    for (Field field : fields) {
                        read(cursor, cursor.getColumnIndex(field.getName()), field, entity);
                    }
                    result.add(entity);
                }
            } finally {
                cursor.close();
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

    /** Inserts the entity, or replaces the row with its id; a new numbered id is set on it. */
    public void save(Object entity) throws DbException {
        try {
            String table = table(entity.getClass());
            ContentValues values = new ContentValues();
            Field key = null;
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                if (field.getName().equals("id")) {
                    key = field;
                    if (value instanceof Number && ((Number) value).longValue() == 0) {
                        continue;
                    }
                }
                put(values, field.getName(), value);
            }
            long rowId = db.insertWithOnConflict(table, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (rowId == -1) {
                throw new IllegalStateException("insert into " + table + " failed");
            }
            if (key != null && !values.containsKey("id")) {
                key.set(entity, key.getType() == long.class ? (Object) rowId : (Object) (int) rowId);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Deletes the entity's row (by its id). */
    public void delete(Object entity) throws DbException {
        try {
            Field key = entity.getClass().getDeclaredField("id");
            key.setAccessible(true);
            db.delete(table(entity.getClass()), "\"id\" = ?",
                    new String[] { String.valueOf(key.get(entity)) });
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private synchronized String table(Class<?> type) {
        String name = type.getName().replace('.', '_');
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (");
            String sep = "";
            for (Field field : columns(type)) {
                sql.append(sep).append('"').append(field.getName()).append("\" ");
                Class<?> t = field.getType();
                if (field.getName().equals("id")) {
                    sql.append(isInteger(t) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : "TEXT PRIMARY KEY");
                } else {
                    sql.append(isInteger(t) ? "INTEGER" : isReal(t) ? "REAL" : "TEXT");
                }
                sep = ", ";
            }
            db.execSQL(sql.append(')').toString());
        }
        return name;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                Class<?> t = field.getType();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || !(t == String.class || t.isEnum() || isInteger(t) || isReal(t))) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isInteger(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class;
    }

    private static boolean isReal(Class<?> t) {
        return t == float.class || t == Float.class || t == double.class || t == Double.class;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Enum) {
            values.put(column, ((Enum<?>) value).name());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void read(Cursor cursor, int index, Field field, Object entity)
            throws IllegalAccessException {
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> t = field.getType();
        Object value;
        if (t == String.class) {
            value = cursor.getString(index);
        } else if (t.isEnum()) {
            value = Enum.valueOf((Class<? extends Enum>) t, cursor.getString(index));
        } else if (t == boolean.class || t == Boolean.class) {
            value = cursor.getLong(index) != 0;
        } else if (t == int.class || t == Integer.class) {
            value = cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            value = cursor.getLong(index);
        } else if (t == short.class || t == Short.class) {
            value = cursor.getShort(index);
        } else if (t == float.class || t == Float.class) {
            value = cursor.getFloat(index);
        } else {
            value = cursor.getDouble(index);
        }
        field.set(entity, value);
    }
}
