package th.ac.brilavio.SCBxMU.WeBrilavio.module.webview

import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.university_base_navigation_activity_layout.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys.ScreenNames

/**
 * Single-fragment web screen: always loads UniversityWebViewFragment whatever the URL.
 */
class UniversityWebViewActivity : BaseActivity() {
    private var webViewFrom: String? = ""
    private var url: String = ""
    private var authorization: String? = ""

    /**
     * The slide animation must follow super.onBackPressed(), which finishes the activity, so it
     * applies to this closing transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)

    }

    /**
     * Set layout to the view then get intentExtra value and use it to pass to fragment
     * @see R.layout.university_base_navigation_activity_layout
     * @see url
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // class name, not used further
        javaClass.simpleName as String
        setContentView(R.layout.university_base_navigation_activity_layout)
        val extras = intent.extras
        val title = extras?.getString("menu_title") ?: ""
        tv_app_bar_name.text = title

        // Unlike the other activities, a missing URL becomes the text "null" via toString()
        // instead of "".
        url = extras?.getString("University_URL").toString()
        webViewFrom = extras?.getString("WEBVIEW_FROM")
        // May be null; passed unchanged to the fragment.
        authorization = extras?.getString("Authorization")

        setSupportActionBar(toolbar)
        setupDarkToolbarWithListener(toolbar, View.OnClickListener {
            onBackPressed()
        })

        supportFragmentManager.beginTransaction().replace(
            fl_fragment_view.id, UniversityWebViewFragment.newInstance(
                url, authorization
            ), "FansterWebviewFragment"
        )
            .commit()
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
        // No "BUNDLE_WEBVIEW_CALENDAR" case here, so that source is reported as webViewCommon.
        when (webViewFrom) {
            "BUNDLE_WEBVIEW_KNOWLEDGE" -> analyticUtils.trackScreen(this, ScreenNames.webViewKnowledge)
            "BUNDLE_WEBVIEW_COMUNITY" -> analyticUtils.trackScreen(this, ScreenNames.webViewCommunity)
            "BUNDLE_WEBVIEW_CUSTOMTILE" -> analyticUtils.trackScreen(
                this,
                "WebView(${tv_app_bar_name.text.toString()})"
            )
            "BUNDLE_WEBVIEW_BROADCAST" -> analyticUtils.trackScreen(this, ScreenNames.webViewBroadcast)
            "BUNDLE_WEBVIEW_DIRECTORY" -> analyticUtils.trackScreen(this, ScreenNames.webViewDirectory)
            "BUNDLE_WEBVIEW_MYDEAL" -> analyticUtils.trackScreen(this, ScreenNames.webViewMyDeal)
            "BUNDLE_WEBVIEW_SSO" -> analyticUtils.trackScreen(this, ScreenNames.webViewSso)
            else -> analyticUtils.trackScreen(this, ScreenNames.webViewCommon)
        }
    }
}
