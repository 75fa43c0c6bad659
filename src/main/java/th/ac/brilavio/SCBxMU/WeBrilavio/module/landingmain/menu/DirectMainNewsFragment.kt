/*
 * Shows one broadcast content item as a card, with its image, a title and description in the app's
 * current language, and a small external-link icon after the description when the item carries a
 * non-empty external URL. The item comes from the "dataBoardcast" parcelable, which newInstance
 * puts in the arguments and onCreate reads back. The host activity has to be a
 * UniversityMainActivity that also implements BoardCast, because onAttach and onCreate cast to
 * both. Clicks on the card are throttled and passed to that listener only for items whose external
 * URL is not empty.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_direct_main_news.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesDes
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.BundleHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DefaultBundleHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import java.util.concurrent.TimeUnit

class DirectMainNewsFragment : Fragment(), BundleHolder {
    /**
     * Starts as null and is filled in onCreate, so it is null until then and stays null when
     * neither bundle has the key.
     */
    var dataBoardcast by BundleHolder.bundleProperty<ContentPagesDes?>(null)
    lateinit var activityMain: UniversityMainActivity
    private val bundleHolder = DefaultBundleHolder()
    var listener: BoardCast? = null

    override val pikkelBundle: Bundle
        get() = bundleHolder.pikkelBundle

    interface BoardCast {
        fun onBoardcastSelected(data: ContentPagesDes?)
    }

    companion object {
        /**
         * The key must match the one onCreate reads, or the fragment shows an empty card.
         */
        fun newInstance(data: ContentPagesDes): DirectMainNewsFragment =
            DirectMainNewsFragment().apply { arguments = Bundle().apply { putParcelable("dataBoardcast", data) } }
    }

    /**
     * Appends two spaces and puts the icon on the last one, so the text and the icon have one
     * space between them; for "News" the text becomes length 6 and the span covers 5 to 6. The !!
     * throws when the fragment has no context, that is when it is not attached.
     */
    fun appendExternalIcon(text: String?): SpannableStringBuilder {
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
        // Throws ClassCastException when the host does not implement BoardCast.
        listener = context as BoardCast
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the creation arguments when both exist.
        dataBoardcast = (savedInstanceState ?: arguments)?.getParcelable<ContentPagesDes>("dataBoardcast")
        // activityMain must be set here, before onViewCreated uses it for Picasso.
        activityMain = activity as UniversityMainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        BundleHolder.restoreBundle(bundleHolder, savedInstanceState)
        return inflater.inflate(R.layout.fragment_direct_main_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The URL is picked from the item's image set; when loading fails, the not-found drawable
        // is shown instead.
        Picasso.with(activityMain).load(UniversityPrefs.getInstance().pickContentImageUrl(
                activityMain,
                dataBoardcast?.androidImages
        )).error(R.drawable.img_content_pages_not_found).into(imv_content, null)
        RxTextView.text(tv_news_title).accept(
                if (UniversityPrefs.getInstance().isEnglish()) dataBoardcast?.titleEN
                else dataBoardcast?.titleTH
        )

        RxTextView.text(tv_news_desc).accept(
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

        RxView.clicks(ll_item_boardcast)
            .throttleFirst(500,TimeUnit.MILLISECONDS)
            .subscribe {
                dataBoardcast?.let {
                    // Items with an empty URL do nothing on click, which matches the missing icon.
                    if(it.externalUrl != "")
                        listener?.onBoardcastSelected(dataBoardcast)
                }
            }
    }
}
