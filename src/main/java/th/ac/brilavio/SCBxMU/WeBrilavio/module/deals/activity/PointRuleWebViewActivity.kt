/*
 * Reads a PointConditionResponseSubModel from the intent extras and loads its pointConditionUrl
 * into the layout's web view; the toolbar's back arrow acts as the back key.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.webkit.WebView
import android.webkit.WebViewClient
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PointConditionResponseSubModel

/** The points rules page (the points screen's info menu): the "pointCon" extra's pointConditionUrl in a web view. */
class PointRuleWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_point_rule_web_view)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        setupDarkToolbarWithListener(toolbar, android.view.View.OnClickListener { onBackPressed() })
        // getParcelableExtra returns null when the extra is absent, and the ?. chain below then
        // loads nothing, so the page stays blank.
        val condition = intent.getParcelableExtra<PointConditionResponseSubModel>("pointCon")
        val web = findViewById<WebView>(R.id.pointRuleWebView)
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to an outside browser.
        web.webViewClient = WebViewClient()
        condition?.pointConditionUrl?.let { web.loadUrl(it) }
    }
}
