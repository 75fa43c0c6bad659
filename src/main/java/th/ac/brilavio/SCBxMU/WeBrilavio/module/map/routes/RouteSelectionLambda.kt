/*
 * Shows or hides one bus route on the map when its toggle changes, passing the flag to drawRoute.
 * Showing subscribes to the route's socket broadcast and feeds each update to RouteMarkerLoader on
 * the main thread. Hiding stops that broadcast and removes the route's markers.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.reactivex.Observable
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Route
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UniversityBusRoute
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.SocketIOUtils

class RouteSelectionLambda(val fragment: UniversityMapFragment, private val busRoute: UniversityBusRoute) : (Route, Boolean) -> Unit {

    override fun invoke(route: Route, isShown: Boolean) {
        fragment.activityMain
        fragment.mapPresenter.drawRoute(route, isShown)
        if(isShown) {
            // The event name is boradcast plus the route id, for example boradcast4; a null
            // flowable skips the subscription.
            SocketIOUtils.getInstance().eventOnBoradcastRouteFlowable("boradcast${route.id}",busRoute.data.routes,route.id)
                    ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    ?.subscribe(RouteMarkerLoader(this, route),PrintErrorConsumer)
        } else {
            // Stop receiving this route's broadcasts, then remove its markers.
            SocketIOUtils.getInstance().socket?.off("boradcast${route.id}")

            Observable.just(fragment.circleMarkersByPlace)
                    .flatMapIterable(CopyRouteMarkers(route))
                    .map(MarkerRemover)
                    .subscribe(ClearRouteMarkers(this, route))
        }
    }

}
