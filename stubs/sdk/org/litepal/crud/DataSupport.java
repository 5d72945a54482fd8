/*
 * Stand-in for the LitePal SDK (org.litepal.crud.DataSupport), written from this app's calls:
 * DataSupport.saveAll(list), DataSupport.limit(n).order("...").find(Model.class) and
 * DataSupport.updateAll(Model.class, values, "col = ?", arg). A small ORM over SQLiteDatabase:
 * each model class (a subclass of DataSupport) gets one table, named after the class, created on
 * first use with an "id integer primary key autoincrement" column plus one column per field
 * (lower-case field name). The app's models hold int, long and String fields, which are stored;
 * static fields are skipped.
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static final String DB_NAME = "litepal.db";
    private static SQLiteDatabase sDatabase;
    private static Context sDatabaseContext;
    private static final Set<String> sCreatedTables = new HashSet<String>();

    /**
     * Inserts every model of the collection in one transaction.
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
                for (Field field : getColumnFields(modelClass)) {
                    Object value = field.get(model);
                    values.put(field.getName().toLowerCase(), value == null ? null : value.toString());
                }
                db.insertOrThrow(table, null, values);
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
                sql.append(", ").append(field.getName().toLowerCase())
                        .append(field.getType() == String.class ? " TEXT" : " INTEGER");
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
                if (Modifier.isStatic(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static void readValue(Cursor cursor, int index, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class) {
            field.set(model, cursor.getLong(index));
        } else {
            field.set(model, cursor.getString(index));
        }
    }
}
