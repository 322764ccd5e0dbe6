// Stands in for LiteOrm (com.litesuits.orm, android-lite-orm), which is not served: only what the app uses.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The app sets the key. */
    BY_MYSELF,
    /** SQLite numbers the row; the key field gets the new id on insert. */
    AUTO_INCREMENT
}
