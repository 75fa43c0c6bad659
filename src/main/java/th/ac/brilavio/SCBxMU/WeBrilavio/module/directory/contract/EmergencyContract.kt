package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryResponse

class EmergencyContract {
    interface EmergencyPresenter : a_2<EmergencyView> {
        /**
         * The arguments follow a text watcher's change callback; position may be null.
         */
        fun search(cs: CharSequence, position: Int?, start: Int, end: Int)
    }

    /**
     * showLoading and hideLoading bracket each load around showEmergency.
     */
    interface EmergencyView : c_2 {
        fun hideLoading()
        fun showEmergency(response: DirectoryResponse)
        fun showLoading()
    }
}
