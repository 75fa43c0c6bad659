/*
 * Shows a web page inside a fragment that is picked by whether the URL contains ".pdf". PDF URLs
 * go to UniversityWebViewFragment, and all other URLs go to UniversityNewWebFragment, which also
 * gets the flag. onCreate copies the intent extras into fields, and onBackPressed and onResume
 * read those fields later, so both depend on onCreate having run first. Back handling has three
 * cases: PDF pages use normal back, "FLAG_CHANA" restarts the main screen, and anything else is
 * passed to backListener.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.webview

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import kotlinx.android.synthetic.main.activity_university_new_web_view.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base.Helpers
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys.ScreenNames
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity

class UniversityNewWebViewActivity : BaseActivity() {
    /**
     * Stays null when the "WEBVIEW_FROM" extra is missing, and onResume then tracks nothing.
     */
    private var webViewFrom: String? = ""
    private var url: String = ""
    private var authorization: String? = ""
    /**
     * Only the exact value "FLAG_CHANA" changes behaviour: it shows the close button and makes
     * back restart UniversityMainActivity.
     */
    private var flagChana = ""
    /**
     * When this is null, a back press on a non-PDF page without the flag does nothing, and the
     * activity stays open.
     */
    var backListener: BackFallback? = null



    interface BackFallback {
        fun onBackFallback()
    }


    override fun onBackPressed() {
        // This is a substring test, so "a.pdf?x=1" also counts as a PDF and takes the default back
        // behaviour.
        if (url.contains(".pdf")) {
            super.onBackPressed()
        } else {
            if (flagChana == "FLAG_CHANA") {
                val intent = Intent(this,UniversityMainActivity::class.java).apply {
                    // Together, CLEAR_TASK and NEW_TASK clear the current task, which leaves the
                    // main screen as its only activity.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                finish()
            } else
            backListener?.onBackFallback()

        }
    }

    /**
     * Set layout to the view then get intentExtra value and use it to pass to fragment
     * @see R.layout.activity_university_new_web_view
     * @see UniversityNewWebFragment
     * @see UniversityWebViewFragment
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_university_new_web_view)
        val extras = intent.extras
        val title = extras?.getString("menu_title") ?: ""
        affiliateDetailToolbarTitle.text = title
        // Defaults to "" so that the ".pdf" checks here and in onBackPressed never run on null.
        url = extras?.getString("University_URL") ?: ""
        webViewFrom = extras?.getString("WEBVIEW_FROM")
        authorization = extras?.getString("Authorization")
        flagChana = extras?.getString("Flag_Chana") ?: ""
        // With the flag set, a close button replaces the dark toolbar, and both paths lead back
        // through onBackPressed.
        if (flagChana == "FLAG_CHANA") {
            imv_close_web.visibility = View.VISIBLE
            imv_close_web.setOnClickListener {
                onBackPressed()
            }
        } else {
            imv_close_web.visibility = View.GONE
            setSupportActionBar(affiliateDetailToolbar)
            setupDarkToolbarWithListener(affiliateDetailToolbar, View.OnClickListener {
            onBackPressed()
        })
        }
        // The PDF fragment gets no flag, so back from a PDF always uses the default path.
        if (url.contains(".pdf")) {
            supportFragmentManager.beginTransaction().replace(
                webViewFragment.id,
                UniversityWebViewFragment.newInstance(
                    url, authorization
                ), "FansterWebviewFragment"
            )
                .commit()
        } else {
            Helpers.replaceFragment(
                supportFragmentManager, UniversityNewWebFragment.newInstance(
                    url, authorization, flagChana
                ), R.id.webViewFragment, "webView"
            )
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Check the current value (passed from the other activity in [webViewFrom]) to know where the user opened this screen from,
     * then set the current screen to the matching "key" so the analytics know where the user is.
     * @see ScreenNames
     * @see BaseActivity
     */

    override fun onResume() {
        super.onResume()
        // nothing is tracked when no source was passed
        if (webViewFrom == null) return
        // An unknown value, including "", falls to webViewCommon. A custom tile titled "News" is
        // tracked as "WebView(News)".
        when (webViewFrom) {
            "BUNDLE_WEBVIEW_KNOWLEDGE" -> analyticUtils.trackScreen(this, ScreenNames.webViewKnowledge)
            "BUNDLE_WEBVIEW_COMUNITY" -> analyticUtils.trackScreen(this, ScreenNames.webViewCommunity)
            "BUNDLE_WEBVIEW_CUSTOMTILE" -> analyticUtils.trackScreen(
                this,
                "WebView(${affiliateDetailToolbarTitle.text})"
            )
            "BUNDLE_WEBVIEW_CALENDAR" -> analyticUtils.trackScreen(this, ScreenNames.webViewCommunity)
            "BUNDLE_WEBVIEW_BROADCAST" -> analyticUtils.trackScreen(this, ScreenNames.webViewBroadcast)
            "BUNDLE_WEBVIEW_DIRECTORY" -> analyticUtils.trackScreen(this, ScreenNames.webViewDirectory)
            "BUNDLE_WEBVIEW_MYDEAL" -> analyticUtils.trackScreen(this, ScreenNames.webViewMyDeal)
            "BUNDLE_WEBVIEW_SSO" -> analyticUtils.trackScreen(this, ScreenNames.webViewSso)
            else -> analyticUtils.trackScreen(this, ScreenNames.webViewCommon)
        }
    }
}
