package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.b.d.e_2

/**
 * Accepts any value, including null, and does nothing with it.
 */
internal object NoOpConsumer : e_2<Any> {
    override fun a(t1: Any?) {

    }
}
