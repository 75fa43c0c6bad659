/*
 * Animator listener that applies a stored fill color and image resource to the given views when
 * the animation ends.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import android.animation.Animator
import android.widget.ImageView

import com.github.pavlospt.CircleView

class FlipAnimatorListener(
    private val view: CircleView,
    private val fillColor: Int,
    private val imageView: ImageView,
    private val imageResId: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    /**
     * Only this callback touches the views, so the swap happens at the end of the animation.
     */
    override fun onAnimationEnd(animator: Animator) {
        view.fillColor = fillColor
        imageView.setImageResource(imageResId)
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
