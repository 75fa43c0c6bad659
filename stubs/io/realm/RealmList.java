/*
 * Stand-in for Realm Java's io.realm.RealmList (not served for the JVM): the list type of model
 * fields. Here it is a plain in-memory list; the objects in it are stored along with the object
 * that holds the list.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
        super();
    }
}
