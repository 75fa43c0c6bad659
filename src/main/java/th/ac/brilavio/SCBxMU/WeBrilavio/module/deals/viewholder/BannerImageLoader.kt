/*
 * Loads each banner's image string into its ImageView through Glide, center-cropped; a null
 * context or view throws at the non-null assertions.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yyydjk.library.BannerLayout

class BannerImageLoader: BannerLayout.ImageLoader {
    override fun displayImage(context: Context?, s: String?, view: ImageView?) {
        Glide.with(context!!).load(s)
            .apply(RequestOptions().centerCrop())
            .into(view!!);
    }
}
