package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.b.d.e_2

/**
 * Accepts any item, including null, and ignores it.
 */
internal object NoOpItemConsumer : e_2<Any> {
    override fun a(t1: Any?) {

    }
}
