// Stands in for LiteOrm (com.litesuits.orm, android-lite-orm), which is not served: only what the app uses.
package com.litesuits.orm.db.assit;

/** A where clause with ? placeholders and its values, for one entity class. */
public class WhereBuilder {
    private final Class<?> tableClass;
    private final String where;
    private final String[] whereArgs;

    public WhereBuilder(Class<?> tableClass, String where, Object... whereArgs) {
        this.tableClass = tableClass;
        this.where = where;
        this.whereArgs = toArgs(whereArgs);
    }

    static String[] toArgs(Object[] values) {
        if (values == null) {
            return null;
        }
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = values[i] == null ? null : String.valueOf(values[i]);
        }
        return args;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }
}
