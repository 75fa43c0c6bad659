/*
 * Stand-in for Realm Java's io.realm.RealmQuery (not served for the JVM): the objects of one
 * model class in the in-memory store.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Every stored object of the class, in insertion order. */
    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<E>(this);
    }

    List<E> matches() {
        realm.checkOpen();
        List<E> result = new ArrayList<E>();
        for (RealmObject row : realm.store.rows(clazz)) {
            result.add(clazz.cast(row));
        }
        return result;
    }
}
