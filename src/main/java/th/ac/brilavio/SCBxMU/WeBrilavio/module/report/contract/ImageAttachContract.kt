/*
 * Declares the image-attach pair: the presenter takes a Context and a nullable list of image
 * strings, and the view shows or clears them.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

class ImageAttachContract {

    interface View2 : MvpView {
        fun showImages(images: ArrayList<String>?)
        fun clearImages()
    }

    interface Presenter : MvpPresenter<View2> {
        fun attachImages(context: Context, images: ArrayList<String>?)
    }

}
