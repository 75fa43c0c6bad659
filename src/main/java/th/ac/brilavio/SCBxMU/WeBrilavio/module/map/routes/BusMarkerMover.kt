/*
 * Moves the existing marker of one bus to its newly reported position, finding it by the BUS_NO
 * snippet set in BusMarkerFactory.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import com.google.android.gms.maps.model.LatLng
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.BusRouteTrackingData

class BusMarkerMover(private val loader: RouteMarkerLoader) : Consumer<Any> {

    override fun accept(busPosition: Any) {
        val resultList = busPosition as BusRouteTrackingData
        // single throws unless exactly one marker of the route has this snippet; null markers
        // never match.
        val marker = loader.selection.fragment.circleMarkersByPlace[loader.route.id]
                ?.single { it?.snippet=="BUS_NO${resultList.id}" }
        loader.selection.fragment.mapPresenter.addMarkerToMap(
                getMap(loader.selection.fragment)!!,
                marker!!,
                LatLng(resultList.lat!!, resultList.lng!!)
        )
    }

}
