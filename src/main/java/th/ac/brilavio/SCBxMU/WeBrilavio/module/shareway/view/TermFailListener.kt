/*
 * OK callback for the terms-load failure dialog; pressing OK triggers no further action.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.shareway.view

import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog

internal class TermFailListener : MultiPurposeDialog.OnErrorOkListener {
    override fun onOk() {
    }
}
