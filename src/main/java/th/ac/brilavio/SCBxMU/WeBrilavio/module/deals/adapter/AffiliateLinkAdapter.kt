/*
 * Binds a list of affiliate deal records to RecyclerView rows and turns a tap on a row into
 * navigation plus an analytics event. onCreateViewHolder inflates item_affiliate into a
 * BlurViewHolder. onBindViewHolder fills the title and image, builds the target URL from the
 * user's profile and subscribes to throttled clicks on the row. A tap opens
 * AffiliateLinkDetailActivity for WEBVIEW rows, opens the partner app or its Play Store page for
 * DEEPLINK rows, or hands the record to the presenter for CUSTOM_WEBVIEW rows. The adapter is also
 * the presenter's View2, so showAffiliateLinkCustom can open the detail screen from a custom
 * response.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView
import com.jakewharton.rxbinding2.view.RxView
import eightbitlab.com.blurview.BlurView
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys.ParamKeys
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys.TrackingKeys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AffiliateLinkCustomModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AffiliateLinkDataModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.AffiliateLinkDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.AffiliateLinkDataContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.AffiliateLinkPresenter2
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder.BlurViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

/**
 * The activity starts every screen this adapter opens. The context is returned by getContext and
 * is used for the package check and the detail intents.
 */
class AffiliateLinkAdapter(
        private val activity: FragmentActivity,
        private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AffiliateLinkDataContract.View2 {

    /**
     * The rows read from this list by position, and getItemCount returns its size.
     */
    var affiliateLinks: List<AffiliateLinkDataModelResponse> = arrayListOf()
    /**
     * The presenter is built with this adapter as its View2. That links CUSTOM_WEBVIEW taps to
     * showAffiliateLinkCustom.
     */
    private var presenter: AffiliateLinkDataContract.Presenter = AffiliateLinkPresenter2(this)

    /**
     * Handles a custom affiliate response. If the response or its data is null, nothing opens.
     * Otherwise it uses the response's own webViewUrl as it is, without appending a student code
     * or username.
     */
    override fun showAffiliateLinkCustom(response: AffiliateLinkCustomModelResponse?) {
        response?.data?.let {
            with(activity) {
                val intent = Intent(context, AffiliateLinkDetailActivity::class.java)
                val title = when {
                    // Any codeLang other than "en" selects the Thai title.
                    UniversityPrefs.getInstance().codeLang == "en" -> it.partnerTitleEn
                    else -> it.partnerTitleTh
                }
                intent.putExtra("affiliateTitle", title)
                intent.putExtra("WEBVIEW", it.webViewUrl)
                // DEEPLINK is always sent empty, so the detail screen receives only a web URL.
                intent.putExtra("DEEPLINK", "")
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
        }
    }

    override fun showMessage(response: MessageModelResponse?) {
        StringBuilder("ERROR : ").append(response?.messageEn)
    }

    override fun getContext(): Context {
        return context
    }

    override fun getItemCount(): Int {
        return affiliateLinks.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes onCreateViewHolder made the holder, which it always does here.
        val vh = holder as BlurViewHolder
        // The holder is never recycled, so this row's click subscription is not reused for another
        // position.
        vh.setIsRecyclable(false)

        val userProfile = UniversityRealmUtils.getInstance().userProfile
        val title = when {
            UniversityPrefs.getInstance().codeLang == "en" -> affiliateLinks[position].partnerTitleEn
            else -> affiliateLinks[position].partnerTitleTh
        }

        //Open in webview
        val webViewUrl: String?
        webViewUrl = affiliateLinks[position].webViewUrl
        val username = userProfile?.userName
        val studentCode = userProfile?.studentCode

        // Appends a profile value straight onto the base URL. For example, a base ending in
        // "code=" with studentCode 6012345 gives "...code=6012345". If the profile value is null,
        // the string template appends the text "null". Any other param name leaves the URL
        // unchanged.
        val url = when (affiliateLinks[position].webViewParamName) {
            "STUDENT_CODE" -> "$webViewUrl$studentCode"
            "USERNAME" -> "$webViewUrl$username"
            else -> webViewUrl.toString()
        }

        //Deep link
        val deepLinkAndroidSchemeUrl = affiliateLinks[position].deepLinkAndroidSchemeUrl
        // The field holds a package name. It feeds both the installed-app check and the Play Store
        // id.
        val deepLinkAndroidPlayStoreUrl = affiliateLinks[position].deepLinkAndroidPlayStoreUrl

        val affiliateLink = affiliateLinks[position]

        val blurView = vh.itemView.findViewById<BlurView>(R.id.shadowAffiliate)
        val container = vh.itemView.findViewById<RelativeLayout>(R.id.itemAffiliateBox)
        val adjustableImageView = vh.itemView.findViewById<AdjustableImageView>(R.id.ivAffiliate)

        BlurViewHolder.applyBlur(blurView,container,adjustableImageView)

        // Glide resizes each loaded image to 640 by 360 pixels.
        val options = RequestOptions().override(640, 360)
        vh.itemView.findViewById<TextView>(R.id.affiliateTitle).text = if (UniversityPrefs.getInstance().codeLang == "en") affiliateLink.partnerTitleEn else affiliateLink.partnerTitleTh
        Glide.with(vh.itemView.context)
                .load(affiliateLink.dealAffiliateImageUrl)
                .apply(options)
                .into(vh.itemView.findViewById<AdjustableImageView>(R.id.ivAffiliate))

        val obs = RxView.clicks(vh.itemView)
        // throttleFirst passes the first click and drops any further clicks for 500 ms, so a
        // double tap opens one screen. Each click becomes true only when the package field is
        // non-null and that app is installed.
        obs.throttleFirst(500, TimeUnit.MILLISECONDS)
                .map {deepLinkAndroidPlayStoreUrl != null && UniversityPrefs.getInstance().isPackageInstalled(deepLinkAndroidPlayStoreUrl,context)}
                .subscribe(
                { b1 ->
                    if (affiliateLinks[position].urlType == "WEBVIEW") {
                        activity.run {
                            val intent = Intent(context, AffiliateLinkDetailActivity::class.java)
                            intent.putExtra("affiliateTitle", title)
                            intent.putExtra("WEBVIEW", url)
                            intent.putExtra("DEEPLINK", "")
                            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(intent)
                        }
                    } else if (affiliateLinks[position].urlType == "DEEPLINK") {
                        activity.run {
                            // If the partner app is missing, the tap opens its Play Store details
                            // page. If it is installed, the tap opens the scheme URL in a fresh
                            // task.
                            if(!b1){
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$deepLinkAndroidPlayStoreUrl")))
                            }else{ // open app
                                val launchIntent = Intent(Intent.ACTION_VIEW)
                                launchIntent.data = Uri.parse(deepLinkAndroidSchemeUrl)
                                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(launchIntent)
                            }
                        }
                    } else if (affiliateLinks[position].urlType == "CUSTOM_WEBVIEW") {
                        // No screen opens at this point. Navigation waits for a response in
                        // showAffiliateLinkCustom.
                        presenter.requestAffiliateLinkData(affiliateLinks[position])
                    }

                    // Tracking
                    title?.let {
                        val params = Bundle()
                        params.putString(TrackingKeys.adsId,UniversityPrefs.getInstance().selectedValue)
                        params.putString(TrackingKeys.studentId,UniversityRealmUtils.getInstance().userProfile?.cardIssueDate)
                        params.putString(TrackingKeys.deviceId, UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!))
                        // The location is sent as "latitude/longitude", for example "13.75/100.5".
                        params.putString(TrackingKeys.location,UniversityPrefs.getInstance().lastLocation.latitude.toString() + "/" +
                                UniversityPrefs.getInstance().lastLocation.longitude.toString())
                        // The timestamp uses the default locale's date-time format.
                        params.putString(TrackingKeys.timeStamp, DateFormat.getDateTimeInstance().format(Date()))
                        params.putString(ParamKeys.dealAffiliateId, affiliateLinks[position].dealAffiliateId.toString())
                        params.putString(ParamKeys.partnerTitleEn, affiliateLinks[position].partnerTitleEn)
                        params.putString(ParamKeys.partnerTitleTh, affiliateLinks[position].partnerTitleTh)
                        // A suffix of "Food" gives "PartnerPrivilegeList_Food". A null or empty
                        // suffix falls back to "PartnerPrivilegeList_select".
                        val eventName  : String = affiliateLinks[position].suffixEventName.let {
                            if (it == null) {
                                "PartnerPrivilegeList_select"
                            } else {
                                when {
                                    it.isNotEmpty()-> "PartnerPrivilegeList_$it"
                                    else -> "PartnerPrivilegeList_select"
                                }
                            }
                        }
                        // The safe call skips logging when analytics is null.
                        UniversityAnalyticUtils.getInstance().analytics?.logEvent(eventName, params)

                        val parameter = StringBuilder()
                                .append("adsId: ").append(UniversityPrefs.getInstance().selectedValue)
                                .append(", stuId: ").append(UniversityRealmUtils.getInstance().userProfile?.cardIssueDate)
                                .append(',').append("devId: ").append(UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!))
                                .append(',').append("locat: ").append(UniversityPrefs.getInstance().lastLocation.latitude).append('/').append(UniversityPrefs.getInstance().lastLocation.longitude).append(',')
                                .append("time: ").append(DateFormat.getDateTimeInstance().format(Date()))
                    }
                },
                {
                })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated with its parent's layout params but is not attached to the parent.
        // RecyclerView attaches it later.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_affiliate, parent, false)
        return BlurViewHolder(view)
    }
}
