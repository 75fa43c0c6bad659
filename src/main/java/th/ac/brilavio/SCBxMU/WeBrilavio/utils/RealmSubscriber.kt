package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UserProfileRealmModel

/** Marks a stored user profile as having accepted the ride-sharing terms ("Y"). */
class RealmSubscriber(private val realmUtils: UniversityRealmUtils) : Consumer<Any?> {
    override fun accept(value: Any?) {
        // Does nothing while realm is null. A value of another type throws ClassCastException
        // inside the transaction.
        realmUtils.realm?.executeTransaction { (value as UserProfileRealmModel).isSharewayAccepted = "Y" }
    }
}
