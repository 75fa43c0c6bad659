/*
 * Stand-in for Realm Java's io.realm.FieldAttribute (not served for the JVM): attributes a
 * migration gives a new field.
 */
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
