/*
 * Holds a static helper that makes a BlurView blur the content of a given RelativeLayout with
 * RenderScriptBlur. The image view's drawable is used as the frame clear drawable. The view holder
 * itself adds nothing beyond wrapping its item view.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.f.a.a.c_2
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur

class BlurViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun applyBlur(blurView: BlurView?, viewGroup : RelativeLayout?, imageView: ImageView?) {
            // Silently does nothing when either the blur view or the layout is null; a null image
            // view just passes a null drawable.
            if(viewGroup != null && blurView != null) {
                var blurViewGroup = blurView
                        .setupWith(viewGroup)
                        .setFrameClearDrawable(imageView?.drawable)
                        .setBlurAlgorithm(RenderScriptBlur(c_2.a()))
                        .b()
                blurViewGroup.a()
            }
        }
    }

}
