/*
 * Builds the deals landing screen as a fixed list of three rows: a reward banner, a privilege
 * banner and a trinity member row. No rows appear until landingResponse is set, because the count
 * is 0 while it is null. Positions 0 and 1 become DealBannerViewHolder with the shared listener,
 * and position 2 becomes BlurBackgroundHolder. Binding fills a banner from its list or sets up
 * blurred backgrounds and debounced clicks.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import eightbitlab.com.blurview.BlurView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.LandingDealResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder.BlurBackgroundHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder.DealBannerViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DateViewUtils

class LandingDealAdapter(private var listener: DealBannerViewHolder.DealActionListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each type constant equals the position it serves, and onBindViewHolder relies on this when
     * it compares position against them.
     */
    private var rewardViewType = 0
    private val privilegeViewType = 1
    private val trinityViewType = 2
    /**
     * Assigning this does not notify the RecyclerView, so the caller has to refresh after setting
     * it.
     */
    var landingResponse: LandingDealResponse? = null

    override fun getItemCount(): Int {
        return if(landingResponse==null) 0 else 3
    }

    /**
     * Every position from 2 up maps to trinityViewType, but getItemCount never exceeds 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> rewardViewType
            1 -> privilegeViewType
            else -> trinityViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is DealBannerViewHolder) {
            if (position == rewardViewType) {
                // Needs landingResponse, its data and the matching list to be non-null, and any of
                // them being null throws NullPointerException.
                holder.bind(landingResponse!!.data!!.rewardList!!, position)
            } else if(position == privilegeViewType) {
                holder.bind(landingResponse!!.data!!.privilegeList!!, position)
            }
        } else if(holder is BlurBackgroundHolder){

            holder.apply {


                // Each BlurView is paired with its container and image view and passed to
                // BlurBackgroundHolder.blurBackground, for the affiliate, favorite and member card
                // areas in turn.
                itemView.findViewById<BlurView>(ResourceIds.ViewIds.imv_bg_below_image_affiliate).apply {
                    BlurBackgroundHolder.blurBackground(this, itemView.findViewById(ResourceIds.ViewIds.affiliateBox), itemView.findViewById(ResourceIds.ViewIds.imv_affiliate))
                }
                itemView.findViewById<BlurView>(ResourceIds.ViewIds.imv_bg_below_image_fav).apply {
                    BlurBackgroundHolder.blurBackground(this, itemView.findViewById(ResourceIds.ViewIds.btnMainFavorite), itemView.findViewById(ResourceIds.ViewIds.imv_fav))
                }
                itemView.findViewById<BlurView>(ResourceIds.ViewIds.imv_bg_below_image_member_card).apply {
                    BlurBackgroundHolder.blurBackground(this, itemView.findViewById(ResourceIds.ViewIds.btnMainMemberCard), itemView.findViewById(ResourceIds.ViewIds.imv_member_card))
                }
                // Only the affiliate box and the favorite button get click handlers here, each
                // through DateViewUtils.setDebouncedClickListener with an action object from
                // BlurBackgroundHolder.
                itemView.findViewById<RelativeLayout>(ResourceIds.ViewIds.affiliateBox).apply {
                    DateViewUtils.setDebouncedClickListener(this, BlurBackgroundHolder.AffiliateLinkAction)
                }
                itemView.findViewById<RelativeLayout>(ResourceIds.ViewIds.btnMainFavorite).apply {
                    DateViewUtils.setDebouncedClickListener(this, BlurBackgroundHolder.FavoriteListAction)
                }

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if ( viewType == rewardViewType || viewType == privilegeViewType ) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.banner_deal_list_item, parent, false)
            return DealBannerViewHolder(view, listener)
        } else {

            val view = LayoutInflater.from(parent.context).inflate(R.layout.trinity_member_item, parent, false)
            return BlurBackgroundHolder(view)
        }
    }
}
