/*
 * Loads the file paths of all images in the device media store, newest first, and shows the ones
 * not already selected on the attached view. The cursor walk runs synchronously on the caller's
 * thread. The finished list then goes through an Observable that emits on the main thread, where
 * the filtering runs and the view is updated. The view is held from attachView until detachView
 * nulls it, and the safe calls drop results that arrive after detaching.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.presenter

import android.content.Context
import android.provider.MediaStore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.contract.ImageAttachContract

class ImagePickerPresenter : ImageAttachContract.Presenter {


    private var view: ImageAttachContract.View2? = null
    override fun detachView() {
        view = null
    }

    override fun attachView(view: ImageAttachContract.View2) {
        this.view = view
    }

    override fun attachImages(context: Context, selectedImages: ArrayList<String>?) {
        val listOfAllImages = arrayListOf<String>()
        val columns = arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )

        // The !! throws if the resolver returns a null cursor, and rows come back sorted by date
        // taken, descending.
        val cursor = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, "${MediaStore.Images.Media.DATE_TAKEN} DESC")!!
        val idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        while (cursor.moveToNext()) {
            listOfAllImages.add(cursor.getString(idx))
        }
        cursor.close()
        Observable.fromCallable(ImageListCallable(listOfAllImages))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    @Suppress("UNCHECKED_CAST")
                    val images = it as ArrayList<String>
                    val filteredImages = arrayListOf<String>()

                    // Leave out images that are already selected
                    for (path in images) {
                        // A null selectedImages gives null != true, so every path is kept.
                        if (selectedImages?.contains(path) != true) {
                            filteredImages.add(path)
                        }
                    }

                    view?.showImages(filteredImages)
                }, Consumer<Any> {
                    // On error, the view's images are cleared instead of being left unchanged.
                    view?.clearImages()
                })
    }


    /**
     * This only returns the list it was built with, so the work on the io scheduler is just this
     * hand-off.
     */
    private class ImageListCallable(private val images: ArrayList<String>) : Callable<Any> {
        override fun call(): ArrayList<String>? {
            return images
        }
    }


}
