/*
 * Shows a report's images from a list of paths, loading each one with Picasso into a detail row.
 * listImage is the only data, and both the count and each bind read it directly.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import com.squareup.picasso.Picasso

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.IncidentReportDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.holder.FooterReportHolder

class IncidentImageAdapter2(private val activityMain: IncidentReportDetailActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This must be assigned before the adapter is asked for its count, or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listImage: ArrayList<String>

    override fun getItemCount(): Int {

        return listImage.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only FooterReportHolder rows are filled. onCreateViewHolder always builds that type, so
        // the check passes for every view made here.
        if (holder is FooterReportHolder) {
            val path = listImage[position]

            // The same default drawable shows while loading and if the load fails, and the null
            // means no callback is given.
            Picasso.with(com.f.a.a.c_2.a())
                    .load(path)
                    .placeholder(R.drawable.img_default_report_history)
                    .error(R.drawable.img_default_report_history)
                    .into(holder.itemView.findViewById<ImageView>(ResourceIds.ViewIds.imv_image_detail), null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
                .inflate(R.layout.incident_report_detail_item, parent, false)
        return FooterReportHolder(layoutInflater)
    }

}
