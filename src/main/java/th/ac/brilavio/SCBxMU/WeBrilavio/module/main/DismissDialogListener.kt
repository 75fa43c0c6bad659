/*
 * Single shared dialog button callback whose only effect is dismissing the dialog that was
 * clicked.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object DismissDialogListener : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
