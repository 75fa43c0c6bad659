/*
 * Stand-in for Realm Java's io.realm.RealmSchema (not served for the JVM): the classes of a Realm
 * by name, as a migration reads and changes them.
 */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<String, RealmObjectSchema>();

    RealmSchema() {
    }

    /** The schema of the named class, or null if the Realm has no such class. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /** Adds an empty class with the given name. */
    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }
}
