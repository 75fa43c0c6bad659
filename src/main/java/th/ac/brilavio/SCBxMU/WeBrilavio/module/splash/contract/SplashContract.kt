package th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2

class SplashContract {

    /**
     * The splash screen can show an error, offer a retry, or move on to the next screen.
     */
    interface View2 : c_2 {
        fun showError()
        fun navigateNext()
        fun showRetry()
    }

    interface Presenter : a_2<View2> {
        /**
         * Presenter attached to a View2 starts the splash loading.
         */
        fun loadData()
    }
}
