/*
 * Shows a web page in a WebView. For check-in pages, it first reads the device location and
 * appends it to the URL. onCreate reads the URL, an optional Authorization value and a flag from
 * the arguments, and registers the fragment as the host activity's back handler. onViewCreated
 * works out the page type from the URL. When the flag is set, it also starts a Google API client
 * for location. Other pages load at once, while check-in pages load later from onConnected. The
 * page client swaps between the WebView and an error layout through hasConnectionError, which
 * onReceivedError sets and onPageFinished reads.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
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
import android.widget.Toast

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

import kotlinx.android.synthetic.main.fragment_university_new_web.*

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * The fragment is its own connection callback, failure listener and location listener, so
 * connectGoogleApi and requestLocationUpdates both pass this same instance.
 */
class UniversityNewWebFragment : Fragment(), GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, UniversityNewWebViewActivity.BackFallback {
    // Goes back in the web history, or clears cookies and closes the activity
    override fun onBackFallback() {
        // Cookies are cleared only when there is no page left to go back to, just before the
        // activity closes.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            if (activity != null) {
                // On older platform levels a CookieSyncManager must exist before CookieManager is
                // used.
                CookieSyncManager.createInstance(activity as Context)
                val cookieManager: CookieManager = CookieManager.getInstance()
                // removeAllCookies with its callback parameter exists only from Lollipop; a null
                // callback means no completion notice is wanted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.removeAllCookies(null)
                } else {
                    cookieManager.removeAllCookie()
                }
            }
            activity?.finish()
        }
    }

    override fun onConnectionSuspended(cause: Int) {}

    override fun onConnected(connectionHint: Bundle?) {
        // Both location reads below need a connected client, so nothing happens if the connection
        // has already dropped.
        if (googleApiClient != null && googleApiClient!!.isConnected) {
            var location =
                    LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
            // getLastLocation may return null when the device has no cached fix. The coordinates
            // then keep their current value.
            latitude = location?.latitude ?: latitude
            longitude = location?.longitude ?: longitude

            // isPollDirty works as a one-shot switch kept in UniversityPrefs: only a connection
            // that finds it false loads the page, so a reconnect from onStart does not reload. The
            // page is set up after the coordinates above, so a check-in URL carries them.
            when (UniversityPrefs.getInstance().isPollDirty) {
                false -> {
                    UniversityPrefs.getInstance().isPollDirty = true
                    setupWebView()
                }
                true -> {
                }
            }

            // Updates after the page has loaded only change the fields; the URL already loaded
            // keeps the earlier coordinates.
            if (UniversityPrefs.getInstance().isGpsEnabled(activity!!)) {
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this)
            } else {
                UniversityPrefs.getInstance().requestLocationSettings(activity!!)
            }
        }

    }

    override fun onConnectionFailed(result: ConnectionResult) {

    }

    /**
     * Unlike onConnected, a null location here resets both coordinates to 0.0.
     */
    override fun onLocationChanged(location: Location?) {
        // Assign the new location
        print("placeLat onLocationChanged" + (location?.latitude ?: 0.0))
        print("placeLong onLocationChanged" + (location?.longitude ?: 0.0))
        latitude = location?.latitude ?: 0.0
        longitude = location?.longitude ?: 0.0
    }

    /**
     * Both stay 0.0 until a location arrives, and that value is what a check-in URL gets without a
     * fix.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    private var googleApiClient: GoogleApiClient? = null
    /**
     * Stays null unless the flag is set. connect() returns before onConnected is delivered, so the
     * request built right after connectGoogleApi is in place when onConnected reads it.
     */
    private var locationRequest: LocationRequest? = null

    /**
     * Builds a new client on every call and starts an asynchronous connect, whose result arrives
     * in onConnected or onConnectionFailed.
     */
    @Synchronized
    private fun connectGoogleApi() {
        googleApiClient = GoogleApiClient.Builder(activity!!)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build()

        if (googleApiClient != null) {
            googleApiClient!!.connect()
        } else {
            Toast.makeText(getActivity(), "google api not connect", Toast.LENGTH_LONG).show()
        }
    }

    companion object

    /**
     * Set by onReceivedError and read and reset by the onPageFinished that follows, so the next
     * load shows the page again.
     */
    var hasConnectionError: Boolean = false
    /**
     * Inside this class, activity means this field rather than the Fragment getter; it is set in
     * onCreate, which is why getActivity() is called by name in connectGoogleApi.
     */
    private var activity: UniversityNewWebViewActivity? = null
    private var url: String = ""
    private var authorization: String = ""
    /**
     * Only the exact text FLAG_CHANA turns on location in onViewCreated.
     */
    private var flagChana: String = ""
    private var type: String = ""


    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {

        // Needs the fragment view, so this runs only from onViewCreated or from onConnected after
        // the view exists.
        val wv: WebView = view!!.findViewById(R.id.webView) as WebView

        wv.settings.javaScriptEnabled = true
        wv.settings.setDomStorageEnabled(true)

        wv.webChromeClient = WebChromeClient()

        wv.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                try {
                    // onPageFinished also fires after a failed load, so the flag decides which
                    // layout stays visible.
                    when (hasConnectionError) {
                        true -> {
                            hasConnectionError = false
                            ll_error_connection.visibility = View.VISIBLE
                            webView.visibility = View.GONE

                            progressBarRelativeLayout?.visibility = View.GONE
                        }
                        false -> {
                            ll_error_connection.visibility = View.GONE
                            webView.visibility = View.VISIBLE

                            progressBarRelativeLayout?.visibility = View.GONE
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBarRelativeLayout?.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            // description is matched against Chromium network error names; any other error gets
            // the not-found text. Setting the flag keeps the error layout up when onPageFinished
            // runs.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                when (description) {
                    "net::ERR_INTERNET_DISCONNECTED", "net::ERR_ADDRESS_UNREACHABLE" -> {
                        tv_page_error.text = getString(R.string.text_error_webview_internet_not_found)
                    }

                    "net::ERR_NAME_NOT_RESOLVED" -> {
                        tv_page_error.text = getString(R.string.text_error_webview_not_found)
                    }
                    else -> {
                        tv_page_error.text = getString(R.string.text_error_webview_not_found)
                    }
                }
                ll_error_connection.visibility = View.VISIBLE
                webView.visibility = View.GONE
                hasConnectionError = true
            }

            // Maps the primary SSL error to a message. The dialog's only button cancels the
            // handler and finishes the activity behind the fragment's context.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
                val message: String = when (error!!.primaryError) {
                    SslError.SSL_DATE_INVALID -> "The certificate date is invalid."
                    SslError.SSL_EXPIRED -> "The certificate has expired."
                    SslError.SSL_IDMISMATCH -> "The certificate hostname mismatch."
                    SslError.SSL_INVALID -> "The certificate is invalid."
                    SslError.SSL_NOTYETVALID -> "The certificate is not yet valid"
                    SslError.SSL_UNTRUSTED -> "The certificate is untrusted."
                    else -> "SSL Certificate error."
                }

                val alertDialog = AlertDialog.Builder(view!!.context, R.style.AlertDialogTheme)
                alertDialog.setMessage(message)
                alertDialog.setNegativeButton("Cancel") { dialog, wich ->
                    handler?.cancel()
                    (context as? Activity)?.finish()
                }

                val dialog = alertDialog.create()
                dialog.show()
            }


            // Every branch returns true, so each navigation goes through loadUrl here. URLs
            // containing tel: open the dialer. URLs whose last four characters are exactly .pdf
            // are reopened through the Google Docs viewer; for example a.pdf has length 5 and
            // suffix .pdf. Everything else loads in the same WebView.
            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                if(url != null) {
                    if (url.contains("tel:")) {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse(url!!)
                        startActivity(intent)
                        return true
                    } else if(url?.length!! > 4 && url.substring(url.length - 4) == ".pdf") {
                        webView?.loadUrl("https://docs.google.com/viewer?url=$url")
                        return true
                    }
                }

                webView?.loadUrl(url)
                return true
            }
        }

        // Check-in pages get the user, device and current location appended to the URL
        if (type == "CHK_IN") {
            // The values are joined with &, so the URL must already hold a query such as
            // ?type=CHK_IN. With latitude 13.7 the URL ends in &latitude=13.7&longitude=… Check-in
            // URLs skip prependHttpScheme.
            val currentUser : String = UniversityPrefs.getInstance().getCurrentUserLogin()
            val usrCode : String = UniversityPrefs.getInstance().getUserCode()

            val deviceId : String = UniversityPrefs.getInstance().getAndroidId(activity!!)
            val url : String = url + "&userid=" + currentUser + "&usercode=" + usrCode + "&deviceid=" + deviceId +"&latitude="+ latitude + "&longitude="+longitude
            val wv: WebView = view!!.findViewById(R.id.webView) as WebView

            wv.loadUrl(url)

        } else {
            prependHttpScheme()
            // Only an empty string skips the header; any other value is sent as the Authorization
            // header.
            if (authorization == "") {
                val wv: WebView = view!!.findViewById(R.id.webView) as WebView
                wv.loadUrl(url);
            } else {
                val headerMap = HashMap<String, String>()
                headerMap["Authorization"] = authorization
                val wv: WebView = view!!.findViewById(R.id.webView) as WebView
                wv.loadUrl(url, headerMap);
            }
        }
    }

    private fun prependHttpScheme() {
        val httpScheme = "http"
        url = when (url.toLowerCase().contains(httpScheme)) {
            true -> url
            false -> "$httpScheme://$url"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Web storage is wiped each time the fragment is created, so pages start without stored
        // data from earlier visits.
        WebStorage.getInstance().deleteAllData()

        arguments?.let {
            // The string templates turn a missing key into the text null rather than an empty
            // string.
            url = "${it.getString("WEBVIEW")}"
            authorization = "${it.getString("Authorization")}"
            flagChana = "${it.getString("FlagChana")}"
        }
        // The host must be UniversityNewWebViewActivity or the cast throws; registering here
        // routes its back presses to onBackFallback.
        activity = context as UniversityNewWebViewActivity
        activity?.backListener = this
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_university_new_web, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        // Reconnects the client that onStop disconnected; the client stays null when the flag was
        // not set.
        if (googleApiClient != null) {
            googleApiClient!!.connect()
        }

        super.onStart()
    }

    override fun onStop() {
        // Disconnect the client.
        if (googleApiClient != null && googleApiClient!!.isConnected()) {

            // Updates are removed while the client is still connected, before disconnect below.
            LocationServices.FusedLocationApi
                    .removeLocationUpdates(googleApiClient, this)
        }

        googleApiClient?.disconnect()

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(flagChana == "FLAG_CHANA") {
            connectGoogleApi()
            locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setFastestInterval(500)
        }

        // substringAfterLast returns the whole URL when it has no type=, so only a URL ending in
        // type=CHK_IN gives CHK_IN. Those pages wait for onConnected to load.
        type = url.substringAfterLast("type=")
        if (type != "CHK_IN") {
            setupWebView()
        }
    }
}
