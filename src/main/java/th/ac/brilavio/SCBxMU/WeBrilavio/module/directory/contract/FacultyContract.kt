/*
 * Declares the presenter and view pair for faculties. The presenter loads faculties for an
 * optional DirectoryType, and the view shows them as a DirectoryResponse.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryType

class FacultyContract {
    interface FacultyPresenter : MvpPresenter<FacultyView> {
        fun loadFaculties(type: DirectoryType?)
    }

    interface FacultyView : MvpView {
        fun getContext(): android.content.Context
        fun showFaculties(response: DirectoryResponse)
    }
}
