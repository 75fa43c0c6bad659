/*
 * Handles a tap on the consent item of the about screen. When logged in, it shows progress, stores
 * "ABOUT_CONSENT" as the pending page and asks the presenter to reload terms; showTerms later
 * reads that value to open the consent screen.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.about.activity

import android.content.Intent
import android.os.Parcelable
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class ConsentClickListener(private val activity: UniversityAboutActivity) : Consumer<Any> {
    override fun accept(t: Any?) {

        when {
            UniversityPrefs.getInstance().isLoggedIn() -> {
                activity.showProgress3()
                UniversityPrefs.getInstance().aboutType = "ABOUT_CONSENT"
                activity.presenter.loadTermsAndConditions()
            }
            else -> {
                // When logged out, the consent screen opens at once with the cached terms data. A
                // null termsResponse gives a null extra.
                val intent = Intent(activity, UniversityConsentActivity::class.java)
                intent.putExtra("ABOUT_CONSENT", activity.termsResponse?.data as Parcelable?)
                activity.startActivity(intent)
            }
        }

    }
}
