/*
 * Fills the header of a deals list row with a banner, a reward or privilege title and a points
 * box. The banner shows no image, one image or a carousel, depending on how many deals are passed.
 * bind stores the deals and type. It then runs three steps in order: bindBanner picks the banner
 * mode and calls updateLayout, bindClicks wires taps to the detail, list and points screens, and
 * updatePointLabels fills or hides the points box. The click callbacks read the deals field when
 * tapped, so bind must run before any tap.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.yyydjk.library.BannerLayout
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base.Helpers
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.LandingDealDataResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealListActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.EarnAndBurnActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.ViewUtils

class DealBannerViewHolder(itemView: View, var listener: DealActionListener?) : RecyclerView.ViewHolder(itemView) {
    /**
     * Read by the click listeners at tap time rather than captured at bind time, so a tap always
     * sees the list from the latest bind.
     */
    var deals: List<LandingDealDataResponse>? = ArrayList()
    /**
     * Matched against rewardPosition and privilegePosition. A value equal to neither leaves both
     * intents null and makes updateLayout change nothing.
     */
    private var selectedType: Int = 0
    /**
     * Defaults 0 and 1. They are public, so a caller can remap which type value means reward and
     * which means privilege.
     */
    var rewardPosition: Int = 0
    var privilegePosition: Int = 1
    /**
     * Holds carousel URLs and is filled only when there are two or more deals.
     */
    private val imageUrls: MutableList<String> = ArrayList()
    /**
     * Set by bindBanner and read by updateLayout. When deals is null it keeps the value from the
     * previous bind.
     */
    private var emptyDeals = false

    fun bind(deals: List<LandingDealDataResponse>?, selectedType: Int) {
        this.deals = deals
        this.selectedType = selectedType
        // Cleared before bindBanner appends to it; otherwise a recycled holder would add URLs from
        // its earlier binds.
        imageUrls.clear()

        // updatePointLabels runs last, so its visibility for pointContainer is the final one,
        // after updateLayout has set it.
        bindBanner()
        bindClicks(selectedType)
        updatePointLabels()
    }

    private fun bindBanner() {
        val currentDeals = deals
        if (currentDeals != null) {
            // An empty list only hides the single image here. Since emptyDeals becomes true,
            // updateLayout then hides the carousel through showTopperDeal when the type matches.
            if (currentDeals.size <= 0) {
                itemView.findViewById<ImageView>(ViewIds.singleBannerImg).visibility = View.GONE
                emptyDeals = true
            } else if (currentDeals.size == 1) {
                itemView.findViewById<BannerLayout>(ViewIds.viewPagerDealBanner).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.singleBannerImg).visibility = View.VISIBLE
                Glide.with(itemView.context).load(currentDeals[0].dealImgUrl).into(itemView.findViewById<ImageView>(ViewIds.singleBannerImg))
                emptyDeals = false
            } else {
                // Deals with a null dealImgUrl are skipped, so three deals whose middle URL is
                // null give a two-page carousel.
                for (i in 0 until currentDeals.size) {
                    val urlImage = currentDeals[i].dealImgUrl
                    if (urlImage != null) {
                        imageUrls.add(urlImage)
                    }
                }

                itemView.findViewById<BannerLayout>(ViewIds.viewPagerDealBanner).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.singleBannerImg).visibility = View.GONE

                setupBannerLoader()
                emptyDeals = false
            }
        }
        // Runs even when deals is null, using whatever emptyDeals held before.
        updateLayout()

    }

    /**
     * Sets the loader before the URLs and passes the imageUrls list itself.
     */
    private fun setupBannerLoader() {
        itemView.findViewById<BannerLayout>(ViewIds.viewPagerDealBanner).setImageLoader(BannerImageLoader())
        itemView.findViewById<BannerLayout>(ViewIds.viewPagerDealBanner).setViewUrls(imageUrls)
    }

    /**
     * Only the reward type shows the box. When logged in, the box shows userPoints formatted by
     * Helpers with the bg_your_point background. Otherwise the three texts are hidden and the
     * background switches to regist_im.
     */
    private fun updatePointLabels() {
        if (selectedType == rewardPosition) {
            itemView.findViewById<LinearLayout>(ViewIds.pointContainer).visibility = View.VISIBLE
            if (UniversityPrefs.getInstance().isSCBLogin) {
                itemView.findViewById<TextView>(ViewIds.tvPoint).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.tvUrPoint).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.tvRewardPointLabel).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.tvRewardPointLabel).text = Helpers.pointLabel(UniversityPrefs.getInstance().userPoints)
                itemView.findViewById<TextView>(ViewIds.tvPoint).text = Helpers.formatClamped(UniversityPrefs.getInstance().userPoints)
                itemView.findViewById<LinearLayout>(ViewIds.pointContainer).setBackgroundResource(R.drawable.bg_your_point)
            } else {
                itemView.findViewById<TextView>(ViewIds.tvPoint).visibility = View.GONE
                itemView.findViewById<TextView>(ViewIds.tvUrPoint).visibility = View.GONE
                itemView.findViewById<TextView>(ViewIds.tvRewardPointLabel).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.pointContainer).setBackgroundResource(R.drawable.regist_im)
            }


        } else {
            itemView.findViewById<LinearLayout>(ViewIds.pointContainer).visibility = View.GONE
        }
    }

    private fun bindClicks(selectedType: Int) {
        // Built once per bind and captured by the listeners below. They stay null when
        // selectedType matches neither position.
        var slideIntent: Intent? = null
        var listIntent: Intent? = null
        if (selectedType == rewardPosition) {
            listIntent = Intent(itemView.context, DealListActivity::class.java)
            // With SINGLE_TOP, an instance of the activity already at the top of the task is
            // reused instead of stacked again.
            listIntent?.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            listIntent?.putExtra("dealType", "REWARD")
            listIntent?.putExtra("whichPage", "dealList")

            slideIntent = Intent(itemView.context, DealDetailActivity::class.java)
            slideIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            slideIntent.putExtra("dealType", "REWARD")
        } else if (selectedType == privilegePosition) {
            listIntent = Intent(itemView.context, DealListActivity::class.java)
            listIntent?.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            listIntent?.putExtra("dealType", "PRIVILEGE")
            listIntent?.putExtra("whichPage", "dealList")

            slideIntent = Intent(itemView.context, DealDetailActivity::class.java)
            slideIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            slideIntent.putExtra("dealType", "PRIVILEGE")
        }

        // The page position is used as an index into deals at tap time. The dealId extra is
        // overwritten on each tap, because putExtra replaces the same key.
        itemView.findViewById<BannerLayout>(ViewIds.viewPagerDealBanner).setOnBannerItemClickListener(object : BannerLayout.OnBannerItemClickListener {
            override fun onItemClick(position: Int) {
                val item = deals!![position]
                item?.let {
                    slideIntent?.putExtra("dealId", it.dealId!!)
                    itemView.context.startActivity(slideIntent)
                }
            }
        })

        // The single image always opens the first deal, since it is shown only when the list has
        // one deal.
        itemView.findViewById<ImageView>(ViewIds.singleBannerImg).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val item = deals!![0]
                item?.let {
                    slideIntent?.putExtra("dealId", it.dealId!!)
                    itemView.context.startActivity(slideIntent)
                }
            }
        })

        // Logs an analytics event named for the type, then opens the list screen. If the type
        // matches neither position, no event is logged.
        ViewUtils.setDebouncedClickListener(itemView.findViewById<TextView>(ViewIds.tvSeeAll)) {
            if (selectedType == rewardPosition) {
                UniversityAnalyticUtils.getInstance().logEvent("RewardsList_select", null)
            } else if (selectedType == privilegePosition) {
                UniversityAnalyticUtils.getInstance().logEvent("PrivilegeList_select", null)
            }
            itemView.context.startActivity(listIntent)
        }

        // The login state read at bind time decides which listener is attached to the points box.
        // A later login change takes effect only after the next bind.
        if (!UniversityPrefs.getInstance().isSCBLogin) {
            // Opens the SCB app when it is installed, otherwise its store page
            com.jakewharton.rxbinding2.view.RxView.clicks(itemView.findViewById<LinearLayout>(ViewIds.pointContainer)).throttleFirst(500, TimeUnit.MILLISECONDS).map {
                UniversityPrefs.getInstance().isPackageInstalled("com.scb.phone", itemView.context)
            }.subscribe {
                // A null listener makes the installed case do nothing.
                if (it) {
                    listener?.onComplete()
                } else {
                    itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scb.phone")))
                }
            }
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.pointContainer).setOnClickListener {
                // Rechecks login at tap time, so a user who logged out after bind gets no
                // navigation and no event.
                if (UniversityPrefs.getInstance().isSCBLogin) {
                    itemView.context.startActivity(Intent(itemView.context, EarnAndBurnActivity::class.java))
                    UniversityAnalyticUtils.getInstance().logEvent("Deals_pointInfo", null)
                }
            }

        }

    }

    /**
     * Both branches of each type set the same 16 dp bottom margin. Only the order of calls and
     * which helper runs differ: empty lists use showTopperDeal, others use showBannerState.
     */
    private fun updateLayout() {
        if (selectedType == rewardPosition) {
            if (emptyDeals) {
                showTopperDeal()
                showRewardHeader()
                ViewUtils.setBottomMarginDp(itemView.findViewById(ViewIds.relative), 16.toFloat())
            } else {
                ViewUtils.setBottomMarginDp(itemView.findViewById(ViewIds.relative), 16.toFloat())
                showBannerState()
                showRewardHeader()
            }
        } else if (selectedType == privilegePosition) {
            if (emptyDeals) {
                showTopperDeal()
                showPrivilegeHeader()
                ViewUtils.setBottomMarginDp(itemView.findViewById(ViewIds.relative), 16.toFloat())
            } else {
                ViewUtils.setBottomMarginDp(itemView.findViewById(ViewIds.relative), 16.toFloat())
                showBannerState()
                showPrivilegeHeader()
            }
        }
    }

    /**
     * Reward shows the points box and privilege hides it. updatePointLabels later repeats this
     * choice.
     */
    private fun showRewardHeader() {
        itemView.findViewById<TextView>(ViewIds.tvBannerTitle).text = itemView.context.getString(R.string.reward_type)
        itemView.findViewById<LinearLayout>(ViewIds.pointContainer).visibility = View.VISIBLE
    }

    private fun showPrivilegeHeader() {
        itemView.findViewById<TextView>(ViewIds.tvBannerTitle).text = itemView.context.getString(R.string.privilege_type)
        itemView.findViewById<LinearLayout>(ViewIds.pointContainer).visibility = View.GONE
    }

    /**
     * The carousel is hidden when there is exactly one deal, because the single image is used
     * then. It is shown for any other size, including a null list.
     */
    private fun showBannerState() {
        if (selectedType == rewardPosition) {
            itemView.findViewById<RelativeLayout>(ViewIds.topperDeal).visibility = View.VISIBLE
            itemView.findViewById<BannerLayout>(ViewIds.viewPagerDealBanner).visibility = if (deals?.size == 1) View.GONE else View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.pointContainer).visibility = View.VISIBLE
        } else {
            itemView.findViewById<RelativeLayout>(ViewIds.topperDeal).visibility = View.VISIBLE
            itemView.findViewById<BannerLayout>(ViewIds.viewPagerDealBanner).visibility = if (deals?.size == 1) View.GONE else View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.pointContainer).visibility = View.GONE
        }
    }

    /**
     * Keeps topperDeal visible but always hides the carousel. It also sets the same 16 dp margin
     * that updateLayout sets around it.
     */
    private fun showTopperDeal() {
        if (selectedType == rewardPosition) {
            itemView.findViewById<RelativeLayout>(ViewIds.topperDeal).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.pointContainer).visibility = View.VISIBLE
        } else {
            itemView.findViewById<RelativeLayout>(ViewIds.topperDeal).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.pointContainer).visibility = View.GONE
        }
        ViewUtils.setBottomMarginDp(itemView.findViewById(ViewIds.relative), 16.toFloat())
        itemView.findViewById<BannerLayout>(ViewIds.viewPagerDealBanner).visibility = View.GONE
    }
    /**
     * Called only when the points box is tapped while not logged in and the package check returns
     * true.
     */
    interface DealActionListener {
        fun onComplete()
    }
}
