package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.b.d.e_2

class ResetMarkerMap(private val toggle: BusMapToggleConsumer) : e_2<Any> {

    override fun a(p0: Any) {
        // Replaces the whole map, so lists already taken from the old map are left unchanged.
        toggle.fragment.circleMarkersByPlace = HashMap()
    }

}
