/*
 * Reloads the fragment's WebView whenever an Rx event arrives, repeating the fragment's first-load
 * rules: it shows the host's progress indicator, then loads the page either plainly or with the
 * Authorization header.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.webview

import android.webkit.WebView

import io.reactivex.functions.Consumer

import java.util.HashMap

import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityWebViewFragment.Factory.getUrl
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView

class ReloadConsumer<T>(private val fragment: UniversityWebViewFragment) : Consumer<Any> {

    /**
     * The emitted value is ignored, and only the arrival of an event triggers the reload.
     */
    override fun accept(t: Any?) {
        fragment.hostActivity?.showProgress3()
        if (fragment.authorization == "") {
            fragment.requireView().findViewById<WebView>(ViewIds.university_fanster_view).settings.javaScriptEnabled = true
            // A URL containing .pdf anywhere is wrapped in the Google Docs viewer embed address so
            // that the WebView can render it.
            if (getUrl(fragment).contains(".pdf")) {
                fragment.requireView().findViewById<WebView>(ViewIds.university_fanster_view).loadUrl("http://docs.google.com/gview?embedded=true&url=${getUrl(fragment)}")
            } else {
                fragment.requireView().findViewById<WebView>(ViewIds.university_fanster_view).loadUrl(getUrl(fragment))
            }
        } else {
            val httpHeaders = HashMap<String, String>()
            httpHeaders["Authorization"] = fragment.authorization
            fragment.requireView().findViewById<WebView>(ViewIds.university_fanster_view).loadUrl(getUrl(fragment), httpHeaders)
        }
    }

}
