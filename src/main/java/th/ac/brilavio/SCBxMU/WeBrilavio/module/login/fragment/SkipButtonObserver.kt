package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.fragment

import io.b.d.e_2

class SkipButtonObserver(private val fragment: MainLoginFragment) : e_2<Any> {
    override fun a(t: Any) {
        // Does nothing if no listener is set.
        fragment.platformLoginListener?.onSkipClicked()
    }
}
