package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.b.d.e_2

object ErrorConsumer : e_2<Any> {

    /**
     * Fails with a cast error unless the value is a Throwable.
     */
    override fun a(t: Any) {
        (t as Throwable).printStackTrace()
    }

}
