/*
 * Renders point transactions as rows that show a localized title, a signed point amount and the
 * creation date and time. setItems supplies the list, onCreateViewHolder inflates eab_viewholder
 * into a DealImageViewHolder, and onBindViewHolder fills the EarnAndBurnListItem inside it. The
 * sign for every row is decided by the constructor's viewType, not by RecyclerView's view type.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base.Helpers
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EarnAndBurnPointContentResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.item.EarnAndBurnListItem
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder.DealImageViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DateViewUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * viewType is never reassigned here, so every row bound by one adapter gets the same mType.
 */
class EarnAndBurnPointAdapter(private var viewType: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<EarnAndBurnPointContentResponseModel> = ArrayList()

    /**
     * A null argument keeps the current list.
     */
    fun setItems(items: List<EarnAndBurnPointContentResponseModel>?) {
        items?.let {
            this.items = it
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val temp = holder as DealImageViewHolder
        val item = items[position]

        val type = viewType
        temp.itemView.findViewById<EarnAndBurnListItem>(ResourceIds.ViewIds.eabVH).let {
            // response and mType are stored on the item view first, because the text fields below
            // read them back through it.response and it.mType.
            it.response = item
            it.mType = type

            // Any language code other than "en" picks the Thai name.
            val titleTransPoint = if("en" == UniversityPrefs.instance.codeLang)
                it.response?.transPointNameEn
            else it.response?.transPointNameTh

            (it.findViewById<View>(ResourceIds.ViewIds.tvEaBDealTitle) as TextView).text = titleTransPoint

            // 13256: points earned ("+"); any other type: points spent ("-")
            if(it.mType == 13256) {

                (it.findViewById<View>(ResourceIds.ViewIds.tvCostThatUEarn) as TextView).text = "+${Helpers.formatClamped(it.response?.point)}"
            } else {

                (it.findViewById<View>(ResourceIds.ViewIds.tvCostThatUEarn) as TextView).text = "-${Helpers.formatClamped(it.response?.point)}"
            }

            // The long date comes from DateViewUtils.formatLongDate, and both this value and the
            // time stay null when createDtm is null.
            val millisecondDate = it.response?.createDtm?.let { createDtm -> DateViewUtils.formatLongDate(createDtm, it.context)}
            // createDtm is converted with toLong() and read by Date as milliseconds since the
            // epoch, then formatted as 24-hour hours and minutes in the device's default time
            // zone.
            val time = it.response?.createDtm?.let { createDtm -> SimpleDateFormat("HH:mm").format(Date(createDtm.toLong())) }
            (it.findViewById<View>(ResourceIds.ViewIds.tvDateTimeOfOperated) as TextView).text = "$millisecondDate, $time"
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.eab_viewholder, parent, false)
        return DealImageViewHolder(view)
    }
}
