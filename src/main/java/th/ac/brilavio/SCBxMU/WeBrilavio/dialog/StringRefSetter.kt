/*
 * Stores each string it is invoked with into the shared ObjectRef, overwriting the previous value.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import kotlin.jvm.internal.Ref

internal class StringRefSetter(private val ref: Ref.ObjectRef<String>) : (String) -> Unit {
    override fun invoke(s: String) {
        ref.element = s
    }
}
