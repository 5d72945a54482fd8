/*
 * Stand-in for the LitePal SDK (org.litepal.crud.DataSupport), written from this app's calls:
 * DataSupport.saveAll(list), DataSupport.limit(n).order("...").find(Model.class) and
 * DataSupport.updateAll(Model.class, values, "col = ?", arg). A small ORM over SQLiteDatabase:
 * each model class (a subclass of DataSupport) gets one table, named after the class, created on
 * first use with an "id integer primary key autoincrement" column plus one column per field
 * (lower-case field name). Fields of type int, long, short, byte, boolean, float, double, char,
 * String and java.util.Date (their boxed forms too) are stored; static and transient fields and
 * other types are skipped. A field named "id" is the primary key: it is filled in on save and read
 * back by find.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static final String DB_NAME = "litepal.db";
    private static SQLiteDatabase sDatabase;
    private static Context sDatabaseContext;
    private static final Set<String> sCreatedTables = new HashSet<String>();

    /**
     * Inserts every model of the collection in one transaction; each model's id field, if it has
     * one, receives its new row id.
     */
    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                Class<?> modelClass = model.getClass();
                String table = ensureTable(modelClass);
                ContentValues values = new ContentValues();
                Field idField = null;
                for (Field field : getColumnFields(modelClass)) {
                    if (isIdField(field)) {
                        idField = field;
                        continue;
                    }
                    putValue(values, field.getName().toLowerCase(), field.get(model));
                }
                long rowId = db.insertOrThrow(table, null, values);
                if (idField != null) {
                    setId(idField, model, rowId);
                }
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates the rows that match conditions[0] (a where clause with "?" placeholders, filled
     * from the rest of conditions) and returns how many were changed. No conditions: every row.
     */
    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        String table = ensureTable(modelClass);
        String where = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return getDatabase().update(table, values, where, args);
    }

    /**
     * Starts a query that returns at most value rows.
     */
    public static synchronized ClusterQuery limit(int value) {
        ClusterQuery query = new ClusterQuery();
        query.mLimit = String.valueOf(value);
        return query;
    }

    /**
     * A query being built: order and limit, then find runs it.
     */
    public static class ClusterQuery {
        String mOrderBy;
        String mLimit;

        /**
         * An SQL order clause, e.g. "id desc".
         */
        public ClusterQuery order(String column) {
            mOrderBy = column;
            return this;
        }

        /**
         * Reads the matching rows into new model objects (an ArrayList, empty when none).
         */
        public <T> List<T> find(Class<T> modelClass) {
            synchronized (DataSupport.class) {
                String table = ensureTable(modelClass);
                ArrayList<T> result = new ArrayList<T>();
                Cursor cursor = getDatabase().query(table, null, null, null, null, null, mOrderBy, mLimit);
                try {
                    List<Field> fields = getColumnFields(modelClass);
                    Constructor<T> constructor = modelClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    while (cursor.moveToNext()) {
                        T model = constructor.newInstance();
                        for (Field field : fields) {
                            int index = cursor.getColumnIndex(field.getName().toLowerCase());
                            if (index >= 0) {
                                readValue(cursor, index, field, model);
                            }
                        }
                        result.add(model);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                } finally {
                    cursor.close();
                }
                return result;
            }
        }
    }

    /**
     * Opens the database on first use, and again when it was closed or the application context
     * changed (a new process or a new test).
     */
    private static SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (sDatabase == null || !sDatabase.isOpen() || sDatabaseContext != context) {
            sDatabase = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            sDatabaseContext = context;
            sCreatedTables.clear();
        }
        return sDatabase;
    }

    /**
     * Creates the table of modelClass if it does not exist yet and returns its name.
     */
    private static String ensureTable(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        // Opening first clears the record of created tables when the database was opened anew.
        SQLiteDatabase db = getDatabase();
        if (!sCreatedTables.contains(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : getColumnFields(modelClass)) {
                if (isIdField(field)) {
                    continue;
                }
                sql.append(", ").append(field.getName().toLowerCase()).append(' ').append(columnType(field.getType()));
            }
            sql.append(')');
            db.execSQL(sql.toString());
            sCreatedTables.add(table);
        }
        return table;
    }

    /**
     * The stored fields of modelClass and its superclasses below DataSupport.
     */
    private static List<Field> getColumnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                if (columnType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isIdField(Field field) {
        return "id".equalsIgnoreCase(field.getName());
    }

    private static String columnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        return null;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Character) {
            values.put(column, value.toString());
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static void readValue(Cursor cursor, int index, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
            return;
        }
        if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(model, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(model, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            if (s.length() > 0) {
                field.set(model, s.charAt(0));
            }
        } else if (type == Date.class) {
            field.set(model, new Date(cursor.getLong(index)));
        } else {
            field.set(model, cursor.getString(index));
        }
    }

    private static void setId(Field idField, Object model, long rowId) throws IllegalAccessException {
        Class<?> type = idField.getType();
        if (type == int.class || type == Integer.class) {
            idField.set(model, (int) rowId);
        } else if (type == long.class || type == Long.class) {
            idField.set(model, rowId);
        } else if (type == String.class) {
            idField.set(model, String.valueOf(rowId));
        }
    }
}
