/*
 * Prints the stack trace of a stream error; RouteMarkerLoader uses it for its marker-moving
 * stream.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.reactivex.functions.Consumer

object PrintStackTraceConsumer : Consumer<Any> {

    override fun accept(error: Any) {
        @Suppress("UNCHECKED_CAST")
        (error as Throwable).printStackTrace()
    }

}
