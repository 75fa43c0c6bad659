/*
 * Stand-in for Realm Java's io.realm.annotations.PrimaryKey (not served for the JVM): marks the
 * model field whose value identifies an object, used by Realm.copyToRealmOrUpdate. Kept at run
 * time because the in-memory Realm reads it by reflection.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
