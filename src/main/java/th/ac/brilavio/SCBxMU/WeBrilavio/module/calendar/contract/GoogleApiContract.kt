/*
 * Declares a place-search presenter that runs against a caller-supplied GoogleApiClient, and a
 * view that receives each Result through onResultReceived.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Result

class GoogleApiContract {

    interface SearchLocationMvpPresenter : MvpPresenter<SearchLocationMvpView> {
        fun searchPlaces(googleApiClient: com.google.android.gms.common.api.GoogleApiClient)
    }

    interface SearchLocationMvpView : MvpView {
        fun onResultReceived(result: Result)
    }
}
