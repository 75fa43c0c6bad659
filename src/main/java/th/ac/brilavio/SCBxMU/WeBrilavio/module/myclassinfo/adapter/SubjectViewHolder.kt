/*
 * Wraps a list row view and defines a click consumer that, on any event, turns its bound search
 * model into a course object and hands that object to an optional callback.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AvailabeCourse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AvailabeSubject
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.model.CourseSearchModel

class SubjectViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

    class SubjectClickConsumer<T>(private val holder: SubjectViewHolder,
                                  private val model: CourseSearchModel,
                                  private val function: ((AvailabeCourse) ->  Unit)?) : Consumer<Any> {
        override fun accept(value: Any) {
            // Copies model fields into a new course and its nested subject; each null number
            // becomes -1 and each null text becomes an empty string, so the callback never sees
            // nulls in these fields.
            val availableCourse = AvailabeCourse().apply {
                id = model.academicYear ?: -1
                year = model.capacity ?: -1
                semester = model.endHour ?: -1
                subject = AvailabeSubject().apply {
                    code = model.courseName ?: ""
                    credits = model.startHour ?: -1
                    nameEn = model.room ?: ""
                    nameTh = model.instructor ?: ""
                }
            }

            this.function?.invoke(availableCourse)
        }
    }
}
