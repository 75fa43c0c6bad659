/*
 * Wraps a list row view and defines a click consumer that hands its bound instructor to an
 * optional callback whenever it receives an event, ignoring the event's value.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Instructor

class InstructorViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    class InstructorClickConsumer<T>(
        private val holder: InstructorViewHolder,
        private val instructor: Instructor,
        private val function: ((Instructor) -> Unit)?
    ) : Consumer<Any> {
        override fun accept(value: Any) {
            this.function?.invoke(instructor)
        }
    }
}
