package th.ac.brilavio.SCBxMU.WeBrilavio.module.webview

import android.os.Bundle

/**
 * Builds the web page fragment with the arguments its onCreate reads: the page in "WEBVIEW", the
 * Authorization header value (none when null or empty) and the Flag_Chana value in "FlagChana".
 */
fun UniversityNewWebFragment.Companion.newInstance(url: String, authorization: String?, flagChana: String): UniversityNewWebFragment {
    val fragment = UniversityNewWebFragment()
    fragment.arguments = Bundle().apply {
        putString("WEBVIEW", url)
        // Null becomes "", so the key is always present and a reader never gets null from it.
        putString("Authorization", authorization ?: "")
        putString("FlagChana", flagChana)
    }
    return fragment
}
