/*
 * Stand-in for Realm Java's io.realm.RealmObject (not served for the JVM): the base of the app's
 * model classes. An object is managed once it has been stored in an in-memory Realm store.
 */
package io.realm;

public abstract class RealmObject {
    /** The store holding this object, or null while it is unmanaged; transient so Gson skips it. */
    transient InMemoryStore store;

    /** True once the object is stored in a Realm. */
    public boolean isManaged() {
        return store != null;
    }

    /** An unmanaged object is always valid; a managed one until it is deleted. */
    public boolean isValid() {
        return store == null || store.contains(this);
    }

    /** Deletes this object from its Realm, inside a write transaction. */
    public void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkInTransaction();
        store.remove(this);
    }
}
