/*
 * Folds three boolean values into one result, true only when every input is true.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.reactivex.functions.Function3

internal object AllTrueCombiner : Function3<Boolean, Boolean, Boolean, Boolean> {
    override fun apply(t1: Boolean, t2: Boolean, t3: Boolean): Boolean {
        return t1 && t2 && t3
    }
}
