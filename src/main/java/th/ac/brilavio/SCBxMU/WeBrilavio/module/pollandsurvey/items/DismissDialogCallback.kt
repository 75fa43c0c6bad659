/*
 * Closes whichever Material dialog fired the button click; as a stateless object, one instance can
 * serve every dialog.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.items

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object DismissDialogCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(materialDialog: MaterialDialog, which: DialogAction) {
        materialDialog.dismiss()
    }
}
