/*
 * Dialog button callback that starts UniversityLoginOAuthActivity from the rooted-device dialog in
 * LoginUniversityFragment.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.fragment

import android.content.Intent

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.activity.UniversityLoginOAuthActivity

class OAuthRedirectListener(private val activity: BaseActivity, private val fragment: LoginUniversityFragment,
                            private val title: String, private val message: String) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val intent = Intent(activity, UniversityLoginOAuthActivity::class.java)

        // Started from the fragment rather than the activity, so the result comes back to
        // LoginUniversityFragment.onActivityResult under loginRequestCode. The slide-up transition
        // is then set on the activity.
        fragment.startActivityForResult(intent, LoginUniversityFragment.loginRequestCode)
        activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
    }
}
