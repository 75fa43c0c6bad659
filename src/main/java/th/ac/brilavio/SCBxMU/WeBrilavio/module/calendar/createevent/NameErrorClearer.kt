package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.view.View
import android.widget.EditText
import android.widget.TextView
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds

internal class NameErrorClearer(private val i: CreateEventFragment2) : Consumer<Any> {
    override fun accept(p0: Any?) {
        // Throws if the emitted value is not a CharSequence; blank text leaves the error visible.
        if ((p0 as CharSequence).isNotBlank()) {
            // name is not blank
            val tvMessageError = i.findCachedView(ViewIds.tv_message_error) as TextView
            // INVISIBLE rather than GONE keeps the layout from shifting when the error hides.
            tvMessageError.visibility = View.INVISIBLE

            val edName = i.findCachedView(ViewIds.ed_name) as EditText
            edName.isSelected = false
        }
    }
}
