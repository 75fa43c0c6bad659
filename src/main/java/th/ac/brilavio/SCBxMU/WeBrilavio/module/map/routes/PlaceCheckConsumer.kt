package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import android.location.Location
import com.google.android.gms.maps.b_2
import com.google.android.gms.maps.c_2
import com.google.android.gms.maps.model.LatLng
import io.b.d.e_2

class PlaceCheckConsumer<T>(
    private val fragment: UniversityMapFragment,
    private val placeName: String,
    private val isBus: Boolean,
    private val placeIndex: Int,
    private val location : Location) : e_2<Any> {

    override fun a(t: Any) {
        // The value must be a Boolean; true focuses the place, false returns to the campus
        // markers.
        if(t as Boolean){
            fragment.mainActivity.showPlaceName(placeName)
            fragment.setBusListVisibleFrom(isBus)
            if (isBus) {
                // Only bus places select a route, using placeIndex as the route id.
                fragment.selectRouteById(placeIndex)
            }
            val map = fragment.getMap()
            map?.a()
            // Zooms to level 17 on the place; the callback runs only after the camera move
            // completes.
            map?.a(b_2.a(LatLng(location.latitude, location.longitude), 17f),
                object : c_2.a_2 {
                    override fun a() {
                        fragment.requestMapUpdate()
                        // The place is selected after the camera settles, not before.
                        fragment.selectPlaceById(placeIndex)
                    }
                })
            fragment.markMarkerTapped()
        }else{
            fragment.showCampusMarkers()
        }
    }
}
