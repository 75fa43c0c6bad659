/*
 * Shared button callback for MaterialDialog that ignores the click, where DismissDialogListener
 * would dismiss the dialog.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object NoOpDialogCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // No-op
    }
}
