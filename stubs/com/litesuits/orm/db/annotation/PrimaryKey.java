// Stands in for LiteOrm (com.litesuits.orm, android-lite-orm), which is not served: only what the app uses.
package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.AssignType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The key field of an entity; without it a field named id or _id is the key. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    AssignType value();
}
