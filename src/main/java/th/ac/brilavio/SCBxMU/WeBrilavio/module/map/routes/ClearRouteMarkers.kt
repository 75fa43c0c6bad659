/*
 * Empties the route's stored marker list, and a route with no entry is skipped.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Route

class ClearRouteMarkers(private val selection: RouteSelectionLambda, private val route: Route) : Consumer<Any> {

    override fun accept(ignored: Any) {
        // This runs once per removed marker, but the removal iterates a copy made by
        // CopyRouteMarkers, so clearing here does not cut that stream short.
        selection.fragment.circleMarkersByPlace[route.id]?.clear()
    }

}
