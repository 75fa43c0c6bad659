/*
 * Shows a list of AvailabeCourse items in a RecyclerView, one CourseViewHolder per item inflated
 * from classinfo_search_list_item. The caller sets courses and onCourseClick. getItemCount reports
 * zero while courses is null. Each bind fills in the subject code and the Thai and English names,
 * then sends throttled taps on the row to the click handler read at bind time.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter2

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.classinfo_search_list_item.view.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AvailabeCourse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity.ClassInfoSearchCourseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter.CourseViewHolder

class CourseListAdapter(private val activity: ClassInfoSearchCourseActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null counts as empty. After replacing the list the caller must notify the adapter, since the
     * plain property setter does nothing else.
     */
    var courses: List<AvailabeCourse>? = null
    var onCourseClick: ((AvailabeCourse) -> Unit)? = null

    override fun getItemCount(): Int {
        return courses?.size ?: 0
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CourseViewHolder) {
            // The non-null assertion relies on getItemCount returning 0 while courses is null, so
            // no bind happens then.
            val course = courses!![position]
            // The handler is read once per bind, so a handler set later only reaches rows bound
            // afterwards.
            val onClick = onCourseClick

            holder.itemView.run {

                // A missing subject sets null text on all three fields, which leaves them blank.
                tv_subject_code.text = course.subject?.code
                tv_subject_name_th.text = course.subject?.nameTh
                tv_subject_name_en.text = course.subject?.nameEn

                // Ignore repeated taps within the throttle window
                RxView.clicks(holder.itemView)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe { onClick?.invoke(course) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.classinfo_search_list_item, parent, false)
        return CourseViewHolder(view)

    }
}
