/*
 * OK listener whose onOk does nothing, for dialogs that need one.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog

class NoopListenerO : MultiPurposeDialog.OnErrorOkListener {

    override fun onOk() {
    }
}
