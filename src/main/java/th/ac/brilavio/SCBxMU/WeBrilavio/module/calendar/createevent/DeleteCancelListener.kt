/*
 * Cancel callback for the delete-event dialog, which closes with no further action.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object DeleteCancelListener : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // do nothing
    }
}
