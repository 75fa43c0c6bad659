/*
 * Handles a tap on the terms item of the about screen. When logged in, it stores "ABOUT_TERM" for
 * showTerms to read and asks the presenter to reload terms.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.about.activity

import android.content.Intent
import android.os.Parcelable
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class TermClickListener(private val activity: UniversityAboutActivity) : Consumer<Any> {
    override fun accept(t: Any?) {

        when {
            UniversityPrefs.getInstance().isLoggedIn() -> {
                activity.showProgress3()
                UniversityPrefs.getInstance().aboutType = "ABOUT_TERM"
                activity.presenter.loadTermsAndConditions()
            }
            else -> {
                // When logged out, the terms-and-privacy screen opens at once under the
                // "ABOUT_TERM" key with the cached data. A null termsResponse gives a null extra.
                val intent = Intent(activity, UniversityTermAndPrivacyActivity::class.java)
                intent.putExtra("ABOUT_TERM", activity.termsResponse?.data as Parcelable?)
                activity.startActivity(intent)
            }
        }

    }
}
