/*
 * Chains two confirmation dialogs for a menu item. Accepting the first dialog's terms builds a
 * term message from the response and shows a second, term-and-condition dialog. Accepting that one
 * shows the loading indicator and passes the stored menuData to the presenter's onMenuSelected.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import android.os.Bundle
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyDealTermAndConditionResponse

class TermsDialogAction(
    private val fragment: DirectMainFragment,
    private val response: MyDealTermAndConditionResponse,
    private val menuData: MenuData
) : MultiPurposeDialog.OnTermsAcceptListener {
    override fun onAcceptTerms() {
        val activityMain = fragment.activityMain
        val termMessage = fragment.presenter.buildTermMessage(response)
        val termListener = object : MultiPurposeDialog.OnTermAndConditionListener {
            // The loading indicator is shown before the presenter call, so it is already visible
            // while the selection is being handled.
            override fun onAcceptTermAndCondition() {
                fragment.showLoading2()
                fragment.presenter.onMenuSelected(menuData)
            }
        }

        try {
            val dialogTermAndCondition = MultiPurposeDialog()
            dialogTermAndCondition.setTermAndConditionListener(termListener)
            val bundle = Bundle()
            // Type 14 and the message key are what MultiPurposeDialog reads from its arguments to
            // pick this layout and its text.
            bundle.putInt("DIALOG_TYPE", 14)
            bundle.putString("TERMANDCONMESSAGE", termMessage)
            dialogTermAndCondition.setArguments(bundle)
            dialogTermAndCondition.show(activityMain.supportFragmentManager, "createDialogTermAndConditionMyDeal")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
