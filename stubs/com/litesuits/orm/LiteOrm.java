// Stands in for LiteOrm (com.litesuits.orm, android-lite-orm), which is not served: only what the app uses.
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.gson.Gson;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entity store on Android's SQLite. Each class has a table (its @Table name, else the class name), each
 * non-static, non-final, non-transient field a column (its @Column name, else the field name); numbers,
 * booleans and dates are stored as numbers, strings and byte[] as such, anything else (lists...) as JSON.
 * The key is the @PrimaryKey field, else a field named id or _id (numbered by SQLite when it is a number).
 * Like LiteOrm, a statement that fails is logged and gives -1, 0 or an empty list.
 */
public class LiteOrm implements DataBase {
    private static final String TAG = "LiteOrm";
    private static final Gson GSON = new Gson();
    private static final Map<Class<?>, Entity> ENTITIES = new ConcurrentHashMap<>();

    private final SQLiteDatabase db;
    private final Set<String> tables = new HashSet<>();

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (creating it if needed) the database dbName of the app. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    @Override
    public long insert(Object entity, ConflictAlgorithm conflictAlgorithm) {
        Entity e = table(entity.getClass());
        try {
            boolean newKey = e.autoKey && e.isUnset(entity);
            List<String> columns = new ArrayList<>();
            List<Object> args = new ArrayList<>();
            for (int i = 0; i < e.fields.size(); i++) {
                if (newKey && e.fields.get(i) == e.key) {
                    continue;
                }
                columns.add(quote(e.columns.get(i)));
                args.add(toDb(e.fields.get(i).get(entity)));
            }
            StringBuilder sql = new StringBuilder("INSERT").append(words(conflictAlgorithm)).append("INTO ")
                    .append(quote(e.name)).append(" (").append(join(columns)).append(") VALUES (");
            for (int i = 0; i < columns.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
            }
            SQLiteStatement st = db.compileStatement(sql.append(')').toString());
            try {
                bind(st, args);
                long row = st.executeInsert();
                if (newKey && row != -1) {
                    e.setKey(entity, row);
                }
                return row;
            } finally {
                st.close();
            }
        } catch (Exception ex) {
            Log.w(TAG, ex);
            return -1;
        }
    }

    @Override
    public <T> int insert(Collection<T> collection) {
        return insert(collection, null);
    }

    @Override
    public <T> int insert(Collection<T> collection, ConflictAlgorithm conflictAlgorithm) {
        int count = 0;
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (insert(entity, conflictAlgorithm) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    @Override
    public int update(Object entity) {
        return update(entity, null);
    }

    @Override
    public int update(Object entity, ConflictAlgorithm conflictAlgorithm) {
        Entity e = table(entity.getClass());
        try {
            List<String> sets = new ArrayList<>();
            List<Object> args = new ArrayList<>();
            for (int i = 0; i < e.fields.size(); i++) {
                if (e.fields.get(i) != e.key) {
                    sets.add(quote(e.columns.get(i)) + "=?");
                    args.add(toDb(e.fields.get(i).get(entity)));
                }
            }
            args.add(toDb(e.key.get(entity)));
            return exec("UPDATE" + words(conflictAlgorithm) + quote(e.name) + " SET " + join(sets)
                    + " WHERE " + quote(e.keyColumn) + "=?", args);
        } catch (Exception ex) {
            Log.w(TAG, ex);
            return -1;
        }
    }

    @Override
    public <T> int update(Collection<T> collection) {
        return update(collection, null);
    }

    @Override
    public <T> int update(Collection<T> collection, ConflictAlgorithm conflictAlgorithm) {
        int count = 0;
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        db.beginTransaction();
        try {
            for (T entity : collection) {
                count += Math.max(0, update(entity, conflictAlgorithm));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    @Override
    public int delete(Object entity) {
        Entity e = table(entity.getClass());
        try {
            List<Object> args = new ArrayList<>();
            args.add(toDb(e.key.get(entity)));
            return exec("DELETE FROM " + quote(e.name) + " WHERE " + quote(e.keyColumn) + "=?", args);
        } catch (Exception ex) {
            Log.w(TAG, ex);
            return -1;
        }
    }

    @Override
    public <T> int delete(Collection<T> collection) {
        int count = 0;
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        db.beginTransaction();
        try {
            for (T entity : collection) {
                count += Math.max(0, delete(entity));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    @Override
    public int delete(WhereBuilder where) {
        Entity e = table(where.getTableClass());
        try {
            List<Object> args = new ArrayList<>();
            if (where.getWhereArgs() != null) {
                for (String arg : where.getWhereArgs()) {
                    args.add(arg);
                }
            }
            return exec("DELETE FROM " + quote(e.name) + " WHERE " + where.getWhere(), args);
        } catch (Exception ex) {
            Log.w(TAG, ex);
            return -1;
        }
    }

    @Override
    public <T> ArrayList<T> query(Class<T> claxx) {
        return select(claxx, null, null);
    }

    @Override
    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        return select(qb.getQueryClass(), qb.getWhere(), qb.getWhereArgs());
    }

    private <T> ArrayList<T> select(Class<T> claxx, String where, String[] whereArgs) {
        Entity e = table(claxx);
        ArrayList<T> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + quote(e.name) + (where == null ? "" : " WHERE " + where), whereArgs);
            int[] index = new int[e.fields.size()];
            for (int i = 0; i < index.length; i++) {
                index[i] = c.getColumnIndex(e.columns.get(i));
            }
            while (c.moveToNext()) {
                T item = claxx.cast(e.constructor.newInstance());
                for (int i = 0; i < index.length; i++) {
                    if (index[i] >= 0 && !c.isNull(index[i])) {
                        Field f = e.fields.get(i);
                        f.set(item, fromDb(c, index[i], f));
                    }
                }
                list.add(item);
            }
        } catch (Exception ex) {
            Log.w(TAG, ex);
            list.clear();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /** The mapping of claxx, its table created (or given its new columns) on first use. */
    private Entity table(Class<?> claxx) {
        Entity e = ENTITIES.get(claxx);
        if (e == null) {
            e = new Entity(claxx);
            ENTITIES.put(claxx, e);
        }
        synchronized (tables) {
            if (!tables.contains(e.name)) {
                List<String> defs = new ArrayList<>();
                for (int i = 0; i < e.fields.size(); i++) {
                    Field f = e.fields.get(i);
                    String def = quote(e.columns.get(i)) + " " + sqlType(f.getType());
                    if (f == e.key) {
                        def += e.autoKey ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY";
                    }
                    defs.add(def);
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(e.name) + " (" + join(defs) + ")");
                Set<String> existing = new HashSet<>();
                Cursor c = db.rawQuery("PRAGMA table_info(" + quote(e.name) + ")", null);
                try {
                    while (c.moveToNext()) {
                        existing.add(c.getString(c.getColumnIndexOrThrow("name")));
                    }
                } finally {
                    c.close();
                }
                for (int i = 0; i < e.fields.size(); i++) {
                    if (!existing.contains(e.columns.get(i))) {
                        db.execSQL("ALTER TABLE " + quote(e.name) + " ADD COLUMN " + quote(e.columns.get(i)) + " "
                                + sqlType(e.fields.get(i).getType()));
                    }
                }
                tables.add(e.name);
            }
        }
        return e;
    }

    private int exec(String sql, List<Object> args) {
        SQLiteStatement st = db.compileStatement(sql);
        try {
            bind(st, args);
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    private static void bind(SQLiteStatement st, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object v = args.get(i);
            if (v == null) {
                st.bindNull(i + 1);
            } else if (v instanceof Long) {
                st.bindLong(i + 1, (Long) v);
            } else if (v instanceof Double) {
                st.bindDouble(i + 1, (Double) v);
            } else if (v instanceof byte[]) {
                st.bindBlob(i + 1, (byte[]) v);
            } else {
                st.bindString(i + 1, (String) v);
            }
        }
    }

    private static String words(ConflictAlgorithm conflictAlgorithm) {
        return conflictAlgorithm == null ? " " : conflictAlgorithm.getAlgorithm();
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(sb.length() == 0 ? "" : ",").append(part);
        }
        return sb.toString();
    }

    private static boolean isInteger(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class;
    }

    private static String sqlType(Class<?> t) {
        if (isInteger(t) || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        } else if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        } else if (t == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    /** The value to bind: null, Long, Double, String or byte[]. */
    private static Object toDb(Object v) {
        if (v == null || v instanceof String || v instanceof byte[]) {
            return v;
        } else if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        } else if (v instanceof Double || v instanceof Float) {
            return ((Number) v).doubleValue();
        } else if (v instanceof Boolean) {
            return (Boolean) v ? 1L : 0L;
        } else if (v instanceof Date) {
            return ((Date) v).getTime();
        }
        // Any other type is stored as Gson JSON text here, while LiteOrm stores such Serializable
        // fields as Java-serialized bytes in a BLOB column.
        return GSON.toJson(v);
    }

    private static Object fromDb(Cursor c, int i, Field f) {
        Class<?> t = f.getType();
        if (t == String.class) {
            return c.getString(i);
        } else if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        } else if (t == Date.class) {
            return new Date(c.getLong(i));
        } else if (t == byte[].class) {
            return c.getBlob(i);
        }
        return GSON.fromJson(c.getString(i), f.getGenericType());
    }

    /** Table name, stored fields with their columns, and key of one entity class. */
    private static final class Entity {
        final String name;
        final List<Field> fields = new ArrayList<>();
        final List<String> columns = new ArrayList<>();
        final Constructor<?> constructor;
        Field key;
        String keyColumn;
        boolean autoKey;

        Entity(Class<?> claxx) {
            Table table = claxx.getAnnotation(Table.class);
            name = table != null ? table.value() : claxx.getName().replace('.', '_');
            for (Class<?> k = claxx; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || Modifier.isTransient(mod)
                            || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    Column column = f.getAnnotation(Column.class);
                    String col = column != null ? column.value() : f.getName();
                    if (columns.contains(col)) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                    columns.add(col);
                    PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                    if (pk != null) {
                        key = f;
                        keyColumn = col;
                        autoKey = pk.value() == AssignType.AUTO_INCREMENT;
                    }
                }
            }
            for (int i = 0; key == null && i < fields.size(); i++) {
                String n = fields.get(i).getName();
                if (n.equals("id") || n.equals("_id")) {
                    key = fields.get(i);
                    keyColumn = columns.get(i);
                    autoKey = isInteger(key.getType());
                }
            }
            if (key == null) {
                throw new IllegalStateException(claxx.getName() + " has no key: add @PrimaryKey to a field");
            }
            try {
                // This stub needs a constructor without arguments and throws without one, while
                // LiteOrm can also build an entity through a constructor with arguments by passing
                // default values.
                constructor = claxx.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException ex) {
                throw new IllegalStateException(claxx.getName() + " needs a constructor without arguments", ex);
            }
        }

        boolean isUnset(Object entity) throws IllegalAccessException {
            Object v = key.get(entity);
            return v == null || ((Number) v).longValue() == 0;
        }

        void setKey(Object entity, long id) throws IllegalAccessException {
            if (key.getType() == int.class || key.getType() == Integer.class) {
                key.set(entity, (int) id);
            } else {
                key.set(entity, id);
            }
        }
    }
}
