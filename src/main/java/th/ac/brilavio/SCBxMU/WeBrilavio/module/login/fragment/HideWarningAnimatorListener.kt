/*
 * Ends the warning banner's slide-out. When the animation that SlideOutObserver starts finishes,
 * the MainLoginFragment banner reached through that observer is set to GONE. Repeat, cancel and
 * start are ignored.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.fragment

import android.animation.Animator
import android.view.View

import kotlinx.android.synthetic.main.university_login_oauth_fragment_layout.*

class HideWarningAnimatorListener(private val slideOutObserver: SlideOutObserver) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        slideOutObserver.listener.fragment.rrl_parent_already_added.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {

    }

}
