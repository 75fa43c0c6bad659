/*
 * Shows one affiliate partner's page by reading a title, a web view URL and a deep link from
 * intent extras. The title goes into the toolbar, and the URL and deep link build an
 * AffiliateLinkDetailFragment that replaces the webViewFragment container. Both the system back
 * key and the toolbar's navigation click go through onBackPressed, which only forwards to
 * backListener, so whatever code assigns that listener decides how the screen is left.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base.Helpers
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin.AffiliateLinkDetailFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils

class AffiliateLinkDetailActivity : BaseActivity() {

    interface BackListener {
        fun onBack()
    }

    /**
     * The empty defaults are overwritten in onCreate by getStringExtra, which yields null when an
     * extra is absent.
     */
    private var title: String? = ""
    private var webViewUrl: String? = ""
    private var deepLink: String? = ""
    /**
     * Receives every back press, and stays null until code outside this class assigns it.
     */
    var backListener: BackListener? = null

    // Back navigation is left to the listener; without one, back does nothing
    override fun onBackPressed() {
        if (backListener != null) {
            backListener!!.onBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_affiliate_link_detail)

        if (intent != null) {
            intent.hasExtra("affiliateTitle")
            title = intent.getStringExtra("affiliateTitle")
        }

        if (intent != null) {
            intent.hasExtra("WEBVIEW")
            webViewUrl = intent.getStringExtra("WEBVIEW")
        }

        if (intent != null) {
            intent.hasExtra("DEEPLINK")
            deepLink = intent.getStringExtra("DEEPLINK")
        }

        setSupportActionBar(findViewById(ResourceIds.ViewIds.affiliateDetailToolbar))
        val toolbar = findViewById<TextView>(ResourceIds.ViewIds.affiliateDetailToolbarTitle)
        toolbar.text = title
        setupDarkToolbarWithListener(toolbar = findViewById(ResourceIds.ViewIds.affiliateDetailToolbar),
                listener = View.OnClickListener { onBackPressed() })

        // The !! assertions throw if either extra was missing, so callers must supply both WEBVIEW
        // and DEEPLINK; replacing under the tag "webView" keeps one such fragment in the
        // container.
        Helpers.replaceFragment(supportFragmentManager, AffiliateLinkDetailFragment.newInstance(webViewUrl!!, deepLink!!), R.id.webViewFragment, "webView")

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, including returns from other apps opened by the page.
        UniversityAnalyticUtils.instance.trackScreen(activity = this@AffiliateLinkDetailActivity, name = Keys.ScreenNames.dealPartnerWebview)
    }

}
