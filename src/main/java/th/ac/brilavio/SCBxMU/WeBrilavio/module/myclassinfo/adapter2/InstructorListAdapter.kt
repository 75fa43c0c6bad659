/*
 * Binds a list of Instructor records to rows inflated from course_detail_instructor_item, each
 * held by an InstructorViewHolder. The UniversityPrefs codeLang value picks the language of the
 * text. "en" selects the English title, name, faculty and major, and any other value selects the
 * Thai ones. The caller supplies instructors and onInstructorClick. Taps on a row reach the
 * handler at most once per 500 ms window.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter2

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.course_detail_instructor_item.view.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Instructor
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity.UniversityClassInfoActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter.InstructorViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class InstructorListAdapter(private val activityMain: UniversityClassInfoActivity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null is treated as an empty list by getItemCount, and it must be replaced before any row can
     * be bound.
     */
    var instructors: List<Instructor>? = null
    var onInstructorClick: ((Instructor) -> Unit)? = null

    override fun getItemCount(): Int {
        return instructors?.size ?: 0
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InstructorViewHolder) {
            // This is only reached when getItemCount was non-zero, which requires instructors to
            // be non-null.
            val instructor = instructors!![position]
            // The handler is captured here, so replacing onInstructorClick later does not affect
            // rows already bound.
            val onClick = onInstructorClick

            holder.itemView.run {
                // The language is read on every bind, so a changed preference shows only on rows
                // bound after the change.
                if (UniversityPrefs.getInstance().codeLang == "en") {
                    tv_instructors.text = instructor.titleEn + " " + instructor.nameEn
                    // A char space joins faculty and major, giving the same "faculty major" shape
                    // as the "title name" line above.
                    tv_instructors_faculty.text = instructor.facultyNameEn + ' ' + instructor.majorNameEn
                } else {
                    tv_instructors.text = instructor.titleTh + " " + instructor.nameTh
                    tv_instructors_faculty.text = instructor.facultyNameTh + ' ' + instructor.majorNameTh
                }
            }

            // Ignore repeated taps within the throttle window
            RxView.clicks(holder.itemView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe { onClick?.invoke(instructor) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.course_detail_instructor_item, parent, false)
        return InstructorViewHolder(view)
    }
}
