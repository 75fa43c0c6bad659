/*
 * Dialog button callback that shows progress, resets poll state and then sends a logout request
 * with a timestamp, the Android ID read through UniversityPrefs and the user token.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.LogoutRequestModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

internal class LogoutDialogCallback(private val activity: UniversityMainActivity) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        activity.showProgress()
        UniversityPrefs.getInstance().resetPollState()
        activity.mainPresenter.logoutService(
                LogoutRequestModel(),
                UniversityPrefs.getInstance().currentTimestamp(),
                UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!),
                UniversityPrefs.getInstance().userTokenV2
        )
    }
}
