/*
 * Shows an affiliate link in an embedded WebView and routes the host activity's back press into
 * the page history. newInstance packs the page URL and deep link into arguments. onCreate unpacks
 * them, clears web storage and registers with the activity as its back listener, and onViewCreated
 * configures the WebView and starts the load. DetailWebViewClient then toggles the progress
 * overlay, the error panel and the WebView as pages start, fail and finish, using the loadFailed
 * flag to carry an error from onReceivedError to onPageFinished. When no history is left to go
 * back through, cookies are removed and the activity is finished.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.AffiliateLinkDetailActivity

class AffiliateLinkDetailFragment : Fragment(), AffiliateLinkDetailActivity.BackListener {
    companion object {
        /**
         * Both values are stored under the keys that onCreate reads back, so the "WEBVIEW" and
         * "DEEPLINK" strings must match in both places.
         */
        fun newInstance(webViewUrl: String, deepLink: String): AffiliateLinkDetailFragment =
                AffiliateLinkDetailFragment().apply {
                    arguments = Bundle().apply {
                        putString("WEBVIEW", webViewUrl)
                        putString("DEEPLINK", deepLink)
                    }
                }
    }
    private var webUrl = ""
    private var deepLink = ""
    /**
     * Set to true by onReceivedError and consumed by the next onPageFinished, which resets it
     * after showing the error panel, so one failed load does not hide later successful ones.
     */
    var loadFailed = false
    private var activity: AffiliateLinkDetailActivity? = null

    /**
     * Called by the host activity in place of its own back handling. Steps back one page while the
     * WebView has history, and only on the first page clears cookies and closes the activity.
     */
    override fun onBack() {
        if (requireView().findViewById<WebView>(ResourceIds.ViewIds.webView).canGoBack()) {
            requireView().findViewById<WebView>(ResourceIds.ViewIds.webView).goBack()
        } else {
            if (activity != null) {
                // CookieSyncManager must exist before CookieManager is used on older platform
                // versions. On Lollipop and later, removeAllCookies runs asynchronously, and the
                // null callback means finish does not wait for it.
                CookieSyncManager.createInstance(activity)
                val cookieManager = CookieManager.getInstance()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    cookieManager.removeAllCookies(null)
                else
                    cookieManager.removeAllCookie()
            }
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wipes web storage for every origin before the page loads, so each opening starts without
        // stored data from an earlier visit.
        WebStorage.getInstance().deleteAllData()
        val bundle = arguments
        if (bundle != null) {
            // A missing argument yields the text "null" here rather than an empty string, because
            // toString is applied to the nullable result.
            webUrl = bundle.getString("WEBVIEW").toString()
            deepLink = bundle.getString("DEEPLINK").toString()
        }
        // Precondition: the fragment must be attached to an AffiliateLinkDetailActivity, otherwise
        // this cast throws ClassCastException. The activity is kept so onBack can finish it.
        activity = context as AffiliateLinkDetailActivity
        activity?.backListener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_affiliate_link_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webSettings = requireView().findViewById<WebView>(ResourceIds.ViewIds.webView).settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true

        // Both clients are set before loadUrl, so the callbacks below already apply to the first
        // page load.
        requireView().findViewById<WebView>(ResourceIds.ViewIds.webView).webChromeClient = WebChromeClient()
        requireView().findViewById<WebView>(ResourceIds.ViewIds.webView).webViewClient = DetailWebViewClient()

        if (!webUrl.toLowerCase()
                .contains("http")
        ) {
            webUrl = "http://$webUrl"
        }
        requireView().findViewById<WebView>(ResourceIds.ViewIds.webView).loadUrl(webUrl)
    }


    inner class DetailWebViewClient : WebViewClient() {
        /**
         * Runs after onReceivedError for a failed load, so the flag decides whether the error
         * panel stays or the WebView is shown. In both cases the progress overlay is hidden.
         * Exceptions, such as requireView failing after the view is destroyed, are caught and
         * printed.
         */
        override fun onPageFinished(view: WebView, url: String) {
            try {
                if (loadFailed) {
                    loadFailed = false
                    requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_error_connection).visibility =
                        View.VISIBLE
                    requireView().findViewById<WebView>(ResourceIds.ViewIds.webView).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(ResourceIds.ViewIds.progressBarRelativeLayout)?.visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_error_connection).visibility = View.GONE
                    requireView().findViewById<WebView>(ResourceIds.ViewIds.webView).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(ResourceIds.ViewIds.progressBarRelativeLayout)?.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            super.onPageFinished(view, url)

        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Uses the nullable fragment view, so a page start after the view is gone skips the
            // overlay instead of throwing.
            this@AffiliateLinkDetailFragment.view
                ?.findViewById<RelativeLayout>(ResourceIds.ViewIds.progressBarRelativeLayout)?.visibility = View.VISIBLE
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Only these two network error descriptions get the no-internet text. Every other
            // description falls to the generic not-found text below.
            if ("net::ERR_INTERNET_DISCONNECTED" == description || "net::ERR_ADDRESS_UNREACHABLE" == description) {
                requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_page_error)
                    .setText(getString(R.string.text_error_webview_internet_not_found))
            } else {
                // An unresolved host and any other failure are shown as "not found"
                requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_page_error)
                    .text = getString(R.string.text_error_webview_not_found)
            }
            requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_error_connection).visibility = View.VISIBLE
            requireView().findViewById<WebView>(ResourceIds.ViewIds.webView).visibility = View.GONE
            // Marks the failure so the following onPageFinished keeps the error panel instead of
            // revealing the WebView.
            loadFailed = true
        }


        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: android.net.http.SslError?) {
            super.onReceivedSslError(view, handler, error)
            // Maps the primary SSL error code to a message for the dialog, and codes not listed
            // get the generic text. error and view are dereferenced with !!, so a null argument
            // throws.
            val message: String = when (error!!.primaryError) {
                SslError.SSL_DATE_INVALID -> {
                    "The certificate date is invalid."
                }
                SslError.SSL_EXPIRED -> {
                    "The certificate has expired."
                }
                SslError.SSL_IDMISMATCH -> {
                    "The certificate hostname mismatch."
                }
                SslError.SSL_NOTYETVALID -> {
                    "The certificate is not yet valid"
                }
                SslError.SSL_UNTRUSTED -> {
                    "The certificate is untrusted."
                }
                SslError.SSL_INVALID -> {
                    "The certificate is invalid."
                }
                else -> {
                    "SSL Certificate error."
                }
            }
            val context = view!!.context
            val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
            builder.setMessage(message)
                    .setNegativeButton("Cancel", CancelClickListener(handler))
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        }

        /**
         * When Cancel is pressed, cancels the pending SSL request and finishes the hosting
         * activity. The fragment's context is cast with as?, so a non-Activity context just skips
         * finishing.
         */
        inner class CancelClickListener(
                private val handler: SslErrorHandler?
        ) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                handler?.cancel()
                val baseActivity = context as? Activity
                baseActivity?.let {
                    it.finish()
                }
            }
        }

        inner class ProceedClickListener(
                private val handler: SslErrorHandler?
        ) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                handler?.proceed()
            }
        }


        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null && url.contains("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse(url)
                startActivity(intent)
            } else {
                if (url != null && url.length > 4 && url.substring(url.length - 4) == ".pdf") {
                    view?.loadUrl("https://docs.google.com/viewer?url=$url")
                } else {
                    view?.loadUrl(url)
                }
            }
            return true
        }
    }
}
