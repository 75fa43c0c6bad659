package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.d.a.c.b_2
import com.d.a.d.c_2
import com.g.a.t
import kotlinx.android.synthetic.main.fragment_direct_main_news.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesDes
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.BundleHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DefaultBundleHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import java.util.concurrent.TimeUnit

/**
 * Shows one broadcast item: image, localized title and description; a tap notifies the host only
 * for items with an external link.
 */
class DirectMainNewsFragment : Fragment(), BundleHolder {
    var dataBoardcast by bundleProperty<ContentPagesDes?>()
    lateinit var activityMain: UniversityMainActivity
    private val bundleHolder = DefaultBundleHolder()
    var listener: BoardCast? = null

    override val bundle: Bundle
        get() = bundleHolder.bundle

    interface BoardCast {
        fun onBoardcastSelected(data: ContentPagesDes?)
    }

    companion object

    /**
     * Appends two spaces and puts the external link icon over the last one, so the first space
     * separates it from the text; for "News" the span covers index 5 to 6.
     */
    fun appendExternalIcon(text: String): SpannableStringBuilder {
        // Throws if the fragment is detached, since context is then null and the result is forced
        // non-null.
        val builder = context
            ?.let { ImageSpan(it, R.drawable.ic_boardcast_external_url) }
            ?.let {
                SpannableStringBuilder(text)
                    .append("  ")
                    .apply {
                        // the icon replaces the last appended space
                        setSpan(
                            it,
                            length - 1,
                            length,
                            0
                        )
                    }
            }!!
        return builder
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement BoardCast; any other host makes this cast throw.
        listener = context as BoardCast
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is preferred over arguments so a recreated fragment keeps the item it last
        // showed.
        dataBoardcast = (savedInstanceState ?: arguments)?.getParcelable<ContentPagesDes>("dataBoardcast")
        activityMain = activity as UniversityMainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bundleHolder.restoreBundle(savedInstanceState)
        return inflater.inflate(R.layout.fragment_direct_main_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        t.a(activityMain).a(UniversityPrefs.getInstance().pickContentImageUrl(
                activityMain,
                dataBoardcast?.androidImages
        )).b(R.drawable.img_content_pages_not_found).a(imv_content, null)
        c_2.b(tv_news_title).a(
                if (UniversityPrefs.getInstance().isEnglish()) dataBoardcast?.titleEN
                else dataBoardcast?.titleTH
        )

        // A null item differs from "", so it also takes the icon branch; a missing description
        // becomes a single space there.
        c_2.b(tv_news_desc).a(
            if (dataBoardcast?.externalUrl != "")
                appendExternalIcon(
                    if (UniversityPrefs.getInstance()
                            .isEnglish()
                    ) dataBoardcast?.descEN ?: " " else dataBoardcast?.descTH ?: " "
                )
            else
                if (UniversityPrefs.getInstance()
                        .isEnglish()
                ) dataBoardcast?.descEN else dataBoardcast?.descTH
            )

        // Clicks are throttled to one per 500 ms so a double tap does not open the item twice.
        b_2.a(ll_item_boardcast)
            .c(500,TimeUnit.MILLISECONDS)
            .a {
                dataBoardcast?.let {
                    // An empty externalUrl makes the item a no-op on tap, matching the missing
                    // icon.
                    if(it.externalUrl != "")
                        listener?.onBoardcastSelected(dataBoardcast)
                }
            }
    }
}
