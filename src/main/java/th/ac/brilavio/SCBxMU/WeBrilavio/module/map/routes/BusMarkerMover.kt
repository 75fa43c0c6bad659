package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import com.google.android.gms.maps.model.LatLng
import io.b.d.e_2
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.BusRouteTrackingData

class BusMarkerMover(private val loader: RouteMarkerLoader) : e_2<Any> {

    /**
     * Moves the stored marker whose title is BUS_NO plus this entry's id.
     */
    override fun a(p0: Any) {
        val resultList = p0 as BusRouteTrackingData
        // single throws unless exactly one marker matches. If no list is stored, the result is
        // null and the !! below throws.
        val marker = loader.selection.fragment.circleMarkersByPlace[loader.route.id]
                ?.single { it?.e()=="BUS_NO${resultList.id}" }
        loader.selection.fragment.mapPresenter.addMarkerToMap(
                getMap(loader.selection.fragment)!!,
                marker!!,
                LatLng(resultList.lat!!, resultList.lng!!)
        )
    }

}
