/*
 * Swaps in an empty route-id marker map; markers already drawn stay on the map.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.reactivex.functions.Consumer

class ResetMarkerMap(private val toggle: BusMapToggleConsumer) : Consumer<Any> {

    override fun accept(ignored: Any) {
        toggle.fragment.circleMarkersByPlace = HashMap()
    }

}
