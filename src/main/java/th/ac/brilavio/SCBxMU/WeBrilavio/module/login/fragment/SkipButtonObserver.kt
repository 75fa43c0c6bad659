/*
 * Passes each debounced skip click to MainLoginFragment's platformLoginListener, and does nothing
 * if no listener is set.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.fragment

import io.reactivex.functions.Consumer

class SkipButtonObserver(private val fragment: MainLoginFragment) : Consumer<Any> {
    override fun accept(t: Any) {
        fragment.platformLoginListener?.onSkipClicked()
    }
}
