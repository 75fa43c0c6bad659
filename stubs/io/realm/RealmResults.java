/*
 * Stand-in for Realm Java's io.realm.RealmResults (not served for the JVM): the result of
 * RealmQuery.findAll(). It is live: every read runs the query again on the in-memory store, so it
 * reflects objects stored or deleted after it was made.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int location) {
        return query.matches().get(location);
    }

    @Override
    public int size() {
        return query.matches().size();
    }
}
