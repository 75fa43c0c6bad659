package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.b.d.e_2
import kotlin.jvm.internal.Ref

/**
 * Copies each received Boolean into the shared ref so the caller can read the latest value after
 * the stream emits.
 */
internal class BooleanRefConsumer(private val ref: Ref.BooleanRef) : e_2<Boolean> {
    override fun a(t1: Boolean) {
        ref.element = t1
    }
}
