package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.reactivex.functions.Function

object CastToArrayList : Function<Any, Any> {

    /**
     * Unchecked cast; a wrong element type only fails later, when elements are read.
     */
    override fun apply(p0: Any): Any {
        @Suppress("UNCHECKED_CAST")
        return p0 as ArrayList<HashMap<String, Any>>
    }

}
