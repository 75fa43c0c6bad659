/*
 * Part of the stand-in for Realm Java (io.realm, not served for the JVM): the in-memory tables
 * behind every Realm instance opened on one configuration name in this process. Rows are the
 * model objects themselves, kept per class in insertion order. One write transaction at a time
 * holds the write lock; cancelling a transaction restores the tables as they were when it began.
 */
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class InMemoryStore {
    private static final Map<String, InMemoryStore> STORES = new HashMap<String, InMemoryStore>();

    static synchronized InMemoryStore forName(String name) {
        InMemoryStore store = STORES.get(name);
        if (store == null) {
            store = new InMemoryStore();
            STORES.put(name, store);
        }
        return store;
    }

    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<Class<?>, List<RealmObject>>();
    private Map<Class<?>, List<RealmObject>> snapshot;

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException(
                    "Cannot modify managed objects outside of a write transaction.");
        }
    }

    void begin() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            snapshot = copyOf(tables);
        }
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            snapshot = null;
        }
        writeLock.unlock();
    }

    void cancel() {
        checkInTransaction();
        synchronized (this) {
            for (List<RealmObject> rows : tables.values()) {
                for (RealmObject row : rows) {
                    row.store = null;
                }
            }
            // Only which objects each table holds is restored. Field values changed during the
            // transaction stay changed, unlike Realm Java, which rolls them back too.
            tables = snapshot;
            for (List<RealmObject> rows : tables.values()) {
                for (RealmObject row : rows) {
                    row.store = this;
                }
            }
            snapshot = null;
        }
        writeLock.unlock();
    }

    /** A copy of the rows of one class, safe to read while others write. */
    synchronized List<RealmObject> rows(Class<?> cls) {
        List<RealmObject> rows = tables.get(cls);
        return rows == null ? new ArrayList<RealmObject>() : new ArrayList<RealmObject>(rows);
    }

    synchronized boolean contains(RealmObject object) {
        List<RealmObject> rows = tables.get(object.getClass());
        return rows != null && containsSame(rows, object);
    }

    /**
     * Stores the object, and the objects it links to through fields and RealmLists, as rows of
     * their classes. Objects already stored here stay where they are.
     */
    synchronized void add(RealmObject object) {
        add(object, Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>()));
    }

    private void add(RealmObject object, Set<RealmObject> visited) {
        if (!visited.add(object)) {
            return;
        }
        List<RealmObject> rows = tables.get(object.getClass());
        if (rows == null) {
            rows = new ArrayList<RealmObject>();
            tables.put(object.getClass(), rows);
        }
        if (!containsSame(rows, object)) {
            rows.add(object);
        }
        object.store = this;
        for (Field field : persistedFields(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmObject) {
                add((RealmObject) value, visited);
            } else if (value instanceof RealmList) {
                for (Object item : (RealmList<?>) value) {
                    if (item instanceof RealmObject) {
                        add((RealmObject) item, visited);
                    }
                }
            }
        }
    }

    synchronized void clear(Class<?> cls) {
        // Removed objects stay readable as plain objects, unlike Realm Java, where a deleted
        // object becomes invalid and throws on access.
        List<RealmObject> rows = tables.remove(cls);
        if (rows != null) {
            for (RealmObject row : rows) {
                row.store = null;
            }
        }
    }

    synchronized void clearAll() {
        for (Class<?> cls : new ArrayList<Class<?>>(tables.keySet())) {
            clear(cls);
        }
    }

    // ---- field access shared by queries and primary-key updates ----

    /** Instance fields from the model class up to RealmObject, leaving out static and transient ones. */
    static List<Field> persistedFields(Class<?> cls) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = cls; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean containsSame(List<RealmObject> rows, RealmObject object) {
        for (RealmObject row : rows) {
            if (row == object) {
                return true;
            }
        }
        return false;
    }

    private static Map<Class<?>, List<RealmObject>> copyOf(Map<Class<?>, List<RealmObject>> tables) {
        Map<Class<?>, List<RealmObject>> copy = new LinkedHashMap<Class<?>, List<RealmObject>>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<RealmObject>(entry.getValue()));
        }
        return copy;
    }
}
