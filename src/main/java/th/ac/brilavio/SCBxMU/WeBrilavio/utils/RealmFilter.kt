package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import io.reactivex.functions.Predicate
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UserProfileRealmModel

/** Lets through the stored user profiles (the ride-sharing acceptance pipeline of TermsPresenter). */
object RealmFilter : Predicate<Any> {
    /**
     * A type check only; every other value is dropped from the pipeline.
     */
    override fun test(value: Any): Boolean = value is UserProfileRealmModel
}
