/*
 * Declares the presenter and view pair for the people screen. The presenter loads and searches
 * people and opens a person's detail, while the view shows people, their types and a progress
 * state.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Directory
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity.UniversityDirectoryActivity

class PeopleContract {
    interface PeoplePresenter : MvpPresenter<PeopleView> {
        fun searchPeople(cs: CharSequence)
        /**
         * Receives the hosting activity, which offers showPersonDetail for opening a person's
         * detail.
         */
        fun openPersonDetail(activity: UniversityDirectoryActivity, universityDirectory: Directory)
        fun loadPeople()
    }

    interface PeopleView : MvpView {
        fun getContext(): android.content.Context
        fun hideProgress()
        fun showPeople(response: DirectoryResponse)
        fun showPeopleTypes(response: DirectoryTypeResponse)
        fun showProgress()
    }
}
