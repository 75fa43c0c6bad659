/*
 * Joins the per-route marker lists into one list so they can be handled as a single stream.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import com.google.android.gms.maps.model.Marker
import io.reactivex.functions.Function

object FlattenRouteMarkers : Function<Any, ArrayList<Marker>> {

    override fun apply(markersByRoute: Any): ArrayList<Marker> {
        @Suppress("UNCHECKED_CAST")
        val routeGroup = markersByRoute as HashMap<Int, ArrayList<Marker>?>
        val markerList = ArrayList<Marker>()
        // Route ids are looked up as 1..number of entries.
        for(i in 1..routeGroup.keys.size) {
            // With keys 1, 2 and 3 the lists are appended in that order; a key whose list is null
            // adds nothing.
            routeGroup[i]?.let { markerList.addAll(it) }
        }
        return markerList
    }

}
