/*
 * Stand-in for Realm Java's io.realm.RealmObject (not served for the JVM): the base of the app's
 * model classes. An object is managed once it has been stored in an in-memory Realm store.
 */
package io.realm;

public abstract class RealmObject {
    /** The store holding this object, or null while it is unmanaged; transient so Gson skips it. */
    transient InMemoryStore store;
}
