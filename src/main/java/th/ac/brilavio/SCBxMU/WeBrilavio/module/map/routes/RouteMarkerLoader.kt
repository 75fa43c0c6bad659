package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.b.d.e_2
import io.b.f_2
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Route

class RouteMarkerLoader(val selection: RouteSelectionLambda, val route: Route) : e_2<Any> {

    /**
     * The input maps route id to entries, and only this route's entry is used.
     */
    override fun a(p0: Any) {
        @Suppress("UNCHECKED_CAST")
        val resultMap = p0 as HashMap<Int, ArrayList<HashMap<String, Any>>>
        // Without markers for this route they are created, otherwise the existing ones are moved.
        if(selection.fragment.circleMarkersByPlace[route.id]==null || selection.fragment.circleMarkersByPlace[route.id]!!.isEmpty()) {
            f_2.a(resultMap[route.id])
                    .b(io.b.i.a_2.b())
                    .b(CastToArrayList)
                    .b(io.b.i.a_2.b())
                    .a(io.b.a.b.a_2.a())
                    .a(BusMarkerFactory(this))
        } else {
            // Each element is cast to tracking data and moved one by one. Errors go to
            // PrintStackTraceConsumer.
            f_2.a(resultMap[route.id])
                    .a(ArrayListCast)
                    .b(BusRouteCast)
                    .b(io.b.i.a_2.b())
                    .a(io.b.a.b.a_2.a())
                    .a(BusMarkerMover(this),PrintStackTraceConsumer)
        }
    }

}
