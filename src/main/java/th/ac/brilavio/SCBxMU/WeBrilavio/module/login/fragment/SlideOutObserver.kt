/*
 * Fired by the 4-second timer, slides the warning banner up by its own height over one second. For
 * example, a banner 120 px tall ends at y −120, and HideWarningAnimatorListener then hides it.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.fragment

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.university_login_oauth_fragment_layout.*

class SlideOutObserver(internal val listener: ShowWarningAnimatorListener) : Consumer<Any> {
    override fun accept(t: Any) {
        listener.fragment.rrl_parent_already_added.animate().run {
            y((-(listener.fragment.rrl_parent_already_added.height)).toFloat())
                    .setDuration(1000L).setListener(HideWarningAnimatorListener(this@SlideOutObserver))
            start()
        }

    }

}
