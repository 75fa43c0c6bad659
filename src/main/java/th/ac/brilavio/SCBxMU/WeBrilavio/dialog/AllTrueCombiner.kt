package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.b.d.g

/**
 * Returns true only when all three inputs are true, so any false input yields false.
 */
internal object AllTrueCombiner : g<Boolean, Boolean, Boolean, Boolean> {
    override fun a(t1: Boolean, t2: Boolean, t3: Boolean): Boolean {
        return t1 && t2 && t3
    }
}
