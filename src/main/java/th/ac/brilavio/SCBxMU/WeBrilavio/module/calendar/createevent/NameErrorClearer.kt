package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.view.View
import android.widget.EditText
import android.widget.TextView
import io.b.d.e_2
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds

internal class NameErrorClearer(private val i: CreateEventFragment2) : e_2<Any> {
    override fun a(p0: Any?) {
        // Throws if the emitted value is not a CharSequence; blank text leaves the error visible.
        if ((p0 as CharSequence).isNotBlank()) {
            // name is not blank
            val tvMessageError = i.findCachedViewById(ViewIds.tv_message_error) as TextView
            // INVISIBLE rather than GONE keeps the layout from shifting when the error hides.
            tvMessageError.visibility = View.INVISIBLE

            val edName = i.findCachedViewById(ViewIds.ed_name) as EditText
            edName.isSelected = false
        }
    }
}
