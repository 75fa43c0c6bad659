/*
 * An Action whose run does nothing, for places needing a completion callback.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import io.reactivex.functions.Action

internal object NoOpAction : Action {
    override fun run() {
        // No-op
    }
}
