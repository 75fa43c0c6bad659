/*
 * Handles an about-selection event by clearing the loading flag, logging an analytics event,
 * showing progress and asking the main presenter for terms.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

internal class AboutSelectConsumer(private val activity: UniversityMainActivity) : Consumer<Any> {
    override fun accept(o: Any) {
        UniversityPrefs.getInstance().loading = false
        UniversityAnalyticUtils.getInstance().logEvent("About_select", null)
        activity.showProgress()

        // Logged-in users get the terms call with the stored user token and authorization values;
        // otherwise only the timestamp is sent to the agreed-terms call.
        if (UniversityPrefs.getInstance().isLoggedIn()) {
            activity.mainPresenter.termsService(
                    UniversityPrefs.getInstance().currentTimestamp(),
                    UniversityPrefs.getInstance().userTokenV2,
                    UniversityPrefs.getInstance().xAuthorizationV2
            )
        } else {
            activity.mainPresenter.termsAgreedService(UniversityPrefs.getInstance().currentTimestamp())
        }
    }
}
