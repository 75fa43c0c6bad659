/*
 * Shows one deal as a fixed five-row list: content header, validity period, remaining quota,
 * conditions and map, each row with its own layout and view holder. getItemViewType maps each
 * position to a type id, and onCreateViewHolder inflates the layout for that id. onBindViewHolder
 * then fills each row by checking the holder's class, not its position. Every row reads the shared
 * detail field when it is bound. Text fields use English when UniversityPrefs.instance.codeLang is
 * "en" and Thai for any other code.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.adapter

import android.os.Build
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import org.sufficientlysecure.htmltextview.HtmlTextView

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base.Helpers
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealDetailDataModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder.ConditionViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder.ContentViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder.DateViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder.DealMapViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder.DealSectionViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DateViewUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class DealDetailAdapter(mDetail: DealDetailDataModelResponse?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read again on every bind, so a new value only appears once the rows are rebound. It may be
     * null, but the content, date and section rows dereference it with !! and throw in that case.
     */
    var detail: DealDetailDataModelResponse? = mDetail
    /**
     * These ids are what getItemViewType returns and onCreateViewHolder tests; the map row uses 4,
     * which has no field and reaches the final else branch.
     */
    private val headerViewType: Int = 0
    private val dateViewType: Int = 1
    private val conditionViewType: Int = 2
    private val remainingViewType: Int = 3

    /**
     * Fixed at five whatever detail holds, matching the five positions getItemViewType handles.
     */
    override fun getItemCount(): Int {
        return 5
    }

    override fun getItemViewType(position: Int): Int {
        // Positions 2 and 3 are crossed with the id values: position 2 is the remaining section
        // (id 3) and position 3 the conditions (id 2), so the screen order is header, date,
        // remaining, conditions, map. Position 4, and any other position, returns 4, which
        // onCreateViewHolder builds as the map row.
        return when(position){
            0 -> headerViewType
            1 -> dateViewType
            2 -> remainingViewType
            3 -> conditionViewType
            else -> 4
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val deal = detail

        // Rows are filled by holder class, so what a row shows follows the class
        // onCreateViewHolder built for its type.
        when (holder) {
            is ContentViewHolder -> {
                holder.dealDetail = deal

                val view = holder.itemView
                // The !! throws if detail or its isFavorite flag is null; the flag picks the icon
                // and is also stored on the holder.
                val fav = deal?.isFavorite!!
                holder.isFavorite = fav

                val imgView = view.findViewById<ImageView>(ResourceIds.ViewIds.btnFav)
                imgView.setImageResource(
                        when{
                            fav -> R.drawable.ic_fav_detail_active
                            else -> R.drawable.ic_fav_detail_inactive
                        }
                )

                val contentImg = view.findViewById<ImageView>(ResourceIds.ViewIds.contentPic)
                // Center-crops the image, then rounds each of the four corners with one
                // transformation per corner, all using the same radius from Helpers.dpToPixels.
                val requestOptions = RequestOptions().transforms(
                        com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                                Helpers.dpToPixels(view.context.resources),
                                jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP_LEFT
                        ),
                        jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                                Helpers.dpToPixels(view.context.resources),
                                jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP_RIGHT
                        ),
                        jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                                Helpers.dpToPixels(view.context.resources),
                                jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM_LEFT
                        ),
                        jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                                Helpers.dpToPixels(view.context.resources),
                                jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM_RIGHT
                        )
                )
                Glide.with(view)
                        .load(deal!!.dealImgUrl)
                        .apply(requestOptions)
                        .into(contentImg)

                view.findViewById<TextView>(ResourceIds.ViewIds.contentTitle)
                        .text = if (UniversityPrefs.instance.codeLang == "en") deal.dealTitleEn else deal.dealTitleTh

                view.findViewById<TextView>(ResourceIds.ViewIds.contentDesc)
                        .text = if (UniversityPrefs.instance.codeLang == "en") deal.dealDetailEn else deal.dealDetailTh

                // The listener receives both the holder and the very deal object bound here.
                view.findViewById<ImageView>(ResourceIds.ViewIds.btnFav)
                    .setOnClickListener(
                                ContentViewHolder.FavoriteClickListener(holder, deal)
                        )
            }
            is DateViewHolder -> {
                val view = holder.itemView

                val pair = if(UniversityPrefs.instance.codeLang == "en"){
                    "to"
                }else {
                    "ถึง"
                }

                // Text reads as period label, start date, connector word, end date; each date goes
                // through DateViewUtils.formatLongDate with the view's context, and a null date is
                // not passed to the formatter.
                view.findViewById<TextView>(ResourceIds.ViewIds.dateTime)
                        .text = holder.itemView.context.resources.getString(R.string.period)+" "+
                        deal!!.dealStartDtm?.let { DateViewUtils.formatLongDate(it, view.context) } + " " + pair + " " +
                        deal.dealEndDtm?.let { DateViewUtils.formatLongDate(it, view.context) }
            }
            is DealSectionViewHolder -> {
                // A REWARD deal shows the reward box, with remaining count, points required and
                // point label, and hides the privilege box. Any other type code shows only the
                // privilege box with the remaining quota.
                if(deal?.dealTypeCode == "REWARD") {
                    val view = holder.itemView
                    view.findViewById<LinearLayout>(ResourceIds.ViewIds.remainRewBox)
                            .visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(ResourceIds.ViewIds.remainPrivBox)
                            .visibility = View.GONE
                    view.findViewById<TextView>(ResourceIds.ViewIds.remainQRewTV)
                            .text = Helpers.formatInteger(deal!!.remaining).toString()
                    view.findViewById<TextView>(ResourceIds.ViewIds.tvPointRW)
                            .text = Helpers.formatInteger(deal.dealPointsRequired).toString()
                    view.findViewById<TextView>(ResourceIds.ViewIds.icCoinRW)
                            .text = Helpers.pointLabel(deal.dealPointsRequired!!)
                }else{
                    val view = holder.itemView
                    view.findViewById<LinearLayout>(ResourceIds.ViewIds.remainRewBox)
                            .visibility = View.GONE
                    view.findViewById<LinearLayout>(ResourceIds.ViewIds.remainPrivBox)
                            .visibility = View.VISIBLE
                    view.findViewById<TextView>(ResourceIds.ViewIds.remainRPrivTV)
                            .text = "${view.context.resources.getString(R.string.remaining_quota)} ${Helpers.formatInteger(deal!!.remaining)}"
                }
            }
            is ConditionViewHolder -> {
                val view = holder.itemView

                // Below API 24 (Android N) the condition view is not filled and keeps whatever its
                // layout gives it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The condition HTML runs through the ConditionViewHolder converters from the
                    // innermost outward: replaceRgbWithBlack, convertStrongTags,
                    // convertSpanRgbToFont, convertH1Tags, convertRgbStyleToFont, then
                    // convertSpanColors. Each one works on the previous one's output.
                    view.findViewById<HtmlTextView>(ResourceIds.ViewIds.condition).setHtml(
                            ConditionViewHolder.convertSpanColors(
                                    ConditionViewHolder.convertRgbStyleToFont(ConditionViewHolder.convertH1Tags(ConditionViewHolder.convertSpanRgbToFont(ConditionViewHolder.convertStrongTags(
                                            ConditionViewHolder.replaceRgbWithBlack(
                                                    if (UniversityPrefs.instance.codeLang == "en") {
                                                        deal!!.dealConditionEn!!
                                                    } else {
                                                        deal!!.dealConditionTh!!
                                                    }
                                            )
                                    ))))
                            )
                    )
                }

            }
            is DealMapViewHolder -> {
                holder.bindDeal(deal)
            }
        }
    }

    /**
     * Rows are inflated without being attached to parent, because RecyclerView attaches them
     * itself; any id other than 0 to 3 builds the map row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == headerViewType){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_deal_detail_content, parent, false)

            // The context is cast to DealDetailActivity, so this adapter works only in a
            // RecyclerView whose context is that activity; any other context throws
            // ClassCastException.
            ContentViewHolder(view, parent.context as DealDetailActivity)
        }else if(viewType == dateViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_deal_detail_date, parent, false)

            DateViewHolder(view)
        }else if(viewType == remainingViewType){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_deal_detail_remaining_section, parent, false)

            DealSectionViewHolder(view)
        }else if(viewType == conditionViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_deal_detail_condition, parent, false)

            ConditionViewHolder(view)
        }else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_deal_detail_map, parent, false)

            DealMapViewHolder(view)
        }
    }
}
