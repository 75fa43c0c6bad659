package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryType

class FacultyContract {
    interface FacultyPresenter : a_2<FacultyView> {
        /**
         * Loads the faculties of one directory type; results reach the view through showFaculties.
         */
        fun loadFaculties(type: DirectoryType)
    }

    interface FacultyView : c_2 {
        fun showFaculties(response: DirectoryResponse)
    }
}
