package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.app.core.util.ContextProvider
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur

/**
 * Blurs the given container with the image drawable as input; the chained calls and the local
 * variable are kept as they stand.
 */
class BlurViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun applyBlur(blurView: BlurView?, viewGroup : RelativeLayout?, imageView: ImageView?) {
            // Does nothing unless both views exist; a null imageView only makes the drawable
            // argument null.
            if(viewGroup != null && blurView != null) {
                var blurViewGroup = blurView
                        .a(viewGroup)
                        .a(imageView?.drawable)
                        .a(RenderScriptBlur(ContextProvider.getContext()))
                        .b()
                blurViewGroup.a()
            }
        }
    }

}
