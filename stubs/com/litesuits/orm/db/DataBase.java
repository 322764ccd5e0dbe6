// Stands in for LiteOrm (com.litesuits.orm, android-lite-orm), which is not served: only what the app uses.
package com.litesuits.orm.db;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.ArrayList;
import java.util.Collection;

/** Entity store: one table per class, one column per field. Failed statements give -1 or an empty list. */
public interface DataBase {

    long insert(Object entity, ConflictAlgorithm conflictAlgorithm);

    <T> int insert(Collection<T> collection);

    <T> int insert(Collection<T> collection, ConflictAlgorithm conflictAlgorithm);

    int update(Object entity);

    int update(Object entity, ConflictAlgorithm conflictAlgorithm);

    <T> int update(Collection<T> collection);

    <T> int update(Collection<T> collection, ConflictAlgorithm conflictAlgorithm);

    int delete(Object entity);

    <T> int delete(Collection<T> collection);

    int delete(WhereBuilder where);

    <T> ArrayList<T> query(Class<T> claxx);

    <T> ArrayList<T> query(QueryBuilder<T> qb);
}
