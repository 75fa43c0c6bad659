/*
 * Wraps a list row view and defines a click consumer that, on any event, passes its bound course
 * to an optional callback and ignores the event's value.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AvailabeCourse

class CourseViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

    class CourseClickConsumer<T>(private val holder: CourseViewHolder, private val model: AvailabeCourse, private val function: ((AvailabeCourse) ->  Unit)?) : Consumer<Any> {
        override fun accept(value: Any) {
            this.function?.invoke(model)
        }
    }


}
