/*
 * Shows one expandable card per academic year, each holding a nested list of that year's semesters
 * and courses. On bind it flattens the year into a row list for SemesterListAdapter. Each semester
 * gets a heading row, a column-title row and its course rows, and one closing row at the end
 * carries the year's credit total. Tapping the card expands or collapses the course list, and
 * tapping a course opens its details in the activity.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter2

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import net.cachapa.expandablelayout.ExpandableLayout
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base.TypeWrapper
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Year
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity.UniversityClassInfoActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.model.PageNumberModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.model.StudentIdModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.model.TranscriptRequestModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.CourseClassMapper
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * Covers the Disposable from the RxView subscription in onBindViewHolder, which is not kept.
 */
@SuppressLint("CheckResult")
class SemesterAdapter(private val activity : UniversityClassInfoActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null counts as zero items, so binding never runs without years.
     */
    var years : List<Year>? = null

    class SemesterViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return years?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int){
        if (viewHolder is SemesterViewHolder) {
            val year = years!![position]

            val itemView = viewHolder.itemView

            // Non-English display shows the Thai Buddhist Era year by adding 543; for example,
            // 2019 becomes 2562.
            val yearValue = if(UniversityPrefs.getInstance().isEnglishLanguage()) year.year else (year.year + 543)

            itemView.findViewById<TextView>(ViewIds.tv_course_syllabus).text = activity.getString(R.string.classinfo_academic_year) + " " + yearValue

            val imvToggleIcon = itemView.findViewById<ImageView>(ViewIds.imv_toggle_icon)
            // The icon's enabled flag marks the expanded state, starting off.
            imvToggleIcon.isEnabled = (false)

            // Summed through the mapper callback across all semesters, so it holds the year's
            // total rather than a per-semester one.
            var creditSum = 0

            val dataList = ArrayList<TypeWrapper>()

            for (i in 0 until year.semesters.size){

                val semester = year.semesters[i].no

                val semesterText = activity.getString(R.string.classinfo_semester_subject) + " " + semester + "/" + yearValue

                // The heading row reuses StudentIdModel, with studentId holding text such as
                // "<label> 1/2562".
                val semesterModel = StudentIdModel()
                semesterModel.studentId = semesterText
                dataList.add(semesterModel)

                val codeSubject = activity.getString(R.string.classinfo_code_subject)

                val courseSubject = activity.getString(R.string.classinfo_course_subject)

                val creditsSubject = activity.getString(R.string.classinfo_credits_subject)

                // Column titles reuse TranscriptRequestModel fields: studentId for code, birthDate
                // for course and name for credits.
                val titleModel = TranscriptRequestModel()
                titleModel.studentId = codeSubject
                titleModel.birthDate = courseSubject
                titleModel.name = creditsSubject
                dataList.add(titleModel)

                // Gets the calendar year, not the displayed one; each value the callback reports
                // is added to creditSum.
                val transcriptRequestModels = CourseClassMapper.toClassInfoList(year.semesters[i].courses, year.year, semester) {
                    creditSum += it
                }
                dataList.addAll(transcriptRequestModels)
            }

            // The closing row carries the credit total in pageNumber.
            val pageNumberModel = PageNumberModel()
            pageNumberModel.pageNumber = creditSum
            dataList.add(pageNumberModel)

            val semesterListAdapter = SemesterListAdapter(dataList, activity)

            itemView.findViewById<RecyclerView>(ViewIds.rc_semester_list).apply {
                layoutManager = LinearLayoutManager(activity)
                setHasFixedSize(true)
                adapter = semesterListAdapter
            }

            semesterListAdapter.onItemClick = {
                    course ->  activity.showCourseDetail(course, 1)
            }

            // throttleFirst keeps the first click and drops any others within 500 ms, so a double
            // tap toggles only once.
            RxView.clicks(itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> {
                if (itemView.findViewById<ExpandableLayout>(ViewIds.expandable_course_syllabus).isExpanded) {
                    itemView.findViewById<ExpandableLayout>(ViewIds.expandable_course_syllabus).collapse()
                    itemView.findViewById<ImageView>(ViewIds.imv_toggle_icon).isEnabled =(false)
                } else {
                    itemView.findViewById<ExpandableLayout>(ViewIds.expandable_course_syllabus).expand()
                    itemView.findViewById<ImageView>(ViewIds.imv_toggle_icon).isEnabled =(true)
                }
            })
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item itself.
        return SemesterViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.my_class_item_layout, viewGroup, false))
    }
}
