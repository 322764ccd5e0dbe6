// Stands in for LiteOrm (com.litesuits.orm, android-lite-orm), which is not served: only what the app uses.
package com.litesuits.orm.db.model;

public enum ConflictAlgorithm {
    Abort(" OR ABORT "),
    Replace(" OR REPLACE ");

    private final String algorithm;

    ConflictAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    /** The words that go after INSERT or UPDATE. */
    public String getAlgorithm() {
        return algorithm;
    }
}
