/*
 * Receives a broadcast of bus positions grouped by route id and updates the markers of its one
 * route. It builds them on the first update and moves them on later ones. Both paths switch to the
 * main thread before touching the map. Each passes this loader on, so BusMarkerFactory and
 * BusMarkerMover reach the fragment and the route through it.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.reactivex.functions.Consumer
import io.reactivex.Observable
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Route

class RouteMarkerLoader(val selection: RouteSelectionLambda, val route: Route) : Consumer<Any> {

    override fun accept(stopsByRoute: Any) {
        @Suppress("UNCHECKED_CAST")
        val resultMap = stopsByRoute as HashMap<Int, ArrayList<HashMap<String, Any>>>
        // Without markers for this route they are created, otherwise the existing ones are moved.
        if(selection.fragment.circleMarkersByPlace[route.id]==null || selection.fragment.circleMarkersByPlace[route.id]!!.isEmpty()) {
            // The !! throws if the broadcast holds no entry for this route id.
            Observable.just(resultMap[route.id]!!)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(CastToArrayList)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(BusMarkerFactory(this))
        } else {
            // Each position is emitted on its own here, so one missing marker fails only the rest
            // of this stream.
            Observable.just(resultMap[route.id]!!)
                    .flatMapIterable(ArrayListCast)
                    .map(BusRouteCast)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(BusMarkerMover(this),PrintStackTraceConsumer)
        }
    }

}
