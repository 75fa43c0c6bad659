/*
 * Takes one photo with an external camera app and shows it in imv_capture. The camera opens as
 * soon as the view is first created. The picture is written to a file made by
 * UniversityPrefs.createImageFile and loaded from that file's URI when the camera reports success.
 * The retake view reopens the camera only after RxPermissions grants camera and storage access,
 * and cancelling the camera closes the host activity. photoURI links these steps: it is set before
 * the camera starts, read in onActivityResult, and kept across recreation in the saved instance
 * state.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_university_take_camera.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.UniversitySelectImageActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class UniversityTakeCameraFragment : Fragment() {

    /**
     * Built on first use, so the fragment must already be attached to an
     * UniversitySelectImageActivity or the cast throws.
     */
    val rxpermission: RxPermissions by lazy {
        RxPermissions(activity as UniversitySelectImageActivity)
    }

    /**
     * Holds the file the camera writes into; set before the camera starts and read again when its
     * result comes back.
     */
    var photoURI: Uri? = null

    private fun openCamera(): Unit {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build()) // Lets a file:// URI be handed to the camera app

        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Only start the flow when some app can handle the capture intent; otherwise nothing
        // happens.
        if (captureIntent.resolveActivity(activity?.packageManager!!) != null) {
            // The file is created on the io scheduler and the camera is started back on the main
            // thread. If the fragment has lost its context by the time the callable runs,
            // context!! throws and ErrorLogConsumer prints the error.
            io.reactivex.Observable.fromCallable { UniversityPrefs.instance.createImageFile(context!!) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ photo ->
                        photoURI = Uri.fromFile(photo)
                        // With EXTRA_OUTPUT set, the camera writes into this file, so
                        // onActivityResult reads photoURI and not the returned Intent.
                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        // The request code routes the result back to this fragment's
                        // onActivityResult.
                        startActivityForResult(captureIntent, ImageSoruceConstants.IMAGE_SOURCE_CAMERA)
                    }, ErrorLogConsumer)
        }
    }

    interface ImageSoruceConstants {
        companion object {
            /**
             * Matched in onActivityResult; results with any other request code are ignored there.
             */
            const val IMAGE_SOURCE_CAMERA = 142
        }
    }

    /**
     * On success the saved photo is shown from photoURI; on cancel the host activity closes, so
     * backing out of the camera leaves the screen entirely.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result codes other than RESULT_OK and RESULT_CANCELED fall through the inner when and
        // change nothing.
        when (requestCode) {
            ImageSoruceConstants.IMAGE_SOURCE_CAMERA -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // imv_capture is resolved from the fragment's view, so that view must
                        // still exist when the result arrives.
                        Glide.with(activity!!)
                                .load(photoURI)
                                .into(imv_capture)
                    }

                    Activity.RESULT_CANCELED -> {
                        (activity as UniversitySelectImageActivity).finish()
                    }

                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater!!.inflate(R.layout.fragment_university_take_camera, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that a recreated fragment can show the captured file again instead of reopening
        // the camera.
        outState.putParcelable("photoURI", photoURI)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved value wins; with no saved state the current field is kept as it is.
        photoURI = savedInstanceState?.getParcelable<Uri>("photoURI") ?: photoURI

        // Taps on retake closer than 500 ms apart are dropped, so a double tap asks for permission
        // only once.
        RxView.clicks(cv_retake)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(CameraPermissionRequest(this))
        // The camera opens when the view is first created, without asking for permissions first; only
        // retake goes through the permission request.
        if (savedInstanceState == null) {
            openCamera()
        } else if (photoURI != null) {
            // On recreation the camera is not reopened; the file captured earlier is shown if a
            // URI was recorded.
            Glide.with(activity!!)
                    .load(photoURI)
                    .into(imv_capture)
        }
    }

    /**
     * Asks for camera and storage access on each retake tap and opens the camera only if both are
     * granted.
     */
    class CameraPermissionRequest(val fragment: UniversityTakeCameraFragment) : Consumer<Any> {
        override fun accept(t: Any) {
            // Each accepted tap starts its own request, and the single Boolean result goes to
            // PermissionResultConsumer.
            fragment.rxpermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(PermissionResultConsumer(this))
        }

        /**
         * Holds the request only to reach its fragment. A false result, meaning one of the two
         * permissions was refused, does nothing and shows no message.
         */
        class PermissionResultConsumer(val request: CameraPermissionRequest) : Consumer<Any> {
            override fun accept(t: Any) {
                // RxPermissions emits true only when every requested permission was granted.
                if (t as Boolean) {
                    request.fragment.openCamera()
                }
            }
        }
    }


    /**
     * Errors from creating the image file are only printed; the camera does not open and the user
     * gets no message.
     */
    object ErrorLogConsumer : Consumer<Any> {
        override fun accept(t: Any) {
            // subscribe delivers only Throwables on its error path, so this cast holds where the
            // object is used as an error consumer.
            t as Throwable
            t.printStackTrace()
        }
    }
}
