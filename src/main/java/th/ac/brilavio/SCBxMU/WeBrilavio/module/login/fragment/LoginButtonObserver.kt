package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.fragment

import io.b.d.e_2

class LoginButtonObserver(private val fragment: MainLoginFragment) : e_2<Any> {

    override fun a(t: Any) {
        // Does nothing if the parent has not set the listener yet.
        fragment.platformLoginListener?.onLoginClicked()
    }

}
