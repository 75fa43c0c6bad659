/*
 * Declares the presenter and view pair for the emergency directory. The presenter runs searches,
 * and the view toggles a loading state and shows the resulting DirectoryResponse.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryResponse

class EmergencyContract {
    interface EmergencyPresenter : MvpPresenter<EmergencyView> {
        fun search(cs: CharSequence, position: Int?, start: Int, end: Int)
    }

    interface EmergencyView : MvpView {
        fun getContext(): android.content.Context
        fun hideLoading()
        fun showEmergency(response: DirectoryResponse)
        fun showLoading()
    }
}
