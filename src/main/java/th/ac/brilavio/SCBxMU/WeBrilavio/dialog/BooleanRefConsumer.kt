/*
 * Writes each received boolean into the shared BooleanRef, each value replacing the one before it.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class BooleanRefConsumer(private val ref: Ref.BooleanRef) : Consumer<Boolean> {
    override fun accept(t1: Boolean) {
        ref.element = t1
    }
}
