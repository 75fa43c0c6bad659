/*
 * Stand-in for Realm Java's io.realm.Realm (not served for the JVM): an in-memory object store.
 * Every Realm opened on the same configuration name in this process shares one store (see
 * InMemoryStore); nothing is written to disk, so a process always starts with an empty store at
 * the current schema and the configured migration has nothing to upgrade.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import io.realm.annotations.PrimaryKey;

public class Realm {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    /** The work run by executeTransaction inside one write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private final RealmConfiguration configuration;
    final InMemoryStore store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = InMemoryStore.forName(configuration.getRealmFileName());
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Every call makes a new instance here, unlike Realm Java, which hands out one cached,
        // reference-counted instance per thread.
        return new Realm(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    // ---- transactions ----

    private void beginTransaction() {
        checkOpen();
        store.begin();
    }

    private void commitTransaction() {
        checkOpen();
        store.commit();
    }

    private void cancelTransaction() {
        checkOpen();
        store.cancel();
    }

    private boolean isInTransaction() {
        return !closed && store.isInTransaction();
    }

    /** Runs the transaction and commits it; if it throws, the changes are cancelled and the error rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    // ---- writes ----

    /** Stores the object (and the objects it links to) and returns it, now managed by this Realm. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkWritable(object);
        Field key = primaryKey(object.getClass());
        if (key != null && !store.contains(object)) {
            Object keyValue = InMemoryStore.read(key, object);
            for (RealmObject row : store.rows(object.getClass())) {
                if (equal(keyValue, InMemoryStore.read(key, row))) {
                    throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
                }
            }
        }
        store.add(object);
        // This returns the same object, not a managed copy as Realm Java does, so later changes to
        // it show up in the store.
        return object;
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        store.checkInTransaction();
        store.clear(clazz);
    }

    /** Deletes every stored object. */
    public void deleteAll() {
        checkOpen();
        store.checkInTransaction();
        store.clearAll();
    }

    // ---- reads ----

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<E>(this, clazz);
    }

    // ---- lifecycle ----

    public void close() {
        if (!closed && store.isInTransaction()) {
            store.cancel();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException(
                    "This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkWritable(RealmObject object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.checkInTransaction();
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : InMemoryStore.persistedFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number
                && !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float)) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

}
