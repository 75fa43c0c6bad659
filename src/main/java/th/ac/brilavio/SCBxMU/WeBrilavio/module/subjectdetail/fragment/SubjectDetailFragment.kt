/*
 * Shows the subject detail layout, lets the user expand or collapse six course sections, and
 * passes back-arrow taps to the host activity. onAttach casts the host context to
 * CourseDetailCallBack, so every host must implement it. onViewCreated connects each section
 * header to its matching ExpandableLayout through the shared toggleLayout helper. It also
 * subscribes to back-arrow clicks, which reach the host through the stored callback. The presenter
 * is created with the fragment and given to the base class through createPresenter.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.subjectdetail.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import net.cachapa.expandablelayout.ExpandableLayout
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.subjectdetail.contract.SubjectDetailContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.subjectdetail.presenter.SubjectDetailPresenter
import java.util.concurrent.TimeUnit

class SubjectDetailFragment : BaseMvpFragment<SubjectDetailContract.SubjectDetailView, SubjectDetailContract.SubjectDetailPresenter>(), SubjectDetailContract.SubjectDetailView {

    /**
     * Contract the host must implement. Its one method runs when the back arrow is tapped, and the
     * shown activity finishes in response.
     */
    interface CourseDetailCallBack{
        fun showProgressBar()
    }

    /**
     * Set in onAttach. It stays nullable so the back-click handler skips the call with a safe call
     * if the callback is absent.
     */
    private var callback: CourseDetailCallBack? = null

    /**
     * Built when the fragment is constructed. createPresenter returns this same instance rather
     * than a new one.
     */
    private val presenter: SubjectDetailContract.SubjectDetailPresenter = SubjectDetailPresenter()

    override fun createPresenter(): SubjectDetailContract.SubjectDetailPresenter {
        return presenter
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast is checked only at runtime. A host that does not implement
        // CourseDetailCallBack, or a null context, makes this line throw.
        callback = context as CourseDetailCallBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.subject_detail_fragment_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each click looks up its ExpandableLayout again from the view passed in here. The six
        // header and section pairs follow the same pattern.
        view.findViewById<LinearLayout>(ResourceIds.ViewIds.ll_course_syllabus_parent).setOnClickListener {
            val expandLayout = view.findViewById<ExpandableLayout>(ResourceIds.ViewIds.expandable_course_syllabus)
            toggleLayout(expandLayout)
        }

        view.findViewById<LinearLayout>(ResourceIds.ViewIds.ll_course_grade_parent).setOnClickListener {
            val expandLayout = view.findViewById<ExpandableLayout>(ResourceIds.ViewIds.expandable_course_grading)
            toggleLayout(expandLayout)
        }

        view.findViewById<LinearLayout>(ResourceIds.ViewIds.ll_course_estimate_parent).setOnClickListener {
            val expandLayout = view.findViewById<ExpandableLayout>(ResourceIds.ViewIds.expandable_course_estimate)
            toggleLayout(expandLayout)
        }

        view.findViewById<LinearLayout>(ResourceIds.ViewIds.ll_course_meeting_parent).setOnClickListener {
            val expandLayout = view.findViewById<ExpandableLayout>(ResourceIds.ViewIds.expandable_course_meeting)
            toggleLayout(expandLayout)
        }

        view.findViewById<LinearLayout>(ResourceIds.ViewIds.ll_course_sheets_parent).setOnClickListener {
            val expandLayout = view.findViewById<ExpandableLayout>(ResourceIds.ViewIds.expandable_course_sheets)
            toggleLayout(expandLayout)
        }

        view.findViewById<LinearLayout>(ResourceIds.ViewIds.ll_course_outline_parent).setOnClickListener {
            val expandLayout = view.findViewById<ExpandableLayout>(ResourceIds.ViewIds.expandable_course_outline)
            toggleLayout(expandLayout)
        }

        // Back arrow tells the host to close this screen
        RxView.clicks(view.findViewById<ImageView>(ResourceIds.ViewIds.imv_back_subject_detail))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(Consumer<Any> {
                // throttleFirst lets only the first tap in each 500 ms window through. For
                // example, taps at 0, 200 and 600 ms give calls at 0 and 600 ms only.
                callback?.showProgressBar()
            })
    }

    companion object{
        /**
         * The activity uses this tag in its replace transaction, so the fragment can be found by
         * tag later.
         */
        const val SUBJECT_DETAIL_FRAGMENT_TAG = "SubjectDetailFragment"

        /**
         * Takes no arguments and sets none on the fragment.
         */
        fun newInstance() : SubjectDetailFragment{
            return SubjectDetailFragment()
        }

        /**
         * Flips the current state: an expanded layout collapses, and a collapsed one expands.
         */
        private fun toggleLayout(layout : ExpandableLayout){
            if(layout.isExpanded){
                layout.collapse()
            } else {
                layout.expand()
            }
        }
    }

}
