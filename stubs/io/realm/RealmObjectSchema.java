/*
 * Stand-in for Realm Java's io.realm.RealmObjectSchema (not served for the JVM): the fields of one
 * Realm class (name, type and attributes), as a migration reads and changes them.
 */
package io.realm;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    /** One field: its value type, or the class its list holds, and its attributes. */
    static final class FieldInfo {
        final Class<?> type;
        final String linkedClassName;
        final boolean list;
        final Set<FieldAttribute> attributes;

        FieldInfo(Class<?> type, String linkedClassName, boolean list, Set<FieldAttribute> attributes) {
            this.type = type;
            this.linkedClassName = linkedClassName;
            this.list = list;
            this.attributes = attributes;
        }
    }

    private final String className;
    private final Map<String, FieldInfo> fields = new LinkedHashMap<String, FieldInfo>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Any field type is accepted here, while Realm Java rejects types it cannot store.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNewField(fieldName);
        Set<FieldAttribute> set = EnumSet.noneOf(FieldAttribute.class);
        set.addAll(Arrays.asList(attributes));
        if (set.contains(FieldAttribute.PRIMARY_KEY)) {
            for (FieldInfo info : fields.values()) {
                if (info.attributes.contains(FieldAttribute.PRIMARY_KEY)) {
                    throw new IllegalStateException(className + " already has a primary key.");
                }
            }
        }
        fields.put(fieldName, new FieldInfo(fieldType, null, false, set));
        return this;
    }

    /** Adds a list field holding objects of another Realm class. */
    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        if (objectSchema == null) {
            throw new IllegalArgumentException("A non-null RealmObjectSchema must be provided");
        }
        checkNewField(fieldName);
        fields.put(fieldName, new FieldInfo(null, objectSchema.getClassName(), true,
                EnumSet.noneOf(FieldAttribute.class)));
        return this;
    }

    /** Adds a list field holding values of a primitive type such as String. */
    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        checkNewField(fieldName);
        fields.put(fieldName, new FieldInfo(primitiveType, null, true, EnumSet.noneOf(FieldAttribute.class)));
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (fields.remove(fieldName) == null) {
            throw new IllegalStateException(fieldName + " does not exist.");
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    private void checkNewField(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }
}
