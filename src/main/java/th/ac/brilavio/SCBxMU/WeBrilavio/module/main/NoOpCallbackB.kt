/*
 * OK listener for MultiPurposeDialog errors; pressing OK triggers no further action.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog

class NoOpCallbackB : MultiPurposeDialog.OnErrorOkListener {
    override fun onOk() {
        // No-op
    }
}
