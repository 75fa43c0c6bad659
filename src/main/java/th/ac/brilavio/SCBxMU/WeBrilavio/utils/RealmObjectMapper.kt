package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import io.b.d.f_2
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UserProfileRealmModel

class RealmObjectMapper<T, R> internal constructor() : f_2<T, R> {

    override fun a(o: T): R {
        // Throws ClassCastException unless the input is a UserProfileRealmModel; the cast to R is
        // unchecked.
        return o as UserProfileRealmModel as R
    }
    companion object {

        /**
         * One shared instance serves every type pair.
         */
        @JvmField
        val INSTANCE = RealmObjectMapper<Any?, Any?>()
    }
}
