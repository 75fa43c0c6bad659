package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.items

import com.afollestad.materialdialogs.MaterialDialog

internal object DismissDialogCallback : MaterialDialog.i {
    /**
     * Only closes the dialog; no other action is taken on the button.
     */
    override fun a(materialDialog: MaterialDialog) {
        materialDialog.dismiss()
    }
}
