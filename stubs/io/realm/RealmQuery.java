/*
 * Stand-in for Realm Java's io.realm.RealmQuery (not served for the JVM): equality conditions on
 * model fields (by field name), run over the in-memory store.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<Field>();
    private final List<Object> values = new ArrayList<Object>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    /** Every stored object of the class meeting all conditions, in insertion order. */
    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<E>(this);
    }

    /** The first stored object meeting all conditions, or null. */
    public E findFirst() {
        List<E> rows = matches();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return matches().size();
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        fields.add(InMemoryStore.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    List<E> matches() {
        realm.checkOpen();
        List<E> result = new ArrayList<E>();
        for (RealmObject row : realm.store.rows(clazz)) {
            boolean match = true;
            for (int i = 0; i < fields.size() && match; i++) {
                match = Realm.equal(values.get(i), InMemoryStore.read(fields.get(i), row));
            }
            if (match) {
                result.add(clazz.cast(row));
            }
        }
        return result;
    }
}
