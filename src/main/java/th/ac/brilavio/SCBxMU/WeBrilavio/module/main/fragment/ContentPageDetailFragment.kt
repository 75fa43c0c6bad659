/*
 * Shows the details of one content page. The page arrives as a parcelable under "dataContent",
 * either from the factory's arguments or from saved state, and onSaveInstanceState writes it back
 * under that same key. onViewCreated then fills the date, a title and description in English or
 * Thai, the image and a link row that opens a web view. onCreate casts the host to
 * ContentPageDetailActivity, and later steps use that reference to load the image and to start the
 * next screen.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.squareup.picasso.Picasso

import java.util.concurrent.TimeUnit

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesDes
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.ContentPageDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class ContentPageDetailFragment : Fragment() {

    private var contentPages: ContentPagesDes? = null
    /**
     * Set only in onCreate, so any use before onCreate throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var activityContentPages: ContentPageDetailActivity

    companion object {
        /**
         * Stores the page, which may be null, under the same key that onCreate reads.
         */
        fun createContentPageDetailFragment(contentPages: ContentPagesDes?): ContentPageDetailFragment {
            val fragment = ContentPageDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("dataContent", contentPages)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Only the stored code "en" selects English; any other code falls back to the Thai fields.
     */
    private fun isEnglish(): Boolean {
        return UniversityPrefs.getInstance().getCodeLang() == "en"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments. If both are null, contentPages stays null and
        // the title and description show empty text.
        val bundle = savedInstanceState ?: arguments
        bundle?.let {
            contentPages = it.getParcelable("dataContent")
        }
        // Throws ClassCastException if the fragment is hosted by any other activity.
        activityContentPages = activity as ContentPageDetailActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_content_pages_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("dataContent", contentPages)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The date row is hidden only when the string form of createDate is empty; otherwise that
        // string is passed to formatLongDate.
        if (contentPages?.createDate.toString() == "") {
            view.findViewById<TextView>(ResourceIds.ViewIds.tv_date_content_pages).visibility = View.GONE
        } else {
            view.findViewById<TextView>(ResourceIds.ViewIds.tv_date_content_pages).visibility = View.VISIBLE
            view.findViewById<TextView>(ResourceIds.ViewIds.tv_date_content_pages).text = UniversityFormatorUtils.getInstance().formatLongDate(contentPages?.createDate.toString())
        }
        // A missing title in the chosen language shows as empty text rather than as the other
        // language.
        view.findViewById<TextView>(ResourceIds.ViewIds.tv_head_content_pages).text = if (isEnglish()) contentPages?.titleEN ?: "" else contentPages?.titleTH ?: ""
        view.findViewById<TextView>(ResourceIds.ViewIds.tv_des_content_pages).text = if (isEnglish()) contentPages?.descEN ?: "" else contentPages?.descTH ?: ""

        // The link row is hidden only when externalUrl equals the empty string exactly.
        if (contentPages?.externalUrl == "") {
            view.findViewById<TextView>(ResourceIds.ViewIds.tv_url_content_pages).visibility = View.GONE
        } else {
            view.findViewById<TextView>(ResourceIds.ViewIds.tv_url_content_pages).visibility = View.VISIBLE
        }

        // pickContentImageUrl chooses a URL from androidImages for this activity. If loading
        // fails, the not-found drawable is shown, and no callback is registered.
        Picasso.with(activityContentPages).load(UniversityPrefs.getInstance().pickContentImageUrl(activityContentPages as BaseActivity, contentPages?.androidImages))
            .error(R.drawable.img_content_pages_not_found)
            .into(view.findViewById<AppCompatImageView>(ResourceIds.ViewIds.imv_content_pages), null)

        // Taps on the link are throttled to one per 500 ms
        RxView.clicks(view.findViewById<TextView>(ResourceIds.ViewIds.tv_url_content_pages))
            .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe { u ->
                val it = Intent(activityContentPages, UniversityNewWebViewActivity::class.java)
                // The web view activity receives the link under the key "University_URL".
                it.putExtra("University_URL", contentPages?.externalUrl)
                activityContentPages.startActivity(it)
                // Called right after startActivity so the new screen slides up while this one
                // stays idle.
                activityContentPages.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
            }
    }
}
