/*
 * Clears the name field's error state as soon as the emitted name text has non-whitespace content.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.view.View
import android.widget.EditText
import android.widget.TextView
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds

internal class NameErrorClearer(private val fragment: CreateEventFragment2) : Consumer<Any> {
    override fun accept(nameText: Any?) {
        // Text that is empty or only spaces, such as "  ", changes nothing and does not show the
        // error either. A null or non-CharSequence value makes the cast throw.
        if ((nameText as CharSequence).isNotBlank()) {
            // name is not blank
            val tvMessageError = fragment.findCachedView(ViewIds.tv_message_error) as TextView
            // INVISIBLE hides the message but keeps its space in the layout, so the form does not
            // shift.
            tvMessageError.visibility = View.INVISIBLE

            val edName = fragment.findCachedView(ViewIds.ed_name) as EditText
            // Clearing the selected flag drops the field's error look.
            edName.isSelected = false
        }
    }
}
