/*
 * Toggles the bus map when the bus floating action button fires. The button's selected flag holds
 * the on/off state, and the bus list follows it. Switching on connects the socket, and switching
 * off removes the route circle markers through an Rx chain. The fragment's view must exist,
 * because each lookup uses !!.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.SocketIOUtils

class BusMapToggleConsumer(val fragment : UniversityMapFragment ) : Consumer<Any> {

    override fun accept(t: Any) {
        val fab_bus_map = fragment.view!!.findViewById<FloatingActionButton>(ViewIds.fab_bus_map)
        // Flipping isSelected is the only toggle state, so reading it back gives the new state.
        fab_bus_map.isSelected = !fab_bus_map.isSelected
        val isToggle = fab_bus_map.isSelected
        UniversityMapFragment.setViewVisible(isToggle, fragment.view!!.findViewById<RecyclerView>(ViewIds.rl_list_bus))
        val tv_bus_stop = fragment.view!!.findViewById<TextView>(ViewIds.tv_bus_stop)
        if (tv_bus_stop.isShown) {
            fragment.hideBusSeparator()
        }
        if (fab_bus_map.isSelected) {
            if (SocketIOUtils.getInstance().socket != null)   SocketIOUtils.getInstance().socket?.connect()
        } else {
            // Flattens circleMarkersByPlace, maps each item through RemoveMarkerFunction and
            // passes the results to ResetMarkerMap.
            io.reactivex.Observable.just(fragment.circleMarkersByPlace).flatMapIterable(FlattenRouteMarkers).map(RemoveMarkerFunction).subscribe(ResetMarkerMap(this))
        }
    }
}
