/*
 * Stand-in for Realm Java's io.realm.DynamicRealm (not served for the JVM): the schema-level view
 * of a Realm that a RealmMigration edits.
 */
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
