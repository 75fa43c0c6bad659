package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import com.google.android.gms.maps.model.d_2
import io.b.d.f_2
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Route

class CopyRouteMarkers(private val route: Route) : f_2<Any, Any> {

    override fun a(p0: Any): Any {
        @Suppress("UNCHECKED_CAST")
        p0 as HashMap<Int, ArrayList<d_2>>
        val arrayList = ArrayList<d_2>()
        // Works on a copy, so the stored list can be cleared while removal runs. A route with no
        // entry gives an empty list.
        p0[route.id]?.let { arrayList.addAll(it) }
        return arrayList
    }

}
