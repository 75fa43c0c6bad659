/*
 * Handles a tap on the privacy item of the about screen. When logged in, it stores "ABOUT_PRIVACY"
 * as the pending page for showTerms and asks the presenter to reload terms.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.about.activity

import android.content.Intent
import android.os.Parcelable
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PrivacyClickListener(private val activity: UniversityAboutActivity) : Consumer<Any> {
    override fun accept(t: Any?) {

        when {
            UniversityPrefs.getInstance().isLoggedIn() -> {
                activity.showProgress3()
                UniversityPrefs.getInstance().aboutType = "ABOUT_PRIVACY"
                activity.presenter.loadTermsAndConditions()
            }
            else -> {
                // When logged out, the terms-and-privacy screen opens at once under the
                // "ABOUT_PRIVACY" key with the cached data, which is null if nothing was cached.
                val intent = Intent(activity, UniversityTermAndPrivacyActivity::class.java)
                intent.putExtra("ABOUT_PRIVACY", activity.termsResponse?.data as Parcelable?)
                activity.startActivity(intent)
            }
        }

    }
}
