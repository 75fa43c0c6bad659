/*
 * Declares the presenter and view pair for the directory list. The view shows a DirectoryResponse,
 * and the presenter handles tab choice, opening an entry through UniversityDirectoryActivity, and
 * filtering.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Directory
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity.UniversityDirectoryActivity

class DirectoryListContract {
    interface DirectoryListPresenter : MvpPresenter<DirectoryListView> {
        fun onTabSelected(index: Int)
        fun openDirectory(activity: UniversityDirectoryActivity, universityDirectory: Directory)
        /**
         * Returns the entries of the response that match the given text, as an ArrayList.
         */
        fun filterDirectories(response: DirectoryResponse, cs: CharSequence): ArrayList<Directory>
    }

    interface DirectoryListView : MvpView {
        fun getContext(): android.content.Context
        fun showDirectories(response: DirectoryResponse)
    }
}
