/*
 * Reacts to a Boolean check for a place: true focuses the map on that place, and false shows the
 * campus markers instead. On true it sets the title and the bus list, clears the map, then
 * animates to the stored location. The place is selected only when the animation finishes.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import android.location.Location
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import io.reactivex.functions.Consumer

class PlaceCheckConsumer(
    private val fragment: UniversityMapFragment,
    private val placeName: String,
    private val isBus: Boolean,
    private val placeIndex: Int,
    private val location : Location) : Consumer<Any> {

    override fun accept(t: Any) {
        if(t as Boolean){
            fragment.activityMain.setMapTitle(placeName)
            fragment.setBusListVisible(isBus)
            if (isBus) {
                fragment.selectRouteById(placeIndex)
            }
            val map = fragment.map
            map?.clear()
            // The zoom level is fixed at 17; a cancelled animation runs the empty onCancel, so the
            // place is then never selected.
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 17f),
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        fragment.updateMyLocationMarker()
                        fragment.selectPlaceById(placeIndex)
                    }

                    override fun onCancel() {
                    }
                })
            // Set at once, before the animation callback runs.
            fragment.markerTapped = true
        }else{
            fragment.showCampusMarkers()
        }
    }
}
