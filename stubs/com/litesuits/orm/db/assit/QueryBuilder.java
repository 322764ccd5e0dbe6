// Stands in for LiteOrm (com.litesuits.orm, android-lite-orm), which is not served: only what the app uses.
package com.litesuits.orm.db.assit;

/** A SELECT on the table of one entity class, with an optional where clause. */
public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private String where;
    private String[] whereArgs;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<>(queryClass);
    }

    /** Rows whose column holds one of the values. */
    public QueryBuilder<T> whereIn(String column, Object... values) {
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        where = sb.append(')').toString();
        whereArgs = WhereBuilder.toArgs(values);
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }
}
