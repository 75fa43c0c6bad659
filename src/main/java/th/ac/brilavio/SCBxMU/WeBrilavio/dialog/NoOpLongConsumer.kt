package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.b.d.e_2

/**
 * Reads the number as a Long and discards it, so emissions are consumed with no effect.
 */
internal object NoOpLongConsumer : e_2<Number> {
    override fun a(t1: Number) {
        t1.toLong()
    }
}
