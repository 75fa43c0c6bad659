/*
 * Casts each incoming value to UserProfileRealmModel and hands it on unchanged, as an RxJava
 * mapping function shared through one instance.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import io.reactivex.functions.Function
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UserProfileRealmModel

class RealmObjectMapper<T, R> internal constructor() : Function<T, R> {

    override fun apply(o: T): R {
        // Input that is not a UserProfileRealmModel fails the first cast with ClassCastException.
        return o as UserProfileRealmModel as R
    }
    companion object {

        @JvmField
        val INSTANCE = RealmObjectMapper<Any?, Any?>()
    }
}
