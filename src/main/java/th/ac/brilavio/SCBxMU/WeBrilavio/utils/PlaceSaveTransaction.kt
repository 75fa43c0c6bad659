/*
 * Runs inside a Realm write such as executeTransaction, building one RecentPlaceRealmModel from
 * the place's id, name, address and coordinates and copying it in.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import com.google.android.gms.location.places.Place
import io.realm.Realm
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.RecentPlaceRealmModel

/** Stores a picked place among the recent places. */
class PlaceSaveTransaction(private val place: Place) : Realm.Transaction {
    override fun execute(realm: Realm) {
        realm.copyToRealm(RecentPlaceRealmModel(place.id, place.name.toString(), place.address.toString(),
                place.latLng.latitude, place.latLng.longitude))
    }
}
