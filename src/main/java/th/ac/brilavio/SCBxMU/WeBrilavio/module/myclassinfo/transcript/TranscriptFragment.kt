/*
 * Shows a transcript image from a ClassinfoMyTranscriptResponse in a zoomable PhotoView. On first
 * creation onCreate reads the response from the arguments; after recreation it reads it from saved
 * state. Both use the key transcriptData, and onSaveInstanceState writes the response back under
 * that key so it survives recreation. onViewCreated loads the response's transcript URL with
 * Glide. SavePictureCallback shows a success dialog when invoked with true.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.transcript

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassinfoMyTranscriptResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity.UniversityClassInfoActivity

class TranscriptFragment: Fragment() {
    companion object {}
    lateinit var activityMain: UniversityClassInfoActivity
    private var transcriptResponse: ClassinfoMyTranscriptResponse? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the host to be a UniversityClassInfoActivity; any other host makes
        // onCreate throw.
        activityMain = getActivity() as UniversityClassInfoActivity
        if(savedInstanceState == null) {
            // If there are no arguments or no parcelable under this key, transcriptResponse stays
            // null.
            transcriptResponse = arguments?.getParcelable("transcriptData") as ClassinfoMyTranscriptResponse?
        } else {
            transcriptResponse = savedInstanceState.getParcelable("transcriptData") as ClassinfoMyTranscriptResponse?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_trabscript, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("transcriptData", transcriptResponse)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the response or its data is null, Glide is given a null model for the PhotoView.
        Glide.with(activityMain).load(transcriptResponse?.data?.transcriptUrl).into(requireView().findViewById<PhotoView>(R.id.ptv_my_transcript)) ?: run {
            Glide.with(activityMain).load(R.drawable.ic_avatar).into(requireView().findViewById<PhotoView>(R.id.ptv_my_transcript))
        }
    }

    class SavePictureCallback(private val fragment: TranscriptFragment):(Boolean) -> Unit {
        override fun invoke(isSuccess: Boolean) {
            // A false result shows nothing.
            if(isSuccess) {
                val activity = fragment.activityMain
                // The dialog receives type 12 in its arguments. Errors from show, such as calling
                // it after the activity's state was saved, are caught and printed.
                try { MultiPurposeDialog().apply { arguments = Bundle().apply { putInt("DIALOG_TYPE", 12) } }.show(activity.supportFragmentManager,"createDialogSavePictureSuccess")}
                catch (e: Exception) { e.printStackTrace() }
            }
        }
    }
}
