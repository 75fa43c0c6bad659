/*
 * Shows one course's detail inside UniversityClassInfoActivity. onCreate reads the AvailabeCourse
 * from arguments or saved state, onCreateView attaches the presenter, and onViewCreated shows
 * progress and asks the presenter to load the course by id. The answer arrives in
 * showCourseDetail, which fills the text views and instructor list and keeps the response. A click
 * on the overview row then swaps in SyllabusFragment with that response's syllabus URLs, and an
 * instructor click opens ClassInfoProfessorActivity.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.transcript

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView
import kotlinx.android.synthetic.main.activity_university_class_info.*
import kotlinx.android.synthetic.main.fragment_class_info_course_detail.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AvailabeCourse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassinfoCourseDetailResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter2.InstructorListAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity.ClassInfoProfessorActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity.UniversityClassInfoActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.contract.CourseDetailContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.presenter.CourseDetailPresenter

class CourseDetailFragment:BaseMvpFragment<CourseDetailContract.CourseDetailView, CourseDetailContract.CourseDetailPresenter>(), CourseDetailContract.CourseDetailView {
    lateinit var activityMain: UniversityClassInfoActivity
    private var availableCourse: AvailabeCourse? = null
    private val presenter: CourseDetailContract.CourseDetailPresenter = CourseDetailPresenter()
    /**
     * Last loaded response; it stays null until showCourseDetail runs, and the overview click
     * handler reads it.
     */
    var courseDetail: ClassinfoCourseDetailResponse? = null
    /**
     * Built in onCreate so that onViewCreated can set its click callback before any data arrives;
     * showCourseDetail only replaces its list.
     */
    lateinit var instructorDetail: InstructorListAdapter

    companion object {
        const val ARG_COURSE = "courseAvailable"

        /** The detail page of this course (argument ARG_COURSE). */
        fun newInstance(course: AvailabeCourse?): CourseDetailFragment = CourseDetailFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_COURSE, course) }
        }
    }

    override fun createPresenter(): CourseDetailContract.CourseDetailPresenter = presenter


    /**
     * Ends the progress started in onViewCreated, then expects data, data.course and
     * data.courseOverview to be present, since each is read with a non-null assertion.
     */
    override fun showCourseDetail(response: ClassinfoCourseDetailResponse) {
        activityMain.hideProgress()

        courseDetail = response

        val data = courseDetail!!.data!!

        val courseDetailSpec = data.course!!
        tv_course_subjectId.text = courseDetailSpec.subjectId
        tv_course_subjectNameTh.text = courseDetailSpec.subjectNameTh
        tv_course_subjectNameEn.text = courseDetailSpec.subjectNameEn

        tv_course_credits.text = courseDetailSpec.credits.toString()

        // Null entries are dropped; a null instructors list reaches the adapter as null.
        val instructors = data.instructors?.filterNotNull()
        instructorDetail.instructors = instructors

        // The layout manager and adapter are set again on every response rather than once when the
        // view is created.
        rc_instructor_list.layoutManager = LinearLayoutManager(activityMain)
        rc_instructor_list.setHasFixedSize(true)
        rc_instructor_list.adapter = instructorDetail

        val courseOverview = data.courseOverview!!
        tv_courseOverview_th.text = courseOverview.syllabusTh
        tv_courseOverview_en.text = courseOverview.syllabusEn

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityMain = host as UniversityClassInfoActivity
        instructorDetail = InstructorListAdapter(activityMain)

        // A fresh start reads the course from newInstance's arguments; a recreation reads the copy
        // that onSaveInstanceState wrote under the same key.
        if (savedInstanceState == null) {
            availableCourse = arguments?.getParcelable(ARG_COURSE)
        } else {
            availableCourse  = savedInstanceState?.getParcelable(ARG_COURSE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_COURSE, availableCourse)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fragment_class_info_course_detail, container, false)
        // Attached here, before onViewCreated triggers the load, so the response has a view to
        // reach; detached again in onDestroyView.
        presenter.attachView(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityMain.showProgress3()
        // A missing course or id passes null to the presenter.
        presenter.loadCourseDetail(availableCourse?.id)

        // throttleFirst lets the first click through and drops the rest for 500 ms: clicks at 0,
        // 200 and 600 ms open the syllabus at 0 and 600 only.
        RxView.clicks(ll_parent_coruse_overview)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    val act = activityMain
                    // A click before the detail has loaded finds courseDetail null and is
                    // ignored.
                    val courseOverview = courseDetail?.data?.courseOverview ?: return@subscribe
                    val syllabusUrl = courseOverview.syllabusUrl

                    // The activity's search and save controls are hidden and its title is switched
                    // to the syllabus heading before the fragment swap.
                    act.imv_classinfo_search.visibility = View.GONE
                    act.tv_classin_save.visibility = View.GONE
                    act.tv_class_info.text = act.getString(R.string.direct_info_course_syllabus)
                    // Replacing with addToBackStack lets Back return to this detail page.
                    act.supportFragmentManager.beginTransaction()
                            .replace(act.content_container.id, SyllabusFragment().apply {
                                arguments = Bundle().apply {
                                    putStringArrayList(SyllabusFragment.ARG_SYLLABUS, syllabusUrl)
                                }
                            }, "ClassInfoCourseSyllabusFragment")
                            .addToBackStack(null as String?)
                            .commit()
                })


        // Started from the activity rather than the fragment, so the result goes to the activity's
        // onActivityResult; the clicked instructor travels in the "instructor" extra.
        instructorDetail.onInstructorClick = {
            val act = activityMain
            val intent = Intent(act, ClassInfoProfessorActivity::class.java).apply {
                putExtra("instructor", it)
            }
            act.startActivityForResult(intent, 19)
        }
    }

}
