package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Result

/**
 * Contract for getting a location through the Google Play services client.
 */
class GoogleApiContract {

    interface Presenter : a_2<View> {
        /**
         * Needs a client object to be handed in from outside.
         */
        fun connect(googleApiClient: com.google.android.gms.common.api.g)
    }

    interface View : c_2 {
        fun onLocationResult(result: Result)
    }
}
