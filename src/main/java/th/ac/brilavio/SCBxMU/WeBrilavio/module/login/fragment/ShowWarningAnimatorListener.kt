/*
 * Drives the visible phase of the warning banner. It shows the banner when the slide-in starts.
 * When the slide-in ends, it starts a 4-second timer whose tick, delivered on the main thread,
 * hands off to SlideOutObserver.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.fragment

import android.animation.Animator
import android.view.View

import io.reactivex.Observable

import kotlinx.android.synthetic.main.university_login_oauth_fragment_layout.*

import java.util.concurrent.TimeUnit

class ShowWarningAnimatorListener(internal val fragment: MainLoginFragment) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
        System.out
    }

    override fun onAnimationEnd(animation: Animator?) {
        System.out
        val d = Observable.timer(4L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SlideOutObserver(this@ShowWarningAnimatorListener))
        // Kept in the fragment's disposables, so onPause clears the pending timer and leaves the
        // banner where it is.
        fragment.disposables.add(d)
    }

    override fun onAnimationCancel(animation: Animator?) {
        System.out
    }

    override fun onAnimationStart(animation: Animator?) {
        System.out
        fragment.rrl_parent_already_added.visibility = View.VISIBLE
    }
}
