package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import io.realm.Realm
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.RecentPlaceRealmModel

/** Copies the stored recent places, the last picked first, into the given list. */
class RecentPlacesLoadTransaction(private val places: ArrayList<RecentPlaceRealmModel>) : Realm.Transaction {
    override fun execute(realm: Realm) {
        // Appends after what the list already holds. findAll's order is reversed, so its last
        // result comes first.
        places.addAll(realm.where(RecentPlaceRealmModel::class.java).findAll().reversed())
    }
}
