/*
 * Creates one map marker per bus position of a route and stores the list under the route id in the
 * fragment's marker map. RouteMarkerLoader checks that entry to decide between creating markers
 * and moving them, so later updates move these markers instead of adding more.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.BusRouteTrackingData

class BusMarkerFactory(private val loader: RouteMarkerLoader) : Consumer<Any> {

    override fun accept(busPositions: Any) {
        @Suppress("UNCHECKED_CAST")
        val resultList = busPositions as ArrayList<BusRouteTrackingData>
        // The icon is looked up by name per route, so route 3 uses ic_marker_bus_3; a name with no
        // match gives resource id 0.
        val icon = loader.selection.fragment.resources.getIdentifier(
                "ic_marker_bus_" + loader.route.id,
                "drawable",
                loader.selection.fragment.activityMain.packageName
        )
        val markersByBusRoute = ArrayList<Marker?>()
        for (i in resultList.indices) {
            val gmsMap = getMap(loader.selection.fragment)
            // Missing coordinates fall back to 0.0, and the snippet BUS_NO plus the bus id is the
            // key BusMarkerMover matches on.
            val marker = gmsMap?.addMarker(MarkerOptions()
                    .position(LatLng(resultList[i].lat ?: 0.0,
                            resultList[i].lng ?: 0.0))
                    .icon(BitmapDescriptorFactory.fromResource(icon))
                    .snippet("BUS_NO" + resultList[i].id))
            marker?.showInfoWindow()
            markersByBusRoute.add(marker)
        }
        // Replaces any list stored earlier for this route id.
        loader.selection.fragment.circleMarkersByPlace[loader.route.id] = markersByBusRoute
    }
}
