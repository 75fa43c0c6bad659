package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Directory
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity.UniversityDirectoryActivity

class DirectoryListContract {
    interface DirectoryListPresenter : a_2<DirectoryListView> {
        fun onTabSelected(index: Int)
        /**
         * Takes the activity so the chosen entry can be opened through its navigation methods.
         */
        fun openDirectory(activity: UniversityDirectoryActivity, universityDirectory: Directory)
        /**
         * Returns a new list of directories matching the typed text, taken from the given
         * response.
         */
        fun filterDirectories(response: DirectoryResponse, cs: CharSequence): ArrayList<Directory>
    }

    interface DirectoryListView : c_2 {
        fun showDirectories(response: DirectoryResponse)
    }
}
