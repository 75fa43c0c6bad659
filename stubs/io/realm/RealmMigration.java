/*
 * Stand-in for Realm Java's io.realm.RealmMigration (not served for the JVM): upgrades a Realm's
 * schema from one version to another.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
