/*
 * Copies one route's markers out of the fragment's route-id map into a new list, so they can be
 * removed while the stored list is cleared. A route with no entry gives an empty list.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import com.google.android.gms.maps.model.Marker
import io.reactivex.functions.Function
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Route

class CopyRouteMarkers(private val route: Route) : Function<Any, Iterable<Marker>> {

    override fun apply(markersByRoute: Any): Iterable<Marker> {
        @Suppress("UNCHECKED_CAST")
        markersByRoute as HashMap<Int, ArrayList<Marker>>
        val arrayList = ArrayList<Marker>()
        markersByRoute[route.id]?.let { arrayList.addAll(it) }
        return arrayList
    }

}
