package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import com.google.android.gms.maps.model.d_2
import io.b.d.f_2

object FlattenRouteMarkers : f_2<Any, ArrayList<d_2>> {

    override fun a(p0: Any): ArrayList<d_2> {
        @Suppress("UNCHECKED_CAST")
        val routeGroup = p0 as HashMap<Int, ArrayList<d_2>?>
        val markerList = ArrayList<d_2>()
        // Route ids are looked up as 1..number of entries.
        for(i in 1..routeGroup.keys.size) {
            routeGroup[i]?.let { markerList.addAll(it) }
        }
        return markerList
    }

}
