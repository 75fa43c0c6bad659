package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.b.d.f_2

object CastToArrayList : f_2<Any, Any> {

    /**
     * Unchecked cast; a wrong element type only fails later, when elements are read.
     */
    override fun a(p0: Any): Any {
        @Suppress("UNCHECKED_CAST")
        return p0 as ArrayList<HashMap<String, Any>>
    }

}
