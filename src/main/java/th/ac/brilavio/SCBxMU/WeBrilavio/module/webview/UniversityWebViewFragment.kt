/*
 * Shows one URL in a WebView, optionally sending an Authorization header, and swaps in an error
 * panel when loading fails. newInstance stores the URL and header in the arguments, onCreate
 * copies them into fields, and onViewCreated performs the first load and installs the
 * WebViewClient. The client records a failed load in connectionError and settles panel visibility
 * and the host's progress indicator in onPageFinished. Clicks on the reload icon are throttled to
 * the first one per 500 ms and passed to ReloadConsumer, which repeats the same load rules through
 * Factory.getUrl.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import java.util.HashMap
import java.util.concurrent.TimeUnit

import com.jakewharton.rxbinding2.view.RxView

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView

class UniversityWebViewFragment : Fragment() {

    /**
     * Set in onCreate and used to show and hide the host's progress indicator.
     */
    var hostActivity: BaseActivity? = null
    /**
     * Set by onReceivedError, then read and cleared by the next onPageFinished.
     */
    private var connectionError = false
    private var url = ""
    /**
     * An empty value selects a plain load; any other value is sent as the Authorization request
     * header.
     */
    var authorization = ""

    companion object Factory {

        /**
         * Gives ReloadConsumer read access to the private url field.
         */
        fun getUrl(it: UniversityWebViewFragment): String {
            return it.url
        }

        fun newInstance(url: String, authorization: String?): UniversityWebViewFragment {
            println("")
            val fragment = UniversityWebViewFragment()
            val args = Bundle().apply {
                var url = url
                if (!url.contains("https") && !url.contains("http")) url = "http://$url"
                putString("URL_Client", url)
                // A null authorization is stored as null and read back as an empty string in
                // onCreate.
                putString("Authorization", authorization)
            }
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both branches store the activity as a BaseActivity; an activity of any other type makes
        // the cast throw ClassCastException.
        hostActivity = if (activity is UniversityNewWebViewActivity) activity as UniversityNewWebViewActivity
        else activity as BaseActivity
        // Missing arguments fall back to empty strings.
        url = arguments?.getString("URL_Client") ?: ""
        authorization = arguments?.getString("Authorization") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.university_webview_layout_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hostActivity?.showProgress3()
        println("Authorization :: $authorization")
        println("fansterURL :: $url")
        val webSettings = requireView().findViewById<WebView>(ViewIds.university_fanster_view).settings
        webSettings.javaScriptEnabled = true
        // PDFs are shown through the Google Docs viewer
        if (authorization == "") if (url.contains(".pdf")) requireView().findViewById<WebView>(ViewIds.university_fanster_view).loadUrl("http://docs.google.com/gview?embedded=true&url=$url")
        else requireView().findViewById<WebView>(ViewIds.university_fanster_view).loadUrl(url)
        else {
            // Authorized loads skip the PDF viewer and pass the header with this loadUrl request.
            val httpHeaders = HashMap<String, String>()
            httpHeaders["Authorization"] = authorization
            requireView().findViewById<WebView>(ViewIds.university_fanster_view).loadUrl(url, httpHeaders)
        }
        requireView().findViewById<WebView>(ViewIds.university_fanster_view).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                println("webview onPageFinished :$connectionError, url : $url")
                // A failed load sets the flag in onReceivedError; clearing it here keeps the error
                // panel for this page while letting the next successful load show the WebView
                // again.
                if (connectionError) {
                    connectionError = false
                    // Exceptions from the view lookups are printed instead of propagating out of
                    // the WebView callback.
                    try {
                        requireView().findViewById<LinearLayout>(ViewIds.ll_error_connection).visibility = View.VISIBLE
                        requireView().findViewById<WebView>(ViewIds.university_fanster_view).visibility = View.GONE
                        hostActivity?.hideProgress()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        requireView().findViewById<LinearLayout>(ViewIds.ll_error_connection).visibility = View.GONE
                        requireView().findViewById<WebView>(ViewIds.university_fanster_view).visibility = View.VISIBLE
                        hostActivity?.hideProgress()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                println(description)
                // Only disconnected and unreachable-address errors get the internet message; name
                // resolution failures and every other description get the not-found text.
                when (description) {
                    "net::ERR_INTERNET_DISCONNECTED",
                    "net::ERR_ADDRESS_UNREACHABLE" ->
                        requireView().findViewById<TextView>(ViewIds.tv_page_error)
                                .text = getString(R.string.text_error_webview_internet_not_found)
                    "net::ERR_NAME_NOT_RESOLVED" ->
                        requireView().findViewById<TextView>(ViewIds.tv_page_error)
                                .text = getString(R.string.text_error_webview_not_found)
                    else ->
                        requireView().findViewById<TextView>(ViewIds.tv_page_error)
                                .text = getString(R.string.text_error_webview_not_found)
                }
                requireView().findViewById<LinearLayout>(ViewIds.ll_error_connection).visibility = View.VISIBLE
                requireView().findViewById<WebView>(ViewIds.university_fanster_view).visibility = View.GONE
                // Marks the failure so that the following onPageFinished keeps the error panel
                // instead of showing the WebView again.
                connectionError = true
            }

            override fun onReceivedSslError(view: WebView?, b: SslErrorHandler?, error: SslError?) {
                var message = "SSL Certificate error."
                // Unmatched error codes keep the generic message; a null error throws on the !!
                // dereference.
                when (error!!.primaryError) {
                    SslError.SSL_UNTRUSTED -> {
                        message = "The certificate is untrusted."
                    }
                    SslError.SSL_EXPIRED -> {
                        message = "The certificate has expired."
                    }
                    SslError.SSL_IDMISMATCH -> {
                        message = "The certificate hostname mismatch."
                    }
                    SslError.SSL_NOTYETVALID -> {
                        message = "The certificate is not yet valid"
                    }
                    SslError.SSL_DATE_INVALID -> {
                        message = "The certificate date is invalid."
                    }
                    SslError.SSL_INVALID -> {
                        message = "The certificate is invalid."
                    }
                }
                // Proceed lets the load continue through SslProceedListener; Cancel cancels the
                // load and finishes the host when the fragment's context is an Activity.
                AlertDialog.Builder(view!!.context, R.style.AlertDialogTheme)
                        .setMessage(message)
                        .setPositiveButton("Proceed", SslProceedListener(b))
                        .setNegativeButton("Cancel") { _, _ ->
                            b?.cancel()
                            (this@UniversityWebViewFragment.context as? Activity)?.finish()
                        }
                        .create().show()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A URL containing .pdf is offered to an external viewer app, and if none is
                // installed the exception is swallowed. Returning false in both branches leaves
                // the URL to the WebView as well.
                return if (url!!.contains(".pdf")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(Uri.parse(url), "application/pdf")
                    try {
                        view!!.context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                    false
                } else {
                    view?.loadUrl(url)
                    false
                }

            }
        }
        //reloadURL
        RxView.clicks(requireView().findViewById<ImageView>(ViewIds.imv_reload_page))
                .throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(ReloadConsumer<Any>(this))
    }

}
