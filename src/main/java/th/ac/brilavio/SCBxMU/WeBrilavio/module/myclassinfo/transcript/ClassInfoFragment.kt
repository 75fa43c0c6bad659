/*
 * Shows the student's profile header and a per-year list of registered courses, and puts the
 * transcript behind a verification dialog that takes two values. Course data arrives as the
 * "courseData" argument, survives recreation through the saved state, and feeds the
 * SemesterAdapter once the view exists. Tapping the transcript button opens a MultiPurposeDialog
 * whose verify callback sends both values to the TranscriptPresenter. A failure raises
 * incorrectCount and a success dismisses the dialog. Past the failure limit the dialog is locked
 * until a BaseActivity timer finishes, reaching the dialog through UniversityPrefs.profileSource,
 * while the showTranscript view callback swaps in a TranscriptFragment.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.transcript

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

import java.util.concurrent.TimeUnit

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassInfoRegisterCourseResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassinfoMyTranscriptResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity.UniversityClassInfoActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter2.SemesterAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.contract.TranscriptContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.presenter.TranscriptPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class ClassInfoFragment : BaseMvpFragment<TranscriptContract.TranscriptView, TranscriptContract.TranscriptPresenter>(),
    TranscriptContract.TranscriptView {

    /**
     * Set only in onCreate by casting the host activity, so any use before onCreate throws, and
     * hosting this fragment in another activity type fails with a ClassCastException.
     */
    lateinit var activityMain: UniversityClassInfoActivity

    lateinit var classInfoListAdapter: SemesterAdapter
    lateinit var realm: Realm
    /**
     * Filled from UniversityPrefs.profileSource inside the lock timer, so it refers to the dialog
     * most recently shown from the transcript button.
     */
    var transcriptDialog: MultiPurposeDialog? = null

    private var courseData: ClassInfoRegisterCourseResponse? = null
    /**
     * Built with the fragment and handed out by createPresenter, so the base class and this class
     * share one presenter instance.
     */
    val presenter: TranscriptContract.TranscriptPresenter = TranscriptPresenter()

    override fun createPresenter() = presenter

    // Failed transcript attempts; reset once the block timer starts
    var incorrectCount = 1

    /**
     * Changes the host toolbar from search mode to save mode and retitles it before showing the
     * transcript screen.
     */
    override fun showTranscript(transripList: ClassinfoMyTranscriptResponse) {
        activityMain.findViewById<ImageView>(R.id.imv_classinfo_search).visibility = View.GONE
        activityMain.findViewById<TextView>(R.id.tv_classin_save).visibility =
            View.VISIBLE
        activityMain.findViewById<TextView>(R.id.tv_class_info).text =
            activityMain.getString(R.string.classinfo_my_transcript)
        callHandleFragMentTransaction(transripList)
    }

    /**
     * Wraps the received response in a new TranscriptFragment under the "transcriptData" key and
     * replaces the host's content container with it.
     */
    private fun callHandleFragMentTransaction(transripList: ClassinfoMyTranscriptResponse) {
        fun FragmentTransaction.handlebundle() {

            val i = TranscriptFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("transcriptData", transripList)
                }
            }
            replace(activityMain.findViewById<FrameLayout>(R.id.content_container).id, i, "MyTrabscriptFragment")


            // Back stack entry lets the back button return from the transcript to this class info
            // screen.
            addToBackStack(null)
        }

        activityMain.supportFragmentManager.beginTransaction().apply {
            handlebundle()
        }.commit()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityMain = baseActivity as UniversityClassInfoActivity
        classInfoListAdapter = SemesterAdapter(activityMain)
        realm = Realm.getDefaultInstance()
        // On first creation the data comes from the newInstance arguments; after recreation the
        // copy written in onSaveInstanceState is used instead.
        if (savedInstanceState == null) {
            courseData = arguments?.getParcelable("courseData")
        } else {
            courseData = savedInstanceState.getParcelable("courseData")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val inflateView = inflater.inflate(R.layout.my_clasinfo_layout_fragment, container, false)
        // Attach here and detach in onDestroyView tie the presenter to the lifetime of the view,
        // not of the fragment.
        presenter.attachView(this)
        return inflateView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key onCreate reads, so the course list can be rebuilt after the
        // process or configuration is recreated.
        outState.putParcelable("courseData", courseData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-blank profileText is loaded as the avatar image source; otherwise the visitor
        // drawable is used, circle-cropped in both cases.
        if (!UniversityRealmUtils.getInstance()
                .profileText.isBlank()
        )
            Glide.with(context!!)
                .load(UniversityRealmUtils.getInstance().profileText)
                .apply(RequestOptions.circleCropTransform()) // Applying the transform
                .into(requireView().findViewById<AdjustableImageView>(R.id.imv_avatar))
        else
            Glide.with(this).load(R.drawable.ic_visitor_university)
                .apply(RequestOptions.circleCropTransform()) // Applying the transform
                .into(requireView().findViewById<AdjustableImageView>(R.id.imv_avatar))

        requireView().findViewById<TextView>(R.id.tv_pre_classinfo_name_th).text =
            "${UniversityRealmUtils.getInstance().userProfile?.titleNameTh} ${UniversityRealmUtils.getInstance().userProfile?.firstNameTh} ${UniversityRealmUtils.getInstance().userProfile?.lastNameTh}"
        requireView().findViewById<TextView>(R.id.tv_pre_classinfo_name_en).text =
            "${UniversityRealmUtils.getInstance().userProfile?.titleNameEn} ${UniversityRealmUtils.getInstance().userProfile?.firstNameEn} ${UniversityRealmUtils.getInstance().userProfile?.lastNameEn}"
        requireView().findViewById<TextView>(R.id.tv_faculty).text =
            UniversityRealmUtils.getInstance().extractTermServiceProfileText(activityMain)
        requireView().findViewById<RecyclerView>(R.id.rc_class_info_year).layoutManager =
            LinearLayoutManager(activityMain)
        requireView().findViewById<RecyclerView>(R.id.rc_class_info_year)
            .setHasFixedSize(true)
        // Years are given to the adapter before it is attached, and may be null when courseData or
        // its data is missing.
        classInfoListAdapter.years = courseData?.data?.years
        requireView().findViewById<RecyclerView>(R.id.rc_class_info_year).adapter =
            classInfoListAdapter

        // throttleFirst lets through the first tap and drops further taps for 500 ms, so a quick
        // double tap cannot open two dialogs.
        RxView.clicks(requireView().findViewById<Button>(R.id.btn_my_transcript)).throttleFirst(
            500, TimeUnit.MILLISECONDS
        )
            .subscribe {

                val title = getString(R.string.text_default_title_2factoty_transcript)
                val validateListener = object : MultiPurposeDialog.OnVerifyListener {
                    override fun onVerify(
                        firstValue: String,
                        secondValue: String,
                        m: MultiPurposeDialog,
                        tv: TextView,
                        btn: Button,
                        editeText: EditText,
                        _editeText: EditText,
                        il: LinearLayout
                    ) {
                        val modulewithpassword =
                            firstValue
                        val axWemuPassword = secondValue

                        // After five failed attempts, block input until the timer completes
                        if (incorrectCount > 4) {
                            incorrectCount = 0
                            // Each value the timer emits is saved to dialogMyTranscriptPref, and
                            // the stored dialog is told to refresh its enabled state while the
                            // banned message is shown. Errors are ignored, and completion hides
                            // the message.
                            BaseActivity.thirtySecondTimer().observeOn(AndroidSchedulers.mainThread()).subscribe({
                                System.out.println(it)
                                UniversityPrefs.getInstance().dialogMyTranscriptPref = it
                                try {
                                    transcriptDialog =
                                        UniversityPrefs.getInstance().profileSource
                                    System.out.println("updateViewButton ${transcriptDialog}")

                                    transcriptDialog?.let {
                                        System.out.println("updateViewButton2")

                                        tv.text =
                                            activityMain.getString(R.string.classinfo_my_transcript_banned)
                                                .toString()
                                        it.updateTranscriptEnabledState()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }, {
                            }, {
                                tv.visibility = View.INVISIBLE
                            })
                            // Returning here means a blocked verify never reaches the presenter,
                            // so it cannot raise the count or dismiss the dialog.
                            return
                        }

                        // Editing either field back to non-blank text re-enables the button and
                        // the container and hides the error, undoing the lock set on failure.
                        RxTextView.textChanges(_editeText).subscribe({
                            if (!it.isBlank()) {
                                btn.isEnabled = true
                                il.isEnabled = true
                                tv.visibility = View.INVISIBLE
                            }
                        })
                        RxTextView.textChanges(editeText).subscribe({
                            if (!it.isBlank()) {
                                btn.isEnabled = true
                                il.isEnabled = true
                                tv.visibility = View.INVISIBLE
                            }
                        })
                        // The two entered values go to the presenter in the order the dialog
                        // supplied them; the callback tells only whether the request succeeded.
                        presenter.requestTranscript(modulewithpassword, axWemuPassword) { isSuccess ->
                            when (isSuccess) {
                                false -> {
                                    // A failure disables the button and the input container until
                                    // the user edits a field, which forces a change before the
                                    // next try.
                                    incorrectCount++
                                    il.isEnabled = false
                                    btn.isEnabled = false
                                    System.out.println("count : $incorrectCount")
                                    tv.visibility = View.VISIBLE
                                    tv.text =
                                        activityMain.getString(R.string.classinfo_my_transcript_incorrect)
                                            .toString()
                                }
                                true -> {
                                    // Only a successful request closes the dialog, leaving the
                                    // transcript display to showTranscript.
                                    m.dismiss()
                                }
                            }
                        }
                    }
                }
                try {
                    // The dialog receives the verify listener before it is shown, so the first
                    // verify tap already runs the counting logic above.
                    MultiPurposeDialog().apply {

                        verifyListener = validateListener
                    }?.apply {

                        val bundle = Bundle().apply {

                            // The dialog reads its type and title from these arguments.
                            putInt("DIALOG_TYPE", 10)
                            putString(
                                "title",
                                title
                            )
                        }
                        this.arguments = bundle

                        show(activityMain.supportFragmentManager, "createTranscript2Factory")
                        // Stored after show so the lock timer can find this dialog again through
                        // UniversityPrefs.
                        UniversityPrefs.getInstance().profileSource = this
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


    }


    companion object {
        /** The class info page for these registered courses (argument "courseData"). */
        fun newInstance(courseData: ClassInfoRegisterCourseResponse?): ClassInfoFragment = ClassInfoFragment().apply {
            // A null courseData is stored as is, and onViewCreated then gives the adapter null
            // years.
            arguments = Bundle().apply { putParcelable("courseData", courseData) }
        }
    }
}
